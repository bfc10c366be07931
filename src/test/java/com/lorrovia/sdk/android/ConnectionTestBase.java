/*
 * Shared scaffolding for the connect tests. initialize fakes a validated Wi-Fi network and a
 * granted VPN permission, registers bound services for the two engines, initializes AtomManager
 * and installs a listener that pushes selected callbacks into the events queue. A test then builds
 * VPNProperties with over, calls connect and calls awaitEvent. awaitEvent advances the main
 * looper, plays the system's part by running any started services, and drains the queue until the
 * asked state or an error appears. connected turns an error event into a failed assertion.
 */
package com.lorrovia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;


import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

import stubs.server.LocalServer;

/**
 * The connect tests' common part. Connecting through AtomManager as Atom does: a city and a
 * protocol from the local replacement server's inventory, the engine's stand-in reports its
 * tunnel states back to the SDK. One test a class: the SDK is a singleton that keeps the first
 * test's Application, and each test class runs in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ConnectionTestBase {
    /**
     * A single server is shared by every test in the class, started before the first test and
     * stopped after the last.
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

    /** The states the SDK reports to its listeners, in order. */
    final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    /**
     * Every event awaitEvent has drained, kept only so that a timeout can print what the SDK did
     * report.
     */
    private final List<Object> seen = new java.util.ArrayList<>();
    /**
     * Static and keyed by class, so a service created in initialize or by an earlier pass keeps
     * receiving later onStartCommand calls instead of being built again.
     */
    private static final java.util.Map<Class<?>, android.app.Service> running = new java.util.HashMap<>();
    /** The intents of the services started so far. */
    static final List<android.content.Intent> started = new java.util.ArrayList<>();

    /** As the system does: runs each service that was started (the SDK's and the engines'). */
    @SuppressWarnings("unchecked")
    static void runStartedServices() {
        android.content.Intent intent;
        // Robolectric hands out each startService intent once, so the loop ends as soon as nothing
        // new has been started.
        while ((intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedService()) != null) {
            android.content.Intent started = intent;
            ConnectionTestBase.started.add(started);
            try {
                // The service class is loaded by name from the intent's component; any failure
                // here or in the service is caught and logged like the others.
                Class<?> service = Class.forName(started.getComponent().getClassName());
                // The service is created on its first start only; every start then calls
                // onStartCommand with flags 0 and start id 1.
                running.computeIfAbsent(service, c -> org.robolectric.Robolectric.buildService((Class<android.app.Service>) c).create().get())
                        .onStartCommand(started, 0, 1);
            } catch (Exception e) {
                // A failing service is printed, not rethrown, so the loop goes on with the
                // remaining intents and the test fails later through the event that never arrives.
                System.out.println("service " + started + ": " + e);
                e.printStackTrace(System.out);
            }
        }
    }

    /** Runs the main looper until the SDK reports the state named (or an error), and answers it. */
    Object awaitEvent(String state) throws InterruptedException {
        // At most 600 rounds of 25 ms looper time plus 25 ms real sleep: about 15 s of looper time
        // and at least 15 s of wall time before giving up.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            runStartedServices();
            Object event;
            while ((event = events.poll()) != null) {
                seen.add(event);
                // Any AtomException ends the wait whatever state was asked for, and a
                // ConnectionDetails counts only when CONNECTED was asked; every other event is
                // just recorded. Because && binds tighter than ||, the String check needs no extra
                // brackets.
                if (event instanceof AtomException || event instanceof String && state.equals(event)
                        || event instanceof ConnectionDetails && state.equals("CONNECTED")) {
                    return event;
                }
            }
            // The real sleep lets SDK work on other threads progress between looper passes.
            Thread.sleep(25);
        }
        throw new AssertionError("no " + state + " from the SDK; it reported " + seen);
    }

    /**
     * Runs an SDK call that answers through a CollectionCallback and blocks in
     * AtomManagerTest.await until the answer arrives. The cast is unchecked, so a wrong T fails
     * only when the elements are used.
     */
    static <T> List<T> list(java.util.function.Consumer<CollectionCallback<T>> call) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(AtomManagerTest.into(answer));
        @SuppressWarnings("unchecked")
        List<T> result = (List<T>) AtomManagerTest.await(answer);
        return result;
    }

    /** The device is on a validated Wi-Fi network and the user has granted the VPN permission. */
    public static void onValidatedWifi() {
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the current active network, so the SDK's connectivity
        // checks see Wi-Fi with validated internet access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // A null prepare result makes VpnService.prepare report that no consent dialog is needed.
        ShadowVpnService.setPrepareResult(null);
    }

    AtomManager initialize() throws Exception {
        System.loadLibrary("StringsValues");
        Application app = ApplicationProvider.getApplicationContext();
        onValidatedWifi();
        // The SDK binds the OpenVPN engine's service (BIND_AUTO_CREATE): the system creates it.
        android.app.Service openVpn = org.robolectric.Robolectric.buildService(de.blinkt.openvpn.core.OpenVPNService.class).create().get();
        // Also stored in running, so a later startService for this class reaches this same
        // instance rather than a second one.
        running.put(de.blinkt.openvpn.core.OpenVPNService.class, openVpn);
        android.content.Intent openVpnIntent = new android.content.Intent(app, de.blinkt.openvpn.core.OpenVPNService.class)
                .setAction("de.blinkt.openvpn.START_SERVICE");
        // Robolectric gives this binder to bindService calls whose intent matches this one, action
        // included.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(openVpnIntent, openVpnIntent.getComponent(), openVpn.onBind(openVpnIntent));
        // The SDK follows the IKEv2 engine's state through its bound service, as the app binds it.
        android.app.Service ikev = org.robolectric.Robolectric.buildService(org.strongswan.android.logic.VpnStateService.class).create().get();
        android.content.Intent ikevIntent = new android.content.Intent(app, org.strongswan.android.logic.VpnStateService.class);
        // This service gets no action and is not put in running, so only bind requests reach it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ikevIntent, ikevIntent.getComponent(), ikev.onBind(ikevIntent));
        // The integrator enables pausing (off by default).
        AtomManager atomManager = AtomManagerTest.initialize(true);
        atomManager.bindIKEVStateService(app);
        // Only the callbacks the tests wait on feed events: details on connection, the exception
        // on a dial error, fixed strings on disconnection and pause, and each state change
        // prefixed with state: so it can never equal those strings.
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

    VPNProperties over(AtomManager atomManager, String cityName, String protocolName) throws Exception {
        // City and protocol are picked by name from the SDK's own lists, so the properties carry
        // the inventory's objects.
        City city = AtomManagerTest.named(ConnectionTestBase.<City>list(atomManager::getCities), City::getName, cityName);
        Protocol protocol = AtomManagerTest.named(ConnectionTestBase.<Protocol>list(atomManager::getProtocols), Protocol::getProtocol, protocolName);
        return new VPNProperties.Builder(city, protocol).build();
    }

    /**
     * A dial error fails the test with the SDK's code, message and cause; any other event that is
     * not a ConnectionDetails raises a ClassCastException instead.
     */
    static ConnectionDetails connected(Object event) {
        if (event instanceof AtomException) {
            AtomException e = (AtomException) event;
            throw new AssertionError(e.getErrorCode() + " " + e.getMessage(), e.getException());
        }
        return (ConnectionDetails) event;
    }

    /** Connects with the paid user's VPN account, checks the server the SDK chose, disconnects. */
    void connectsToTheChosenServerThenDisconnects(String cityName, String protocolName, String host) throws Exception {
        // The server address must start with host, for example us-nyc for New York in
        // WireGuardConnectTest.
        AtomManager atomManager = initialize();
        Application app = ApplicationProvider.getApplicationContext();
        atomManager.setVPNCredentials(new VPNCredentials("vpnpaid1", "vpn-paid-secret"));
        atomManager.connect(app, over(atomManager, cityName, protocolName));
        ConnectionDetails details = connected(awaitEvent("CONNECTED"));
        assertEquals("CONNECTED", atomManager.getCurrentVpnStatus(app));
        // The city's server in the inventory (its data centre's host or its protocol's name)
        org.junit.Assert.assertTrue(details.getServerAddress(), details.getServerAddress().startsWith(host));

        atomManager.disconnect(app);
        // This waits for the onDisconnected callback rather than a raw state change.
        awaitEvent("DISCONNECTED");
        assertEquals("DISCONNECTED", atomManager.getCurrentVpnStatus(app));
    }

}
