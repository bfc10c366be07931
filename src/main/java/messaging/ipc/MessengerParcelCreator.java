/*
 * Reads back the strong binder that MessengerCompat.writeToParcel writes and wraps it in a new
 * MessengerCompat.
 */
package messaging.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new MessengerCompat(parcel.readStrongBinder());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Array factory that Parcelable.Creator requires.
        return new MessengerCompat[i];
    }
}
