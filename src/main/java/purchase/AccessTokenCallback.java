/*
 * Retrofit callback for the access-token request made from the in-app purchase screen. On an HTTP
 * success whose body holds a code, it hands that code to the fragment's billing view model to
 * decrypt and save, clears the loading state, then asks the view model to create a freemium VPN
 * profile. A network failure or a non-success status clears loading and shows a short error toast
 * instead.
 */
package purchase;

import android.widget.Toast;


import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;
import app.minerel.util.response.GetAccessTokenApiResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import onboarding.OnboardingViewModel;

public final class AccessTokenCallback implements Callback<GetAccessTokenApiResponse> {
    public final InAppPurchaseFragment fragment;

    public AccessTokenCallback(InAppPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<GetAccessTokenApiResponse> call, Throwable t) {
        InAppPurchaseFragment fragment = this.fragment;
        fragment.setLoading(false);
        t.getMessage();
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(fragment.requireContext(), "Something went wrong, please try again later", 0).show();
    }

    @Override
    public final void onResponse(Call<GetAccessTokenApiResponse> call, Response<GetAccessTokenApiResponse> response) {
        // The check is on the OkHttp status (200–299), not on the body's contents.
        boolean successful = response.raw().isSuccessful();
        InAppPurchaseFragment fragment = this.fragment;
        if (successful) {
            GetAccessTokenApiResponse responseBody = response.body();
            GetAccessTokenApiResponse.Body body;
            String code;
            // The body and nested Body may each be null; either case yields a null code and skips
            // the steps below.
            if (responseBody != null && (body = responseBody.getBody()) != null) {
                code = body.getCode();
            } else {
                code = null;
            }
            if (code != null) {
                OnboardingViewModel viewModel = fragment.getBillingViewModel();
                // The token is saved before loading is cleared and before the freemium profile is
                // requested on the same view model.
                viewModel.decryptAndSaveAccessToken(code);
                fragment.setLoading(false);
                viewModel.createFreemiumVpnProfile();
            }
        } else {
            // An unsuccessful HTTP status hides the progress indicator and shows a toast.
            fragment.setLoading(false);
            Toast.makeText(fragment.requireContext(), "Something went wrong, please try again later", 0).show();
        }
    }
}
