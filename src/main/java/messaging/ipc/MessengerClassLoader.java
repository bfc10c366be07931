/*
 * Class loader that answers one fixed legacy class name with MessengerCompat and hands every other
 * name to the parent loader.
 */
package messaging.ipc;

import android.os.Build;
import android.util.Log;

public final class MessengerClassLoader extends ClassLoader {
    // Resolves the legacy MessengerCompat class name to MessengerCompat; everything else is delegated
    @Override // java.lang.ClassLoader
    public final Class loadClass(String str, boolean z) throws ClassNotFoundException {
        // Identity is checked first, then equals for equal strings that are distinct objects; a
        // null name goes to super.
        if ("com.google.android.gms.iid.MessengerCompat" != str && (str == null || !str.equals("com.google.android.gms.iid.MessengerCompat"))) {
            return super.loadClass(str, z);
        }
        if (!Log.isLoggable("CloudMessengerCompat", 3) && Build.VERSION.SDK_INT == 23) {
            Log.isLoggable("CloudMessengerCompat", 3);
        }
        return MessengerCompat.class;
    }
}
