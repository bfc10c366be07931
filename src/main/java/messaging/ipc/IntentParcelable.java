/*
 * Wraps one Intent so it can cross a parcel boundary; writeToParcel stores it as field 1, the only
 * field IntentParcelCreator reads back.
 */
package messaging.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import t5.SafeParcelWriter;

public final class IntentParcelable extends W3.AbstractSafeParcelable {
    public static final Parcelable.Creator<IntentParcelable> CREATOR = new IntentParcelCreator();
    public final Intent intent;

    public IntentParcelable(Intent intent) {
        this.intent = intent;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is handed to the closing call, so the write of field 1 must sit
        // between the two.
        int headerPosition = SafeParcelWriter.Z(parcel, 20293);
        SafeParcelWriter.V(parcel, 1, this.intent, i);
        SafeParcelWriter.a0(parcel, headerPosition);
    }
}
