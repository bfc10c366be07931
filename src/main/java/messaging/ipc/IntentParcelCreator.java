/*
 * Rebuilds an IntentParcelable from a parcel by walking its field headers, keeping the Intent from
 * field 1 and skipping every other field.
 */
package messaging.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int m = SafeParcelReader.m(parcel);
        Intent intent = null;
        // The low 16 bits of each header int select the field. A parcel with no field 1 yields a
        // wrapper whose intent is null.
        while (parcel.dataPosition() < m) {
            int readInt = parcel.readInt();
            if ((65535 & readInt) != 1) {
                SafeParcelReader.l(parcel, readInt);
            } else {
                intent = SafeParcelReader.b(parcel, readInt, Intent.CREATOR);
            }
        }
        SafeParcelReader.f(parcel, m);
        return new IntentParcelable(intent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new IntentParcelable[i];
    }
}
