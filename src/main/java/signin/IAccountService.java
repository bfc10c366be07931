/*
 * Binder interface for the account service. Each of its three calls maps to one transaction code
 * in AccountServiceProxy and may throw RemoteException when the binder call fails.
 */
package signin;

import android.os.IInterface;
import android.os.RemoteException;

import common.ServiceInfoRequest;
import common.ServiceInfoResponse;
import common.ServiceRequest;

import dynamic.RemoteObjectBinder;

public interface IAccountService extends IInterface {

    boolean startService(ServiceRequest request, RemoteObjectBinder wrapper) throws RemoteException;

    ServiceInfoResponse fetchServiceInfo(ServiceInfoRequest request) throws RemoteException;

    boolean isReady() throws RemoteException;
}
