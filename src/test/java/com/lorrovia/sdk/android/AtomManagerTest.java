package com.lorrovia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.minerel.common.util.SecretKeys;

import com.lorrovia.core.db.EncryptedLocalDataSource;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.brarizo.AuthServiceImpl;

import stubs.server.LocalServer;

/**
 * The SDK's jobs that the app calls, through AtomManager as App and Atom call it: initialised with
 * the settings' secret, then asked for its inventory and a recommended location, all answered by
 * the local replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AtomManagerTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the callback has answered (the SDK's work runs on other threads). */
    static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        for (int i = 0; i < 400 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer from the SDK", answer.get());
        if (answer.get() instanceof AtomException) {
            AtomException e = (AtomException) answer.get();
            throw new AssertionError(e.getErrorCode() + " " + e.getMessage()
                    + (e.getException() != null ? " <- " + e.getException() : ""), e.getException());
        }
        return answer.get();
    }

    static <T> CollectionCallback<T> into(AtomicReference<Object> answer) {
        return new CollectionCallback<T>() {
            @Override
            public void onSuccess(List<T> response) {
                answer.set(response);
            }

            @Override
            public void onError(AtomException exception) {
                answer.set(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                answer.set(exception);
            }
        };
    }

    private static AtomManager initialize() throws Exception {
        System.loadLibrary("StringsValues"); // as App's companion init does
        // A token cached by another test's server is not one this server issued.
        EncryptedLocalDataSource.Companion.setInstance(null);
        AuthServiceImpl.Companion.setInstance(null);
        Application app = ApplicationProvider.getApplicationContext();
        AtomConfiguration configuration = new AtomConfiguration.Builder(SecretKeys.INSTANCE.getAtomSecret())
                .persistVPNDetails(true).build();
        AtomicReference<AtomManager> initialized = new AtomicReference<>();
        AtomManager.initialize(app, configuration, initialized::set);
        AtomManager atomManager = await(initialized);
        // The SDK's paths (api_urls.json) arrive after the initialise callback.
        AtomicReference<String> paths = new AtomicReference<>();
        for (int i = 0; i < 400 && paths.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            if (!ApiUrls.getInstance(app).getAuthAccessToken().isEmpty()) paths.set("loaded");
        }
        return atomManager;
    }

    @Test
    public void inventoryAndRecommendedLocationComeFromTheServer() throws Exception {
        AtomManager atomManager = initialize();
        assertEquals("DISCONNECTED", atomManager.getCurrentVpnStatus(ApplicationProvider.getApplicationContext()));

        AtomicReference<Object> countries = new AtomicReference<>();
        atomManager.getCountries(AtomManagerTest.<Country>into(countries));
        List<String> countryNames = ((List<?>) await(countries)).stream()
                .map(c -> ((Country) c).getName()).collect(Collectors.toList());
        assertTrue(countryNames.toString(), countryNames.contains("Germany") && countryNames.contains("United States"));

        AtomicReference<Object> cities = new AtomicReference<>();
        atomManager.getCities(AtomManagerTest.<City>into(cities));
        List<String> cityNames = ((List<?>) await(cities)).stream()
                .map(c -> ((City) c).getName()).collect(Collectors.toList());
        assertTrue(cityNames.toString(), cityNames.contains("Berlin"));

        AtomicReference<Object> protocols = new AtomicReference<>();
        atomManager.getProtocols(AtomManagerTest.<Protocol>into(protocols));
        List<String> protocolNames = ((List<?>) await(protocols)).stream()
                .map(p -> ((Protocol) p).getProtocol()).collect(Collectors.toList());
        assertTrue(protocolNames.toString(), protocolNames.contains("UDP") && protocolNames.contains("IKEV"));

        AtomicReference<Object> location = new AtomicReference<>();
        atomManager.getRecommendedLocation(new Callback<Location>() {
            @Override
            public void onSuccess(Location response) {
                location.set(response);
            }

            @Override
            public void onError(AtomException exception) {
                location.set(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                location.set(exception);
            }
        });
        Location recommended = (Location) await(location);
        // On a first start no reseller is known yet, so no inventory is held for the IP's
        // nearest country and the SDK answers its built-in default.
        assertEquals("US", recommended.getCountry().getCountry());
    }

    @Test
    public void anEmptySecretIsRefusedBeforeTheSdkStarts() {
        Application app = ApplicationProvider.getApplicationContext();
        try {
            AtomManager.initialize(app, "", atomManager -> { });
            throw new AssertionError("initialised without a secret");
        } catch (AtomValidationException e) {
            assertEquals(5001, e.getErrorCode());
        }
    }
}
