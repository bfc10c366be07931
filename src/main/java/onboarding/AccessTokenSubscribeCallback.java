/*
 * Receives an access-token reply for the onboarding fragment and follows the same path as
 * AccessTokenCallback. On a 2xx reply that carries a code, it saves the decrypted token through
 * the view model, clears loading, and then starts freemium profile creation. On a non-2xx reply or
 * a transport failure, it clears loading and shows a short generic toast. Each toast path needs
 * the fragment attached, because requireContext throws when it is not.
 */
package onboarding;


import android.content.Context;
import android.widget.Toast;


import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;
import app.minerel.util.response.GetAccessTokenApiResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class AccessTokenSubscribeCallback implements Callback<GetAccessTokenApiResponse> {
	
	public final UserOnBoardingFragment fragment;
	
	public AccessTokenSubscribeCallback(UserOnBoardingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onFailure(
			Call<GetAccessTokenApiResponse> call,
			Throwable throwable
	) {
		String str = "call";
		Intrinsics.checkNotNullParameter(call, str);
		UserOnBoardingFragment fragment = this.fragment;
		fragment.setLoading(false);
		String str2 = "Something went wrong, please try again later";
		throwable.getMessage();
		Context context = fragment.requireContext();
		Toast.makeText(context, str2, 0).show();
	}
	
	@Override
	public final void onResponse(
			Call<GetAccessTokenApiResponse> call,
			Response<GetAccessTokenApiResponse> apiResponse
	) {
		Intrinsics.checkNotNullParameter(call, "call");
		// Only status codes 200 to 299 count as success here; any other code, including redirects,
		// goes to the else branch.
		boolean success = apiResponse.raw().isSuccessful();
		UserOnBoardingFragment fragment = this.fragment;
		if (success) {
			GetAccessTokenApiResponse resp = apiResponse.body();
			String code = null;
			if (resp != null) {
				GetAccessTokenApiResponse.Body body = resp.getBody();
				code = body != null ? body.getCode() : null;
			}
			// A 2xx reply without a usable code does nothing at all, so no toast is shown and
			// loading is not changed.
			if (code != null) {
				OnboardingViewModel vm = fragment.getOnboardingViewModel();
				// The token is saved before loading is cleared and before the profile request
				// starts.
				vm.decryptAndSaveAccessToken(code);
				fragment.setLoading(false);
				OnboardingViewModel vm2 = fragment.getOnboardingViewModel();
				// Sets up the freemium profile on the IO dispatcher within the view model's scope
				vm2.createFreemiumVpnProfile();
			}
		} else {
			// On a non-2xx response the loading state is cleared and the toast is shown.
			fragment.setLoading(false);
			String str = "Something went wrong, please try again later";
			Context ctx = fragment.requireContext();
			Toast.makeText(ctx, str, 0).show();
		}
	}
}
