/*
 * Click handler for the onboarding screen, with one instance per button and kind choosing the
 * action. Kinds 0 and 1 move the pager to the page given by getAdjacentPageIndex(true) or (false),
 * make the first card focusable, focus a card and then refresh page focus. Kind 2 opens an auth
 * web view whose result comes back through firstResultLauncher. Kind 3 on TV navigates to the
 * scan-to-login screen from the third page, and elsewhere opens a web view that reports through
 * secondResultLauncher. Kind 4 and the default kind either finish with the login status or request
 * a freemium token.
 */
package onboarding;

import app.minerel.databinding.FragmentUserOnboardingBinding;

import fragment.BaseBindingFragment;

import android.content.Context;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.minerel.common.util.DeviceUtil;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel;
import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.fragment.NavHostFragment;

public final class UserOnBoardingClickListener implements View.OnClickListener {
	
	public final int kind;
	
	public final UserOnBoardingFragment fragment;
	
	public UserOnBoardingClickListener(
			UserOnBoardingFragment fragment,
			int kind
	) {
		this.kind = kind;
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				final UserOnBoardingFragment fragment0 = this.fragment;
				Intrinsics.checkNotNullParameter(fragment0, "this$0");
				// A null index means there is no page to move to, and the whole click is then
				// ignored.
				Number indexProj0 = fragment0.getAdjacentPageIndex(true);
				if (indexProj0 != null) {
					int index = indexProj0.intValue();
					FragmentUserOnboardingBinding binding0 = fragment0.getBinding();
					if (binding0 != null) {
						ViewPager2 pager0 = binding0.pager;
						if (pager0 != null) {
							// Passing true makes the pager animate the scroll to the adjacent
							// page.
							pager0.setCurrentItem(index, true);
						}
					}
					FragmentUserOnboardingBinding binding1 = fragment0.getBinding();
					if (binding1 != null) {
						View card = binding1.firstCard;
						if (card != null) {
							// Both focusable flags are set before requestFocus, because a view
							// that is not focusable in touch mode refuses focus while the device
							// is in touch mode.
							card.setFocusable(true);
						}
					}
					FragmentUserOnboardingBinding binding2 = fragment0.getBinding();
					if (binding2 != null) {
						View card2 = binding2.firstCard;
						if (card2 != null) {
							card2.setFocusableInTouchMode(true);
						}
					}
					FragmentUserOnboardingBinding binding3 = fragment0.getBinding();
					if (binding3 != null) {
						View card3 = binding3.firstCard;
						if (card3 != null) {
							card3.requestFocus();
						}
					}
					FragmentUserOnboardingBinding binding4 = fragment0.getBinding();
					// updateFocusForPage receives null if the binding has gone by this point.
					fragment0.updateFocusForPage(binding4 != null ? binding4.pager : null);
				}
				return;
			case 1:
				final UserOnBoardingFragment fragment1 = this.fragment;
				Intrinsics.checkNotNullParameter(fragment1, "this$0");
				// Same steps as kind 0 but with false, and focus goes to the second card instead
				// of the first.
				Number indexProj1 = fragment1.getAdjacentPageIndex(false);
				if (indexProj1 != null) {
					int index = indexProj1.intValue();
					FragmentUserOnboardingBinding binding0 = fragment1.getBinding();
					if (binding0 != null) {
						ViewPager2 pager0 = binding0.pager;
						if (pager0 != null) {
							pager0.setCurrentItem(index, true);
						}
					}
					FragmentUserOnboardingBinding binding1 = fragment1.getBinding();
					if (binding1 != null) {
						View card = binding1.firstCard;
						if (card != null) {
							card.setFocusable(true);
						}
					}
					FragmentUserOnboardingBinding binding2 = fragment1.getBinding();
					if (binding2 != null) {
						View card2 = binding2.firstCard;
						if (card2 != null) {
							card2.setFocusableInTouchMode(true);
						}
					}
					FragmentUserOnboardingBinding binding3 = fragment1.getBinding();
					if (binding3 != null) {
						View card3 = binding3.secondCard;
						if (card3 != null) {
							card3.requestFocus();
						}
					}
					FragmentUserOnboardingBinding binding4 = fragment1.getBinding();
					fragment1.updateFocusForPage(binding4 != null ? binding4.pager : null);
				}
				return;
			case 2:
				final UserOnBoardingFragment fragment2 = this.fragment;
				// A detached fragment has no activity, and the click does nothing then.
				if (fragment2.getActivity() != null) {
					// Busy is cleared and then set, so it always ends true regardless of the state
					// an earlier attempt left.
					BaseBindingFragment.Companion.setBusy(fragment2, false);
					try {
						BaseBindingFragment.Companion.setBusy(fragment2, true);
						fragment2.getOnboardingViewModel();
						UserOnBoardingFragment.openWebView(fragment2,
								"https://auth.account.example/realms/AppRealm/protocol/openid-connect/auth?client_id=apps&response_type=code&redirect_uri=partnerapp://apps.partner.example/callback",
								fragment2.firstResultLauncher);
					} catch (Exception e) {
						// ignore
					}
				}
				return;
			case 3:
				final DeviceUtil util0 = DeviceUtil.INSTANCE;
				final UserOnBoardingFragment fragment3 = this.fragment;
				Context ctx0 = fragment3.requireContext();
				Intrinsics.checkNotNullExpressionValue(ctx0, "requireContext(...)");
				boolean isTV0 = util0.isAndroidTVDevice(ctx0);
				if (isTV0) {
					FragmentUserOnboardingBinding binding0 = fragment3.getBinding();
					// On TV, the button acts only when the pager is on index 2, the third page; on
					// any other page the click does nothing.
					if (binding0 != null && binding0.pager.getCurrentItem() == 2) {
						// signup reaches the login screen under the source argument through
						// ActionScanToLogin.getArguments.
						ActionScanToLogin action = new ActionScanToLogin("signup");
						NavHostFragment.findNavController(fragment3).navigate(action);
					}
				} else {
					try {
						BaseBindingFragment.Companion.setBusy(fragment3, false);
						BaseBindingFragment.Companion.setBusy(fragment3, true);
						fragment3.getOnboardingViewModel();
						// Non-TV devices open a second web view, and its result returns through
						// secondResultLauncher rather than the first launcher.
						UserOnBoardingFragment.openWebView(fragment3,
								"https://auth.account.example/realms/AppRealm/protocol/openid-connect/registrations?client_id=apps&response_type=code&redirect_uri=partnerapp://apps.partner.example/callback",
								fragment3.secondResultLauncher);
					} catch (Exception e) {
						// ignore
					}
				}
				return;
			case 4:
				final DeviceUtil util1 = DeviceUtil.INSTANCE;
				final UserOnBoardingFragment fragment4 = this.fragment;
				Context ctx4 = fragment4.requireContext();
				Intrinsics.checkNotNullExpressionValue(ctx4, "requireContext(...)");
				boolean isTV4 = util1.isAndroidTVDevice(ctx4);
				if (isTV4) {
					// On TV, the fragment finishes with its login status without checking whether
					// a user is logged in.
					UserOnBoardingFragment.finishWithLoginStatus(fragment4);
				} else if (fragment4.getOnboardingViewModel().isUserLoggedIn()) {
					UserOnBoardingFragment.finishWithLoginStatus(fragment4);
				} else {
					// Loading is shown before the freemium token request, and this non-TV path
					// also clears the in-app purchase cache.
					fragment4.setLoading(true);
					UserOnBoardingFragment.requestFreemiumToken(fragment4);
					InAppPurchaseViewModel iap = fragment4.getInAppPurchaseViewModel();
					iap.clearInAppCache();
				}
				return;
			default:
				final UserOnBoardingFragment fragment5 = this.fragment;
				// Unlike kind 4, the default kind skips the device check and does not clear the
				// in-app cache.
				if (fragment5.getOnboardingViewModel().isUserLoggedIn()) {
					UserOnBoardingFragment.finishWithLoginStatus(fragment5);
				} else {
					fragment5.setLoading(true);
					UserOnBoardingFragment.requestFreemiumToken(fragment5);
				}
		}
	}
}
