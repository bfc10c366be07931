/*
 * Receives an activity result and turns a returned code into an access-token request on the
 * fragment. A result whose code is not OK, that has no data intent, or that lacks the result_data
 * extra stops without a request. Kind 0 also switches loading on as soon as the result is OK,
 * while the other kind requests the token without touching loading.
 */
package onboarding;

import android.content.Intent;

import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ResultCallback implements ActivityResultCallback {
	
	public final int kind;
	
	public final UserOnBoardingFragment fragment;
	
	public ResultCallback(
			UserOnBoardingFragment fragment,
			int kind
	) {
		this.kind = kind;
		this.fragment = fragment;
	}
	
	@Override
	public final void onActivityResult(Object obj) {
		switch (this.kind) {
			case 0:
				final UserOnBoardingFragment fragment0 = this.fragment;
				final ActivityResult result0 = (ActivityResult) obj;
				// -1 is Activity.RESULT_OK
				if (result0.getResultCode() == -1) {
					// Loading is set before the data is checked, so an OK result without data
					// leaves it on.
					fragment0.setLoading(true);
					Intent data = result0.getData();
					if (data != null) {
						data.getStringExtra("result_data");
						String token = data.getStringExtra("result_data");
						if (token != null) {
							fragment0.requestAccessToken(token);
						}
					}
				}
				return;
			default:
				final UserOnBoardingFragment fragment1 = this.fragment;
				final ActivityResult result1 = (ActivityResult) obj;
				// The same code check as kind 0 applies here, without touching the loading state.
				if (result1.getResultCode() == -1) {
					Intent data = result1.getData();
					if (data != null) {
						data.getStringExtra("result_data");
						String token = data.getStringExtra("result_data");
						if (token != null) {
							fragment1.requestAccessToken(token);
						}
					}
				}
		}
	}
}
