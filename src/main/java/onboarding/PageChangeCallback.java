/*
 * Keeps the onboarding page indicators and focus in step with the pager. On each selection, it
 * redraws the indicators in the tab container for the selected position and then updates focus for
 * the pager. The page count given to the indicators depends on a device-type check made on every
 * call. When the binding is gone, null is passed on for the container or pager.
 */
package onboarding;

import app.minerel.databinding.FragmentUserOnboardingBinding;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.minerel.common.util.DeviceUtil;
import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
	
	public final UserOnBoardingFragment fragment;
	
	public PageChangeCallback(UserOnBoardingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPageSelected(int position) {
		// pager stays null when the binding is missing, and updateFocusForPage then receives that
		// null.
		ViewPager2 pager = null;
		final DeviceUtil util = DeviceUtil.INSTANCE;
		final UserOnBoardingFragment fragment = this.fragment;
		final Context ctx = fragment.requireContext();
		Intrinsics.checkNotNullExpressionValue(ctx, "requireContext(...)");
		// requireContext throws if the callback fires after the fragment has detached.
		boolean isTV = util.isAndroidTVDevice(ctx);
		// TV devices show three pages, other devices two
		if (isTV) {
			FragmentUserOnboardingBinding binding0 = fragment.getBinding();
			LinearLayout tabs0 = binding0 != null ? binding0.tabContainer : null;
			// The binding is fetched again before each use, so each value reflects the binding at
			// that moment.
			fragment.updatePageIndicators(tabs0, 3, position);
			FragmentUserOnboardingBinding binding1 = fragment.getBinding();
			if (binding1 != null) {
				pager = binding1.pager;
			}
			fragment.updateFocusForPage(pager);
		} else {
			FragmentUserOnboardingBinding binding2 = fragment.getBinding();
			LinearLayout tabs1 = binding2 != null ? binding2.tabContainer : null;
			fragment.updatePageIndicators(tabs1, 2, position);
			FragmentUserOnboardingBinding binding3 = fragment.getBinding();
			if (binding3 != null) {
				pager = binding3.pager;
			}
			fragment.updateFocusForPage(pager);
		}
	}
}
