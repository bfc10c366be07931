/*
 * No-argument callback that ends the fragment view model's loading state and sets the
 * fallback-connection toggle from the stored setting, then returns Unit. Both switch branches are
 * identical, so the variant value does not change the behavior.
 */
package protocol.settings;

import androidx.preference.TwoStatePreference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ProtocolCallback implements Function0 {
    // Selects which callback body runs; both currently do the same.
    public final int variant;
    public final ProtocolFragment fragment;

    public ProtocolCallback(ProtocolFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    ProtocolFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Loading is cleared first, so it ends even when there is no toggle to update.
                    fragment.getViewModel().setLoading(false);
                    TwoStatePreference it = fragment.connectToFallBackPreference;
                    // When the preference has not been assigned, only the loading state changes.
                    if (it != null) {
                        it.setChecked(fragment.getViewModel().settings.getConnectToFallbackStatus());
                    }
                    // Function0 requires a return value, so Unit.INSTANCE is returned.
                    return Unit.INSTANCE;
                }
            default:
                {
                    ProtocolFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.getViewModel().setLoading(false);
                    TwoStatePreference it = fragment.connectToFallBackPreference;
                    if (it != null) {
                        it.setChecked(fragment.getViewModel().settings.getConnectToFallbackStatus());
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
