/*
 * DialogClickListener posts this runnable with type 1 to a main-looper Handler 200 ms after
 * starting ProtocolActivity. It holds a strong reference to the fragment until it runs.
 */
package p2;

import app.minerel.ui.settings.SettingsEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred fragment action. Type 0 clears actionPending; any other type selects the ADVANCED tab
 * in the SettingsViewModel held by settingsActivityViewModel.
 */
public final class PostDelayAction implements Runnable {
    /**
     * 0 selects the actionPending reset; any other value takes the default, tab-selection branch.
     */
    public final int type;
    public final SettingsFragment fragment;

    public PostDelayAction(SettingsFragment settingsFragment, int i) {
        this.type = i;
        this.fragment = settingsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.actionPending = false;
                return;
            default:
                SettingsFragment settingsFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment2, "this$0");
                settingsFragment2.getSettingsActivityViewModel().getChatView().setValue(SettingsEvent.TabSelection.ADVANCED);
                return;
        }
    }
}
