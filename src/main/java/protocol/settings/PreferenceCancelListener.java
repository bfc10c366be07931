package protocol.settings;

import android.content.DialogInterface;

import intrinsics.Intrinsics;

public final class PreferenceCancelListener implements DialogInterface.OnCancelListener {
    public final ProtocolSettingsFragment fragment;
    public final String preferenceKey;

    public PreferenceCancelListener(ProtocolSettingsFragment fragment, String key) {
        this.fragment = fragment;
        this.preferenceKey = key;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ProtocolSettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String preferenceKey = this.preferenceKey;
        Intrinsics.checkNotNullParameter(preferenceKey, "$preference");
        fragment.toggleTogglePreference(preferenceKey);
    }
}
