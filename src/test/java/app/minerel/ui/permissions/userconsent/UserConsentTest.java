/*
 * Drives the user-consent screen for a stored signed-in user. It stores a paid, active email user,
 * reaches the consent screen and drops the activities started before it. It checks that no consent
 * is stored, that the terms and privacy buttons start view intents with matching pages, and that
 * accepting stores the consent. Accepting must also start VpnPermissionActivity and finish the
 * consent screen.
 */
package app.minerel.ui.permissions.userconsent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.minerel.R;
import app.minerel.Screens;
import app.minerel.StartRoute;
import app.minerel.common.di.StorageModule;
import app.minerel.common.storage.PersistenceStorage;
import app.minerel.ui.permissions.vpnpermission.VpnPermissionActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * User consent, as a signed-in user's start shows it: the terms and privacy links open their
 * pages; accepting stores the consent and moves on to the VPN permission (not yet given here).
 */
@RunWith(RobolectricTestRunner.class)
public class UserConsentTest extends StartRoute {

    @Test
    public void linksOpenAndAcceptStoresConsent() throws Exception {
        // A paid, active email account, stored so that the start leads to the consent screen.
        storeUser("{\"uuid\":\"0b6a4c8e-1f59-4d2a-9c3e-5e1a0f7b2d11\",\"method\":\"email\","
                + "\"email\":\"paid.user@example.com\",\"client_type\":\"paid\",\"status\":\"active\"}");
        UserConsentActivity consent = reach(UserConsentActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        // Draining the intents started so far means each later getNextStartedActivity returns only
        // what this screen starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the screens before it started
        }
        StorageModule storage = new StorageModule();
        // The storage is rebuilt the same way the app builds it, so it reads the same stored
        // consent.
        PersistenceStorage persisted = storage.persistencePreferenceStorage(app, new Gson(), storage.encryptedPreferenceStorage(app));
        assertFalse(persisted.getConsentStatus());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.assertReadable(consent.getWindow().getDecorView(), consent.findViewById(R.id.first_button),
                consent.findViewById(R.id.second_button), consent.findViewById(R.id.primary_button));
        consent.findViewById(R.id.first_button).performClick();
        // The terms button must start an ACTION_VIEW whose data contains the terms path.
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getDataString(), terms.getDataString().contains("terms-of-services"));
        consent.findViewById(R.id.second_button).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("privacy-policy"));

        // Accepting must store the consent synchronously, since it is read right after the click
        // with no waiting.
        consent.findViewById(R.id.primary_button).performClick();
        assertTrue(persisted.getConsentStatus());
        assertEquals(VpnPermissionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());
    }
}
