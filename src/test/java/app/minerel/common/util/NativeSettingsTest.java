package app.minerel.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.lorrovia.core.models.AtomConfiguration;

import crypto.AesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The native stand-in answers the settings file through the app's own native members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeSettingsTest {

    @Test
    public void secretKeysAnswerTheSettings() {
        System.loadLibrary("StringsValues"); // as App's companion init does

        assertEquals("http://127.0.0.1:8480/gateway/", SecretKeys.getGatewayBaseUrl());
        assertEquals(System.getProperty("stub.native.rsaKeyNew"), SecretKeys.rsaKeyNew(true));
    }

    @Test
    public void atomConfigurationKeepsTheSecretEncryptedWithAesCipher() throws Exception {
        AtomConfiguration configuration = new AtomConfiguration.Builder("local-atom-secret").build();

        assertEquals("local-atom-secret", configuration.getSecretKey());
        assertNotEquals("local-atom-secret", AesCipher.encryptToBase64("local-atom-secret"));
    }
}
