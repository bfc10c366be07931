/*
 * Checks that CryptoHelper round-trips a password with the key Xyz.getDC supplies once the native
 * library is loaded: the ciphertext must differ from the input and must decrypt back to it.
 */
package com.lorrovia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoHelperTest {

    @Test
    public void encryptsWithTheKeyOfXyzAndDecryptsBack() throws Exception {
        System.loadLibrary("Xyz"); // as AtomManager.loadNativeLib does

        String encrypted = CryptoHelper.encrypt("vpn-password", Xyz.getDC());

        assertNotEquals("vpn-password", encrypted);
        assertEquals("vpn-password", CryptoHelper.decrypt(encrypted, Xyz.getDC()));
    }
}
