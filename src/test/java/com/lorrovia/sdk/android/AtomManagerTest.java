/*
 * Exercises AtomManager against the local server as the app does. A class-wide LocalServer is
 * started once. initialize clears cached token holders, loads the API paths from the config URL,
 * and builds the configuration from the app's secret. It then waits for the manager and its city
 * list. The tests read the inventory, recommended locations by protocol and user type, VPN
 * permission and profile state, and the refusal of an empty secret. Callbacks store their answer
 * or error in an AtomicReference, and await polls the main looper until it is set, turning an
 * AtomException into a failure.
 */
package com.lorrovia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.minerel.common.util.SecretKeys;

import com.lorrovia.core.db.EncryptedLocalDataSource;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.Common;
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
import org.robolectric.shadows.ShadowVpnService;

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
    /**
     * Shared by all tests, started before the first and stopped after the last.
     */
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
        // The loop runs at most 400 rounds of 25 ms, about 10 seconds plus the looper's work, and
        // stops as soon as an answer is set.
        for (int i = 0; i < 400 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer from the SDK", answer.get());
        // An error answer is rethrown as a failure with its code, its message and any cause.
        if (answer.get() instanceof AtomException) {
            AtomException e = (AtomException) answer.get();
            throw new AssertionError(e.getErrorCode() + " " + e.getMessage()
                    + (e.getException() != null ? " <- " + e.getException() : ""), e.getException());
        }
        return answer.get();
    }

    /** Puts the SDK's answer, or its error, into the reference. */
    private static final class Answer<T> implements Callback<T>, CollectionCallback<T> {
        /**
         * Successes and errors share one reference, so await can tell them apart by type.
         */
        private final AtomicReference<Object> answer;

        Answer(AtomicReference<Object> answer) {
            this.answer = answer;
        }

        @Override
        public void onSuccess(T response) {
            answer.set(response);
        }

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
    }

    /**
     * The same Answer class serves the list callbacks and, through answer, the single-value ones.
     */
    static <T> CollectionCallback<T> into(AtomicReference<Object> answer) {
        return new Answer<>(answer);
    }

    static <T> Callback<T> answer(AtomicReference<Object> answer) {
        return new Answer<>(answer);
    }

    /**
     * Initialises the SDK as App does on a later start: it keeps the paths (api_urls.json) it was
     * given before, so its first access token names the reseller whose inventory it loads.
     */
    static AtomManager initialize() throws Exception {
        return initialize(false);
    }

    static AtomManager initialize(boolean vpnPause) throws Exception {
        // The native library is loaded before any SDK call.
        System.loadLibrary("StringsValues"); // as App's companion init does
        // A token cached by another test's server is not one this server issued.
        EncryptedLocalDataSource.Companion.setInstance(null);
        // Both cached instances are cleared, so the first token is requested from this test's
        // server.
        AuthServiceImpl.Companion.setInstance(null);
        Application app = ApplicationProvider.getApplicationContext();
        // The paths file is read from the URL given by a system property, and its body object
        // becomes the ApiUrls instance.
        String urls = new String(new java.net.URL(System.getProperty("com.lorrovia.sdk.configBaseUrl")
                + "android/6.0.4/api_urls.json").openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        ApiUrls.setInstance(app, new com.google.gson.Gson().fromJson(
                com.google.gson.JsonParser.parseString(urls).getAsJsonObject().get("body"), ApiUrls.class));
        AtomConfiguration.Builder configuration = new AtomConfiguration.Builder(SecretKeys.INSTANCE.getAtomSecret())
                .persistVPNDetails(true);
        AtomicReference<AtomManager> initialized = new AtomicReference<>();
        // The VPN-pause option is added only when asked for, on top of persistVPNDetails.
        AtomManager.initialize(app, (vpnPause ? configuration.enableVPNPause() : configuration).build(), initialized::set);
        AtomManager atomManager = await(initialized);
        // The reseller's inventory arrives after the callback.
        for (int i = 0; i < 2400 && atomManager.mCityList == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return atomManager;
    }

    static <T> T named(List<T> all, java.util.function.Function<T, String> name, String wanted) {
        // Returns the first item whose name equals wanted; wanted.equals tolerates items with a
        // null name.
        return all.stream().filter(t -> wanted.equals(name.apply(t))).findFirst()
                .orElseThrow(() -> new AssertionError("no " + wanted));
    }

    private static Location recommended(AtomManager atomManager, String protocolName) throws InterruptedException {
        AtomicReference<Object> location = new AtomicReference<>();
        // Only the protocol name is given to FilterLocation; its other two arguments are null.
        atomManager.getRecommendedLocation(new FilterLocation(null, null, protocolName), answer(location));
        return (Location) await(location);
    }

    @Test
    public void inventoryAndRecommendedLocationComeFromTheServer() throws Exception {
        AtomManager atomManager = initialize();
        // A new manager reports DISCONNECTED before any connection.
        assertEquals("DISCONNECTED", atomManager.getCurrentVpnStatus(ApplicationProvider.getApplicationContext()));

        AtomicReference<Object> countries = new AtomicReference<>();
        atomManager.getCountries(AtomManagerTest.<Country>into(countries));
        // The answer is a raw list, so each item is cast back to Country to read its name.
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
        // This overload takes no filter, so the result depends only on the server's placement of
        // the IP.
        atomManager.getRecommendedLocation(answer(location));
        Location recommended = (Location) await(location);
        // The nearest city to the IP's coordinates (the server places it in Berlin).
        assertEquals("DE", recommended.getCountry().getCountry());
        assertEquals("Berlin", recommended.getCity().getName());
    }

    @Test
    public void locationsKeepToTheProtocolAndToTheFreeFlags() throws Exception {
        AtomManager atomManager = initialize();
        // The protocol is found by its getProtocol value, but its getName is what the filter
        // takes.
        String ikev = named(atomManager.getProtocolList(), Protocol::getProtocol, "IKEV").getName();
        // Berlin offers no IKEv2: the nearest city that does is Frankfurt.
        assertEquals("Frankfurt", recommended(atomManager, ikev).getCity().getName());

        AtomicReference<Object> free = new AtomicReference<>();
        atomManager.getFreeCities(AtomManagerTest.<City>into(free));
        // Berlin is the only free city the server offers.
        assertEquals(java.util.Collections.singletonList("Berlin"), ((List<?>) await(free)).stream()
                .map(c -> ((City) c).getName()).collect(Collectors.toList()));
        atomManager.setUserType(UserType.FREEMIUM);
        try {
            // A free user is never recommended a premium city, whatever its protocol.
            Location forFree = recommended(atomManager, ikev);
            assertTrue(String.valueOf(forFree.getCity()), forFree.getCity() == null || !"Frankfurt".equals(forFree.getCity().getName()));
            assertEquals("Berlin", recommended(atomManager, null).getCity().getName());
        } finally {
            // PREMIUM is restored even if an assertion fails, so later use of the manager sees the
            // premium type.
            atomManager.setUserType(UserType.PREMIUM);
        }
    }

    @Test
    public void vpnPermissionProfileAndConnectedLocationWhileDisconnected() throws Exception {
        AtomManager atomManager = initialize();
        Application app = ApplicationProvider.getApplicationContext();
        // A non-null prepare intent means the user's permission is still needed, so the service is
        // not prepared; a null one means it is.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        assertFalse(atomManager.isVPNServicePrepared(app));
        ShadowVpnService.setPrepareResult(null);
        assertTrue(atomManager.isVPNServicePrepared(app));

        // clearVPNProfile forgets the last WireGuard configuration (the always-on restart's).
        Common.saveData(atomManager.getContext(), "lastSavedWireGuardConfig", "[Interface]");
        atomManager.clearVPNProfile();
        // After clearVPNProfile the saved WireGuard key reads back as an empty string.
        assertEquals("", Common.getSaveData(atomManager.getContext(), "lastSavedWireGuardConfig"));

        AtomicReference<Object> location = new AtomicReference<>();
        atomManager.getConnectedLocation(answer(location));
        // The answer is read without await, so the error must be set before getConnectedLocation
        // returns.
        assertEquals(5102, ((AtomException) location.get()).getErrorCode());
    }

    @Test
    public void anEmptySecretIsRefusedBeforeTheSdkStarts() {
        Application app = ApplicationProvider.getApplicationContext();
        try {
            // The empty secret must throw synchronously. The AssertionError below is not caught,
            // since the catch clause only handles AtomValidationException.
            AtomManager.initialize(app, "", atomManager -> { });
            throw new AssertionError("initialised without a secret");
        } catch (AtomValidationException e) {
            assertEquals(5001, e.getErrorCode());
        }
    }
}
