/*
 * Handles each login-status poll response for a RenvaTorFragment. Failures and unsuccessful HTTP
 * responses change nothing. When the body reports status 1, it stops polling and passes the
 * returned code to the onboarding view model to decrypt and save as an access token. It then asks
 * the view model to create a freemium VPN profile and observes its login state on the fragment's
 * view lifecycle through LoginStateObserver kind 1.
 */
package renvator;

import onboarding.OnboardingViewModel;

import androidx.lifecycle.LifecycleOwner;
import kotlin.Lazy;

import app.minerel.ui.auth.renvaTor.RenvaTorFragment;
import app.minerel.util.response.WebLoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginPollCallback implements Callback<WebLoginResponse> {
   public final RenvaTorFragment fragment;


   public LoginPollCallback(RenvaTorFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFailure(Call<WebLoginResponse> call, Throwable error) {
      // Network failures change no state: polling is neither stopped nor reported to the fragment.
      error.getMessage();
   }

   @Override
   public final void onResponse(Call<WebLoginResponse> call, Response<WebLoginResponse> response) {
      // Non-2xx responses fall through with no action.
      if (response.isSuccessful()) {
         WebLoginResponse loginResponse = response.body();
         if (loginResponse != null) {
            WebLoginResponse.Body body = loginResponse.getBody();
            if (body != null) {
               body.getCode();
            }
         }

         Integer status = null;
         if (loginResponse != null) {
            WebLoginResponse.Body statusBody = loginResponse.getBody();
            if (statusBody != null) {
               status = statusBody.getStatus();
            }
         }

         // If the response or its body is null, status stays null and polling continues.
         if (status != null && status.intValue() == 1) {
            // stop polling and hand the received code to the view model
            RenvaTorFragment target = this.fragment;
            // Cancelling the task stops further polls; the task already running is allowed to
            // finish.
            target.stopPolling();
            if (loginResponse != null) {
               WebLoginResponse.Body codeBody = loginResponse.getBody();
               if (codeBody != null) {
                  codeBody.getCode();
               }
            }

            // All three view model calls go through the fragment's Lazy, so each reaches the view
            // model it holds.
            Lazy viewModelLazy = target.viewModelLazy;
            OnboardingViewModel viewModel = (OnboardingViewModel)viewModelLazy.getValue();
            String code;
            if (loginResponse != null) {
               WebLoginResponse.Body tokenBody = loginResponse.getBody();
               if (tokenBody != null) {
                  code = tokenBody.getCode();
               } else {
                  code = null;
               }
            } else {
               code = null;
            }

            // String.valueOf turns a missing code into the text "null", so
            // decryptAndSaveAccessToken always receives a non-null string.
            viewModel.decryptAndSaveAccessToken(String.valueOf(code));
            ((OnboardingViewModel)viewModelLazy.getValue()).createFreemiumVpnProfile();
            OnboardingViewModel stateViewModel = (OnboardingViewModel)viewModelLazy.getValue();
            // getViewLifecycleOwner throws IllegalStateException if the fragment has no view at
            // this moment.
            LifecycleOwner viewLifecycleOwner = target.getViewLifecycleOwner();
            LoginStateObserver observer = new LoginStateObserver(target, 1);
            // The observer is bound to the view lifecycle, so it stops receiving login-state
            // updates once the view is destroyed.
            stateViewModel.getLoginState().observe(viewLifecycleOwner, observer);
         }
      }
   }
}
