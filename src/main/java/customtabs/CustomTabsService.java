/*
 * Client side of a Binder interface for a custom tabs service. Stub.Proxy marshals each call into
 * a Parcel under the shared descriptor, sends it to the remote binder with a fixed transaction
 * code, and reads back a boolean. Each proxy call blocks for the reply and rethrows any exception
 * the remote side reported.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;

import android.support.customtabs.ICustomTabsCallback;

public interface CustomTabsService extends IInterface {
  /**
   * Resolves to android.support.customtabs.ICustomTabsService. It is written as the interface
   * token of every call, so it must match the token the service expects.
   */
  String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

  boolean newSession(ICustomTabsCallback callback) throws RemoteException;

  boolean warmup() throws RemoteException;

  boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle, ArrayList otherLikelyBundles) throws RemoteException;

  final class ParcelableWriter {
    // Writes a presence flag followed by the parcelable, if any
    public static void writeParcelable(Parcel parcel, Parcelable value) {
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
      } else {
        parcel.writeInt(0);
      }
    }
  }

  abstract class Stub extends Binder implements CustomTabsService {

    /**
     * Zero flags mean a normal two-way transaction rather than a one-way one.
     */
    public static final int NONE = 0;

    public static final class Proxy implements CustomTabsService {
      /**
       * Must be set to the service binder before any call is made; asBinder returns it as is.
       */
      public IBinder remote;

      @Override
      public final boolean newSession(ICustomTabsCallback callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel outParcel = Parcel.obtain();

        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeStrongInterface(callback);
          // The transaction code must match the code the remote implementation dispatches on. The
          // reply is then read as an exception status followed by an int, where nonzero means
          // true.
          remote.transact(3, parcel, outParcel, NONE);
          outParcel.readException();
          boolean result = outParcel.readInt() != 0;
          return result;
        } finally {
          // Both parcels go back to the pool even when transact or readException throws.
          outParcel.recycle();
          parcel.recycle();
        }
      }

      @Override
      public final boolean warmup() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel outParcel = Parcel.obtain();

        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeLong(1);
          remote.transact(2, parcel, outParcel, NONE);
          outParcel.readException();
          boolean result = outParcel.readInt() != 0;
          return result;
        } finally {
          outParcel.recycle();
          parcel.recycle();
        }
      }

      @Override
      public final boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle extras, ArrayList otherLikelyBundles)
          throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel outParcel = Parcel.obtain();

        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeStrongInterface(callback);

          ParcelableWriter.writeParcelable(parcel, uri);
          ParcelableWriter.writeParcelable(parcel, extras);

          // otherLikelyBundles must be non-null and each element must be Parcelable. The count
          // comes first so the reader knows how many flagged entries follow. A null element is
          // sent as a bare 0 flag, and an empty list sends only a 0 count.
          int N = otherLikelyBundles.size();
          parcel.writeInt(N);
          for (int i = 0; i < N; ++i) {
            Parcelable p = (Parcelable) otherLikelyBundles.get(i);
            ParcelableWriter.writeParcelable(parcel, p);
          }

          remote.transact(4, parcel, outParcel, NONE);
          outParcel.readException();
          boolean result = outParcel.readInt() != 0;
          return result;
        } finally {
          outParcel.recycle();
          parcel.recycle();
        }
      }

      @Override
      public final IBinder asBinder() {
        return remote;
      }
    }
  }
}
