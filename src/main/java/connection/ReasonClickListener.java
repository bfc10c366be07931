/*
 * Dialog click listener that hands a stored reason string to a stored one-argument callback when
 * the button is pressed. Variant 0 and every other variant run the same steps, so the variant does
 * not change the behavior, and the clicked button index is ignored.
 */
package connection;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReasonClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final Function1 callback;
    public final String reason;

    /**
     * Nulls are not rejected here; they only raise exceptions once onClick runs.
     */
    public ReasonClickListener(Function1 callback, String reason, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.reason = reason;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.variant) {
            case 0:
                Function1 retryCallback = this.callback;
                Intrinsics.checkNotNullParameter(retryCallback, "$retryCallback");
                String reason = this.reason;
                Intrinsics.checkNotNullParameter(reason, "$reason");
                retryCallback.invoke(reason);
                return;
            default:
                Function1 logoutCallback = this.callback;
                Intrinsics.checkNotNullParameter(logoutCallback, "$logoutCallback");
                String reason2 = this.reason;
                Intrinsics.checkNotNullParameter(reason2, "$reason");
                logoutCallback.invoke(reason2);
                return;
        }
    }
}
