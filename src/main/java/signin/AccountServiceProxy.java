/*
 * Client-side binder proxy for IAccountService. Each call takes a data parcel from BaseProxy,
 * writes its arguments and sends a transaction whose code selects the remote method: 5 for
 * startService, 6 for fetchServiceInfo and 7 for isReady. The reply parcel is read and then
 * recycled before the result is returned.
 */
package signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelHelper;

import common.ServiceInfoRequest;
import common.ServiceInfoResponse;
import common.ServiceRequest;

import dynamic.RemoteObjectBinder;

public final class AccountServiceProxy extends BaseProxy implements IAccountService {

    public AccountServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    @Override
    public boolean startService(ServiceRequest request, RemoteObjectBinder wrapper) throws RemoteException {
        Parcel parcel = obtainData();
        int ds = ParcelHelper.MARKER;
        // The leading 1 marks the following Parcelable as present, so request has to be non-null
        // here or request.writeToParcel fails.
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        Parcel region = transactForReply(parcel, 5);
        // Any nonzero reply int yields true and zero yields false.
        boolean notOK = region.readInt() != 0;
        region.recycle();
        return notOK;
    }

    @Override
    public ServiceInfoResponse fetchServiceInfo(ServiceInfoRequest request) throws RemoteException {
        Parcel fs = obtainData();
        int ds = ParcelHelper.MARKER;
        fs.writeInt(1);
        request.writeToParcel(fs, 0);
        Parcel s2 = transactForReply(fs, 6);
        ServiceInfoResponse region = (ServiceInfoResponse) ParcelHelper.readParcelable(s2, ServiceInfoResponse.CREATOR);
        s2.recycle();
        return region;
    }

    @Override
    public boolean isReady() throws RemoteException {
        Parcel parcel = transactForReply(obtainData(), 7);
        int ds = ParcelHelper.MARKER;
        boolean notOK = parcel.readInt() != 0;
        parcel.recycle();
        return notOK;
    }
}
