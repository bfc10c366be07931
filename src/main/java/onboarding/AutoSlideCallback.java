/*
 * Page-change callback that keeps the onboarding pager sliding on its own. Each time a page is
 * selected, it cancels the queued advance, stores the next page in the fragment and posts a
 * PageAdvanceRunnable after the fragment's auto-advance delay. When it runs, the runnable reads
 * the stored page and moves the pager there.
 */
package onboarding;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;

public final class AutoSlideCallback extends ViewPager2.OnPageChangeCallback {
	
	public final UserOnBoardingFragment fragment;
	
	public AutoSlideCallback(UserOnBoardingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPageSelected(int position) {
		final UserOnBoardingFragment fragment = this.fragment;
		fragment.setPendingPage(position);
		Handler handler0 = fragment.mainHandler;
		// Posted runnables travel as messages with what 0, so this drops any advance still pending
		// and keeps at most one queued at a time.
		handler0.removeMessages(0);
		int page0 = fragment.getPendingPage();
		long delay0 = fragment.autoAdvanceDelayMs;
		// Schedule the next page after a delay, wrapping back to the first page after the third
		if (page0 < 2) {
			int next0 = page0 + 1;
			fragment.setPendingPage(next0);
			PageAdvanceRunnable runnable0 = new PageAdvanceRunnable(fragment, 1);
			handler0.postDelayed(runnable0, delay0);
		} else {
			fragment.setPendingPage(0);
			PageAdvanceRunnable runnable1 = new PageAdvanceRunnable(fragment, 2);
			handler0.postDelayed(runnable1, delay0);
		}
	}
}
