/*
 * Builds a UserManager with its real collaborators and gives it a different stored user before
 * each check by rewriting the registered_user entry in encrypted storage. Each assertion expects
 * the manager to reflect only the JSON written just before it. Two string helpers build that JSON,
 * with an optional nested profile object.
 */
package app.minerel.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.minerel.common.api.DialerApi;
import app.minerel.common.atom.Atom;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.LocationDataSource;
import app.minerel.common.data.inventory.LocationRepository;
import app.minerel.common.di.CoreDataModule;
import app.minerel.common.di.StorageModule;
import app.minerel.common.network.NetworkHandler;
import app.minerel.common.notification.ClearPushToken;
import app.minerel.common.storage.PersistenceStorage;
import app.minerel.common.storage.SharedPreferencesStorage;
import app.minerel.common.storage.Storage;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;

import stubs.keystore.AndroidKeyStoreStandIn;

/**
 * isFreemiumOrPremium on the user stored in the encrypted storage: an explicit freemium client
 * type, an expired status (top level or profile), an unpaid (empty) or refunded client type give
 * freemium; a paid active user, also in the grace period, and any other state give premium.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {

    @BeforeClass
    public static void keystore() {
        AndroidKeyStoreStandIn.install();
    }

    private static String user(String clientType, String status, String profile) {
        // Fixed uuid and method. profile is inserted raw as profileData, or left out when it is
        // null. Values are not escaped, so they must not contain quotes.
        return "{\"uuid\":\"u-1\",\"method\":\"email\",\"client_type\":\"" + clientType + "\",\"status\":\"" + status + "\""
                + (profile == null ? "" : ",\"profileData\":" + profile) + "}";
    }

    private static String profile(String clientType, String status, int gracePeriod) {
        // A profile copy with its own client_type, status and numeric grace_period.
        return "{\"client_type\":\"" + clientType + "\",\"status\":\"" + status + "\",\"grace_period\":" + gracePeriod + "}";
    }

    @Test
    public void freemiumOrPremiumFollowsTheStoredUser() {
        Context context = ApplicationProvider.getApplicationContext();
        Gson gson = new CoreDataModule().gson();
        StorageModule storageModule = new StorageModule();
        Storage encrypted = storageModule.encryptedPreferenceStorage(context);
        PersistenceStorage persistence = storageModule.persistencePreferenceStorage(context, gson, encrypted);
        AtomDataManager atomDataManager = new AtomDataManager(context, persistence);
        Atom atom = new Atom(context, atomDataManager, persistence);
        // Built on a local base URL with no converter factory, for the LocationRepository
        // constructor.
        DialerApi dialerApi = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(DialerApi.class);
        LocationRepository locationRepository = new LocationRepository(context, atomDataManager, persistence, atom,
                dialerApi, new NetworkHandler(context), new LocationDataSource(context, new SharedPreferencesStorage(context), gson));
        UserManager userManager = new UserManager(encrypted, gson, atom, locationRepository, new ClearPushToken(), persistence);

        // Nothing is stored under registered_user yet, so the user counts as not logged in.
        assertFalse(userManager.isUserLoggedIn());

        encrypted.setString("registered_user", user("paid", "active", null));
        assertEquals("premium", userManager.isFreemiumOrPremium());
        encrypted.setString("registered_user", user("freemium", "active", null));
        assertEquals("freemium", userManager.isFreemiumOrPremium());
        // A top-level expired status outweighs the paid client type.
        encrypted.setString("registered_user", user("paid", "expired", null));
        assertEquals("freemium", userManager.isFreemiumOrPremium());
        // Expired in the profile copy only.
        encrypted.setString("registered_user", user("paid", "active", profile("paid", "expired", 0)));
        assertEquals("freemium", userManager.isFreemiumOrPremium());
        // grace_period 1 in the profile puts the user in the grace period, and the user stays
        // premium.
        encrypted.setString("registered_user", user("paid", "active", profile("paid", "active", 1)));
        assertTrue(userManager.isUserInGracePeriod());
        assertEquals("premium", userManager.isFreemiumOrPremium());
        // An empty client type with status in-active counts as unpaid and so as freemium.
        encrypted.setString("registered_user", user("", "in-active", null));
        assertTrue(userManager.isUserUnPaid());
        assertEquals("freemium", userManager.isFreemiumOrPremium());
        // Refunded is freemium even with an active status.
        encrypted.setString("registered_user", user("refunded", "active", null));
        assertEquals("freemium", userManager.isFreemiumOrPremium());
        // Paid but not active, and not expired: no rule applies.
        encrypted.setString("registered_user", user("paid", "in-active", null));
        assertEquals("premium", userManager.isFreemiumOrPremium());
    }
}
