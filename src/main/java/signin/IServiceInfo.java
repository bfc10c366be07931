/*
 * Binder interface that reports a version number and a remote connection-info object. Both calls
 * may throw RemoteException.
 */
package signin;

import android.os.IInterface;
import android.os.RemoteException;

public interface IServiceInfo extends IInterface {
    int getVersion() throws RemoteException;

    dynamic.RemoteObject getConnectionInfo() throws RemoteException;
}
