/*
 * Writes a string, an int and a boolean through one EncryptedSharedPreferencesStorage and reads
 * them back through a second instance on the same context. It then reads the preferences XML from
 * disk to check that neither key nor value appears there in plain form. The keystore replacement
 * is installed once before the class, so the storage can create its keys under Robolectric.
 */
package app.minerel.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.minerel.R;
import stubs.keystore.AndroidKeyStoreStandIn;

/** The encrypted storage keeps values readable through it and unreadable in its file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptedSharedPreferencesStorageTest {

    @BeforeClass
    public static void keystore() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void valuesRoundTripAndTheFileHoldsNoPlainText() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        EncryptedSharedPreferencesStorage storage = new EncryptedSharedPreferencesStorage(context);
        storage.setString("access_token", "plain-token-value");
        storage.setInt("count", 7);
        storage.setBoolean("flag", true);

        // A second instance must see the values, so they cannot live only in the first object.
        EncryptedSharedPreferencesStorage reopened = new EncryptedSharedPreferencesStorage(context);
        assertEquals("plain-token-value", reopened.getString("access_token", ""));
        assertEquals(7, reopened.getInt("count", 0));
        assertTrue(reopened.getBoolean("flag", false));

        // The file is named after the app name with -encrypted.xml appended, under shared_prefs in
        // the app's data directory.
        File file = new File(context.getApplicationInfo().dataDir,
                "shared_prefs/" + context.getString(R.string.app_name) + "-encrypted.xml");
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertFalse(xml.contains("plain-token-value"));
        // The key is checked as well as the value, so key names must also be unreadable in the
        // file.
        assertFalse(xml.contains("access_token"));

        reopened.remove("access_token");
        // After remove, the default passed in is returned.
        assertEquals("", reopened.getString("access_token", ""));
    }
}
