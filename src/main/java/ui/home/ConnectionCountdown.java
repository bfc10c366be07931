/*
 * Drives the freemium connection timer for HomeFragment, ticking every 1000 ms. Each tick stores
 * the remaining milliseconds on the fragment, updates its display and persists the value as a
 * string; on finish the time is zeroed and the connection toggled.
 */
package ui.home;

import android.os.CountDownTimer;

import app.minerel.ui.dashboard.ui.home.HomeFragment;

public final class ConnectionCountdown extends CountDownTimer {

	public final HomeFragment fragment;

	// 支持传递总时长
	public ConnectionCountdown(long millisInFuture, HomeFragment fragment) {
		super(millisInFuture, 1000);
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		HomeFragment fragment = this.fragment;
		fragment.remainingTime = 0L;
		fragment.toggleConnection(null);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		HomeFragment fragment = this.fragment;
		fragment.remainingTime = millisUntilFinished;
		fragment.onTimeTick(millisUntilFinished);
		fragment.getViewModel().getPersistenceStorage().setConnectionTimeFreemium(String.valueOf(fragment.remainingTime));
	}
}
