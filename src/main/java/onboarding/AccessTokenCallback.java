/*
 * Handles the reply to an access-token request made from the onboarding fragment. A 2xx reply
 * whose body carries a non-null code goes through three steps in order: the view model decrypts
 * and saves the code, loading is cleared, and the view model creates the freemium VPN profile. A
 * non-2xx reply or a transport failure clears loading and shows a short generic toast. Both
 * outcomes call requireContext, which throws if the fragment is no longer attached.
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

public final class AccessTokenCallback implements Callback<GetAccessTokenApiResponse> {
	
	public final UserOnBoardingFragment fragment;
	
	public AccessTokenCallback(UserOnBoardingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onFailure(
			Call<GetAccessTokenApiResponse> call, Throwable throwable) {
		Intrinsics.checkNotNullParameter(call, "call");
		UserOnBoardingFragment fragment = this.fragment;
		// Loading is cleared on a network failure, as in the non-2xx branch below.
		fragment.setLoading(false);
		throwable.getMessage();
		String str = "Something went wrong, please try again later";
		Context context = fragment.requireContext();
		// 0 is Toast.LENGTH_SHORT.
		Toast.makeText(context, str, 0).show();
	}
	
	@Override
	public final void onResponse(
			Call<GetAccessTokenApiResponse> call,
			Response<GetAccessTokenApiResponse> apiResponse) {
		Intrinsics.checkNotNullParameter(call, "call");
		// isSuccessful on the raw OkHttp response is true only for status codes 200 to 299, so a
		// 401 or 500 takes the else branch.
		boolean success = apiResponse.raw().isSuccessful();
		UserOnBoardingFragment fragment = this.fragment;
		if (success) {
			GetAccessTokenApiResponse resp = apiResponse.body();
			String code = null;
			if (resp != null) {
				GetAccessTokenApiResponse.Body body = resp.getBody();
				code = body != null ? body.getCode() : null;
			}
			// A 2xx reply with no body, no body section or no code reaches none of the branches,
			// so loading keeps whatever state it had before the request.
			if (code != null) {
				OnboardingViewModel vm = fragment.getOnboardingViewModel();
				vm.decryptAndSaveAccessToken(code);
				fragment.setLoading(false);
				OnboardingViewModel vm2 = fragment.getOnboardingViewModel();
				vm2.createFreemiumVpnProfile();
			}
		} else {
			fragment.setLoading(false);
			String str = "Something went wrong, please try again later";
			Context ctx = fragment.requireContext();
			Toast.makeText(ctx, str, 0).show();
		}
	}
}
