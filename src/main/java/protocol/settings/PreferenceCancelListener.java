/*
 * Calls toggleTogglePreference on the fragment with the stored preference key whenever the dialog
 * is cancelled or dismissed.
 */
package protocol.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public final ProtocolFragment fragment;
    public final String preferenceKey;

    public PreferenceCancelListener(ProtocolFragment fragment, String key) {
        this.fragment = fragment;
        this.preferenceKey = key;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ProtocolFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String preferenceKey = this.preferenceKey;
        // The key and fragment are null-checked on every call, before the toggle.
        Intrinsics.checkNotNullParameter(preferenceKey, "$preference");
        fragment.toggleTogglePreference(preferenceKey);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Dismissal runs the same toggle as cancel; since Android dismisses a dialog when
        // cancelling it, registering one instance for both events runs the toggle on each of the
        // two callbacks.
        onCancel(dialog);
    }
}
