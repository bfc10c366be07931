/*
 * Starts a ConnectionCountdown of durationMillis and stores the running timer in the fragment's
 * countDownTimer, where the dial-error handler can cancel it.
 */
package ui.home;

import app.minerel.ui.dashboard.ui.home.HomeFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StartCountdownAction implements Function0 {
    public final HomeFragment fragment;
    public final long durationMillis;

    public StartCountdownAction(long durationMillis, HomeFragment homeFragment) {
        this.fragment = homeFragment;
        this.durationMillis = durationMillis;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        long durationMillis = this.durationMillis;
        HomeFragment homeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        try {
            // The field is assigned only after start() returns, so an exception leaves the
            // previous timer in place and is ignored.
            homeFragment.countDownTimer = new ConnectionCountdown(durationMillis, homeFragment).start();
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
