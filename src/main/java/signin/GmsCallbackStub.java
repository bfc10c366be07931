/*
 * Server side of the callback binder. dispatchTransaction unmarshals each incoming transaction by
 * its code and hands the arguments to one of three abstract hooks that subclasses implement.
 * Arguments are read in the exact order the sender wrote them, and enforceNoDataAvail is called
 * before each hook runs.
 */
package signin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseStub;
import binder.ParcelHelper;

public abstract class GmsCallbackStub extends BaseStub {

    public GmsCallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Example: code 3 reads an int, a strong binder and a ConnectionInfo in that order, then
        // calls onPostInitCompleteWithConnectionInfo. Changing the read order would misread every
        // later field.
        switch (code) {
            case 1:
                int statusCode = parcel.readInt();
                IBinder service = parcel.readStrongBinder();
                Bundle info = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                onPostInitComplete(statusCode, service, info);
                break;
            case 2:
                int resultCode = parcel.readInt();
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                onAccountValidationComplete(resultCode, bundle);
                break;
            case 3:
                int infoStatusCode = parcel.readInt();
                IBinder infoService = parcel.readStrongBinder();
                ConnectionInfo connectionInfo = (ConnectionInfo)
                        ParcelHelper.readParcelable(parcel, ConnectionInfo.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                onPostInitCompleteWithConnectionInfo(infoStatusCode, infoService, connectionInfo);
                break;
            default:
                // Unknown codes return false and write nothing to the reply parcel.
                return false;
        }
        // Only the three handled codes reach this point, so only they get a no-exception header in
        // the reply.
        parcel2.writeNoException();
        return true;
    }

    protected abstract void onPostInitComplete(int statusCode, IBinder service, Bundle info);
    protected abstract void onAccountValidationComplete(int statusCode, Bundle info);
    protected abstract void onPostInitCompleteWithConnectionInfo(int statusCode, IBinder service, ConnectionInfo info);
}
