/*
 * Supplies a value on demand, with the kind number fixed at construction choosing one of fifteen
 * sources. They are a new lifecycle P, a view model factory, the v_2.a value, empty Atom builders,
 * Atom manager singletons, keys from SecretKeys, the elapsed realtime clock and a personalized
 * storage default. Nothing is cached, so each invoke builds or fetches again.
 */
package navigation;

import app.minerel.common.atom.Atom;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.storage.PersistenceSharedPreferencesStorage;
import app.minerel.common.util.SecretKeys;

import k7.v_2;

import y7.A_2;

public final class ServiceFactory implements x7.a_2 {
    public final int kind;

    public ServiceFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new androidx.lifecycle.P();
            case 1:
                // Registers C0.b_2(11) as the creator for HolderViewModel's class and returns what
                // b() builds from that registration.
                w0.c_2 initializers = new w0.c_2();
                C0.b_2 creator = new C0.b_2(11);
                initializers.a(A_2.a.b(ViewModelHolder.HolderViewModel.class), creator);
                return initializers.b();
            case 2:
                return v_2.a;
            case 3:
                return Atom.createEmptyCityBuilder();
            case 4:
                return Atom.createEmptySmartConnectBuilder();
            case 5:
                return Atom.getAtomManagerInstance();
            case 6:
                return AtomDataManager.getAtomManagerInstance();
            case 7:
                return SecretKeys.authKey();
            case 8:
                return SecretKeys.primaryKey();
            case 9:
                return SecretKeys.signingKey();
            case 10:
                return SecretKeys.encryptionKey();
            case 11:
                return SecretKeys.secondaryKey();
            case 12:
                // Milliseconds since boot, counting deep sleep, so it suits timing intervals but
                // not calendar dates.
                return Long.valueOf(android.os.SystemClock.elapsedRealtime());
            case 13:
                return v_2.a;
            default:
                // Every kind above 13, and any negative one, ends here.
                return PersistenceSharedPreferencesStorage.randomPersonalizedDefault();
        }
    }
}
