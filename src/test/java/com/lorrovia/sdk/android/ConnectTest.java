package com.lorrovia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.minerel.common.util.SecretKeys;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

import stubs.server.LocalServer;

/**
 * Connecting through AtomManager as Atom does: a city and a protocol from the local replacement
 * server's inventory, the engine's stand-in reports its tunnel states back to the SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The states the SDK reports to its listeners, in order. */
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    private final List<Object> seen = new java.util.ArrayList<>();
    private static final java.util.Map<Class<?>, android.app.Service> running = new java.util.HashMap<>();

    /** As the system does: runs each service that was started (the SDK's and the engines'). */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        android.content.Intent started;
        while ((started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedService()) != null) {
            try {
                Class<?> service = Class.forName(started.getComponent().getClassName());
                running.computeIfAbsent(service, c -> org.robolectric.Robolectric.buildService((Class<android.app.Service>) c).create().get())
                        .onStartCommand(started, 0, 1);
            } catch (Exception e) {
                System.out.println("service " + started + ": " + e);
                e.printStackTrace(System.out);
            }
        }
    }

    /** Runs the main looper until the SDK reports the state named (or an error), and answers it. */
    private Object awaitEvent(String state) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            Object event;
            while ((event = events.poll()) != null) {
                seen.add(event);
                if (event instanceof AtomException || event instanceof String && state.equals(event)
                        || event instanceof ConnectionDetails && state.equals("CONNECTED")) {
                    return event;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + state + " from the SDK; it reported " + seen);
    }

    private static <T> List<T> list(java.util.function.Consumer<CollectionCallback<T>> call) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(AtomManagerTest.into(answer));
        @SuppressWarnings("unchecked")
        List<T> result = (List<T>) AtomManagerTest.await(answer);
        return result;
    }

    private AtomManager initialize() throws Exception {
        System.loadLibrary("StringsValues");
        Application app = ApplicationProvider.getApplicationContext();
        // The device is on a validated Wi-Fi network.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        ShadowVpnService.setPrepareResult(null); // the user has granted the VPN permission
        // The SDK binds the OpenVPN engine's service (BIND_AUTO_CREATE): the system creates it.
        android.app.Service openVpn = org.robolectric.Robolectric.buildService(de.blinkt.openvpn.core.OpenVPNService.class).create().get();
        running.put(de.blinkt.openvpn.core.OpenVPNService.class, openVpn);
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, de.blinkt.openvpn.core.OpenVPNService.class),
                openVpn.onBind(new android.content.Intent("de.blinkt.openvpn.START_SERVICE")));
        // The app has started before: the SDK keeps the paths (api_urls.json) it was given then,
        // so its first access token names the reseller whose inventory it loads.
        String urls = new String(new java.net.URL(System.getProperty("com.lorrovia.sdk.configBaseUrl")
                + "android/6.0.4/api_urls.json").openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        ApiUrls.setInstance(app, new com.google.gson.Gson().fromJson(
                com.google.gson.JsonParser.parseString(urls).getAsJsonObject().get("body"), ApiUrls.class));
        AtomConfiguration configuration = new AtomConfiguration.Builder(SecretKeys.INSTANCE.getAtomSecret())
                .persistVPNDetails(true).build();
        AtomicReference<AtomManager> initialized = new AtomicReference<>();
        AtomManager.initialize(app, configuration, initialized::set);
        AtomManager atomManager = AtomManagerTest.await(initialized);
        // The paths (api_urls.json) and then the reseller's inventory arrive after the callback.
        for (int i = 0; i < 400 && atomManager.mProtocolList == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        AtomManager.addVPNStateListener(new VPNStateListener() {
            public void onConnected() {}
            public void onConnected(ConnectionDetails details) { events.add(details); }
            public void onConnecting() {}
            public void onConnecting(VPNProperties properties, AtomConfiguration configuration) {}
            public void onDialError(AtomException e, ConnectionDetails details) { events.add(e); }
            public void onDisconnected(boolean cancelled) {}
            public void onDisconnected(ConnectionDetails details) { events.add("DISCONNECTED"); }
            public void onDisconnecting(ConnectionDetails details) {}
            public void onPacketsTransmitted(String down, String up, String in, String out) {}
            public void onPaused(AtomException e, ConnectionDetails details) { events.add("PAUSED"); }
            public void onRedialing(AtomException e, ConnectionDetails details) {}
            public void onStateChange(String state) { events.add("state:" + state); }
            public void onUnableToAccessInternet(AtomException e, ConnectionDetails details) {}
        });
        return atomManager;
    }

    private VPNProperties berlinOver(AtomManager atomManager, String protocolName) throws Exception {
        City berlin = null;
        for (City city : ConnectTest.<City>list(atomManager::getCities)) {
            if (city.getName().equals("Berlin")) berlin = city;
        }
        Protocol protocol = null;
        for (Protocol p : ConnectTest.<Protocol>list(atomManager::getProtocols)) {
            if (p.getProtocol().equals(protocolName)) protocol = p;
        }
        return new VPNProperties.Builder(berlin, protocol).build();
    }

    @Test
    public void udpConnectsWithCredentialsToTheChosenServerThenDisconnects() throws Exception {
        AtomManager atomManager = initialize();
        Application app = ApplicationProvider.getApplicationContext();
        // Without VPN credentials the SDK refuses to dial.
        atomManager.connect(app, berlinOver(atomManager, "UDP"));
        assertEquals(5008, ((AtomException) awaitEvent("CONNECTED")).getErrorCode());
        assertEquals("DISCONNECTED", atomManager.getCurrentVpnStatus(app));

        atomManager.setVPNCredentials(new VPNCredentials("vpnpaid1", "vpn-paid-secret"));
        atomManager.connect(app, berlinOver(atomManager, "UDP"));
        Object connected = awaitEvent("CONNECTED");
        if (connected instanceof AtomException) throw new AssertionError(((AtomException) connected).getErrorCode() + " " + ((AtomException) connected).getMessage(), ((AtomException) connected).getException());
        ConnectionDetails details = (ConnectionDetails) connected;
        assertEquals("CONNECTED", atomManager.getCurrentVpnStatus(app));
        // Berlin's server in the inventory (its data centre's host or its UDP name)
        org.junit.Assert.assertTrue(details.getServerAddress(), details.getServerAddress().startsWith("de-ber"));

        atomManager.disconnect(app);
        awaitEvent("state:Disconnected");
        assertEquals("DISCONNECTED", atomManager.getCurrentVpnStatus(app));
    }
}
