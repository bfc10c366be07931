/*
 * Dialog click handler for the protocol settings fragment. The constructor used fixes its
 * behavior: the one-argument form sets variant 1, which checks the primary toggle and unchecks the
 * secondary one. The two-argument form sets variant 0, which leaves automatic mode and refreshes
 * port settings for either the connected protocol or "UDP".
 */
package protocol.settings;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import kotlin.jvm.internal.Intrinsics;

public final class ProtocolClickListener implements DialogInterface.OnClickListener {
    // 0: apply the manual protocol choice, otherwise: flip the two toggles.
    public final int variant;
    public final ProtocolFragment fragment;

    /**
     * Sets variant 1, so clicks run the default branch.
     */
    public ProtocolClickListener(ProtocolFragment fragment) {
        this.variant = 1;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so every dialog button triggers the same action.
        switch (variant) {
            case 0:
                {
                    ProtocolFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Preference openVpnPreference = fragment.openVpnPreference;
                    if (openVpnPreference != null) {
                        openVpnPreference.Q(true);
                    }
                    // automaticMode is cleared before applyAutomaticProtocol(false) runs.
                    fragment.automaticMode = false;
                    fragment.applyAutomaticProtocol(false);
                    // areEqual compares the status with "CONNECTED" and accepts null. When
                    // connected, the port settings and the selection follow the view model's
                    // selected protocol; otherwise the port settings refresh for "UDP" and the
                    // selection is left unchanged.
                    if (Intrinsics.areEqual(fragment.getViewModel().getVpnRepository().getCurrentVpnStatus(), "CONNECTED")) {
                        fragment.refreshPortSettings(fragment.getViewModel().getSelectedProtocol());
                        fragment.updateProtocolSelection(fragment.getViewModel().getSelectedProtocol());
                    } else {
                        fragment.refreshPortSettings("UDP");
                    }
                    return;
                }
            default:
                {
                    ProtocolFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Each toggle is updated only if it has been assigned; a missing one is
                    // skipped without error.
                    TwoStatePreference primaryPreference = fragment.primaryTogglePreference;
                    if (primaryPreference != null) {
                        primaryPreference.setChecked(true);
                    }
                    TwoStatePreference secondaryPreference = fragment.secondaryTogglePreference;
                    if (secondaryPreference != null) {
                        secondaryPreference.setChecked(false);
                    }
                    return;
                }
        }
    }

    /**
     * Sets variant 0, so clicks run the manual-choice branch.
     */
    public ProtocolClickListener(ProtocolFragment fragment, FragmentActivity context) {
        this.variant = 0;
        this.fragment = fragment;
    }
}
