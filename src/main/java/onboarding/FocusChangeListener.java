/*
 * Focus listener for the onboarding screen, with kind choosing the behaviour. For kind 0, when the
 * view gains focus, it sets the header divider's next-focus-down target to one view id while the
 * pager shows page 2 and to another id in every other case, so the D-pad down target depends on
 * the current page. Any other kind swaps the action button's background between two drawables, one
 * for gaining focus and one for losing it.
 */
package onboarding;

import app.minerel.databinding.FragmentUserOnboardingBinding;

import fragment.BaseBindingFragment;

import android.content.res.Resources;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;

public final class FocusChangeListener implements View.OnFocusChangeListener {
	
	public final int kind;
	
	public final UserOnBoardingFragment fragment;
	
	public FocusChangeListener(
			UserOnBoardingFragment fragment,
			int kind
	) {
		this.kind = kind;
		this.fragment = fragment;
	}
	
	@Override
	public final void onFocusChange(
			View view, boolean hasFocus) {
		switch (this.kind) {
			case 0:
				final BaseBindingFragment fragment0 = this.fragment;
				final FragmentUserOnboardingBinding binding0 = (FragmentUserOnboardingBinding) fragment0.getBinding();
				// Losing focus changes nothing for kind 0.
				if (hasFocus) {
					if (binding0 != null) {
						ViewPager2 pager0 = binding0.pager;
						if (pager0 != null) {
							int currentItem = pager0.getCurrentItem();
							// Index 2 is the third page. A null binding or pager skips this test
							// and falls through to the general target set below.
							if (currentItem == 2) {
								FragmentUserOnboardingBinding binding1 = (FragmentUserOnboardingBinding) fragment0.getBinding();
								if (binding1 != null) {
									View header0 = binding1.headerDivider;
									if (header0 != null) {
										header0.setNextFocusDownId(2131362636);
									}
								}
								// Returning here stops the general target below from overwriting
								// the page-2 target.
								return;
							}
						}
					}
					FragmentUserOnboardingBinding binding2 = (FragmentUserOnboardingBinding) fragment0.getBinding();
					if (binding2 != null) {
						View header2 = binding2.headerDivider;
						if (header2 != null) {
							header2.setNextFocusDownId(2131362538);
						}
					}
				}
				return;
			default:
				final UserOnBoardingFragment fragment1 = this.fragment;
				if (hasFocus) {
					FragmentUserOnboardingBinding focusedBinding = fragment1.getBinding();
					if (focusedBinding != null) {
						View action0 = focusedBinding.actionButton;
						if (action0 != null) {
							Resources res0 = fragment1.getResources();
							// Gaining and losing focus load different drawable ids, so the
							// button's look follows focus without a state-list drawable.
							action0.setBackground(res0.getDrawable(2131231003));
						}
					}
				} else {
					FragmentUserOnboardingBinding unfocusedBinding = fragment1.getBinding();
					if (unfocusedBinding != null) {
						View action1 = unfocusedBinding.actionButton;
						if (action1 != null) {
							Resources res1 = fragment1.getResources();
							action1.setBackground(res1.getDrawable(2131231002));
						}
					}
				}
		}
	}
}
