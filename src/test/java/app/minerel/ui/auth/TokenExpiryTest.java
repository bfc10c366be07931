/*
 * Checks the access-token lifecycle end to end. The test reaches sign-in, backs out to take the
 * guest path, then inspects the token record kept under access_token. It then backdates that
 * record's expiry to the epoch and starts the dashboard, whose account call must swap in a fresh
 * token with a future expiry.
 */
package app.minerel.ui.auth;

import static org.junit.Assert.assertTrue;

import app.minerel.common.di.StorageModule;
import app.minerel.common.storage.Storage;
import app.minerel.ui.dashboard.DashboardActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tokens: the guest sign-in stores the decrypted access token with its expiry (now + its lifetime);
 * once it has expired, the dashboard's next account call takes a new one with the refresh token.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest extends SignInRoute {

    /**
     * This is the same encrypted preference storage the app writes to, so reads and edits here act
     * on the app's own records.
     */
    private static final Storage STORAGE = new StorageModule().encryptedPreferenceStorage(RuntimeEnvironment.getApplication());

    @Test
    public void expiredAccessTokenIsRefreshed() throws Exception {
        AuthActivity auth = reachSignIn();
        // Pressing back on the sign-in screen takes the guest sign-in, and the activity finishing
        // marks that it is done.
        auth.getOnBackPressedDispatcher().onBackPressed();
        assertTrue("the guest sign-in does not end", await(auth::isFinishing));
        JsonObject stored = JsonParser.parseString(STORAGE.getString("access_token", "")).getAsJsonObject();
        String token = stored.getAsJsonObject("data").get("oem-at").getAsString();
        // oem-ate is treated as seconds and scaled to milliseconds, so a value of 3600 becomes 3
        // 600 000 before it is compared with the clock.
        long lifetime = stored.getAsJsonObject("data").get("oem-ate").getAsLong() * 1000;
        long expiry = new Gson().fromJson(stored.get("expirationDate"), Date.class).getTime();
        // A minute of slack covers the time between storing and this check, and the message prints
        // the whole record on failure.
        assertTrue(stored.toString(), Math.abs(expiry - (System.currentTimeMillis() + lifetime)) < 60_000);

        // Date(0) is the epoch, so the record now counts as long expired while its token value
        // stays the same.
        stored.add("expirationDate", new Gson().toJsonTree(new Date(0)));
        STORAGE.setString("access_token", stored.toString());
        Robolectric.buildActivity(DashboardActivity.class).setup(); // the screen the sign-in returns to
        // The refresh is detected by the old token string no longer appearing anywhere in the
        // stored record.
        assertTrue("the expired token is not replaced", await(() -> !STORAGE.getString("access_token", "").contains(token)));
        JsonObject renewed = JsonParser.parseString(STORAGE.getString("access_token", "")).getAsJsonObject();
        assertTrue(new Gson().fromJson(renewed.get("expirationDate"), Date.class).after(new Date()));
    }
}
