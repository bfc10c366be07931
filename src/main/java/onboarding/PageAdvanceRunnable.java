/*
 * Posted task that moves the onboarding pager, with kind choosing the target page. Kind 0 always
 * jumps to page 1. Kinds 1 and 2 jump to the page that AutoSlideCallback stored in the fragment,
 * reading it when the task runs rather than when it was posted. Every kind does nothing if the
 * view binding or pager is already gone.
 */
package onboarding;

import app.minerel.databinding.FragmentUserOnboardingBinding;

import fragment.BaseBindingFragment;

import androidx.viewpager2.widget.ViewPager2;

import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PageAdvanceRunnable implements Runnable {
	
	public final int kind;
	
	public final UserOnBoardingFragment fragment;
	
	public PageAdvanceRunnable(
			UserOnBoardingFragment fragment,
			int kind
	) {
		this.kind = kind;
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				final BaseBindingFragment fragment0 = this.fragment;
				Intrinsics.checkNotNullParameter(fragment0, "this$0");
				FragmentUserOnboardingBinding binding0 = (FragmentUserOnboardingBinding) fragment0.getBinding();
				if (binding0 != null) {
					ViewPager2 pager0 = binding0.pager;
					if (pager0 != null) {
						// setCurrentItem(int) scrolls smoothly. If AutoSlideCallback is registered
						// on this pager, the new selection schedules the next advance, which keeps
						// the slideshow going.
						pager0.setCurrentItem(1);
					}
				}
				return;
			case 1:
				final UserOnBoardingFragment fragment = this.fragment;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				FragmentUserOnboardingBinding binding = fragment.getBinding();
				if (binding != null) {
					ViewPager2 viewPager = binding.pager;
					if (viewPager != null) {
						int pendingPage = fragment.getPendingPage();
						viewPager.setCurrentItem(pendingPage);
					}
				}
				return;
			// Kind 2 is posted after the last page, when the stored page has been reset to 0.
			default:
				final UserOnBoardingFragment fragment1 = this.fragment;
				Intrinsics.checkNotNullParameter(fragment1, "this$0");
				FragmentUserOnboardingBinding binding1 = fragment1.getBinding();
				if (binding1 != null) {
					ViewPager2 pager1 = binding1.pager;
					if (pager1 != null) {
						pager1.setCurrentItem(fragment1.getPendingPage());
					}
				}
		}
	}
}
