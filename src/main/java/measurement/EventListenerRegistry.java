/*
 * Registers a measurement event listener with a MeasurementClient at most once: the callback is
 * wrapped in a ListenerWrapper, stored as a (callback, wrapper) pair in the client's listener
 * list, then registered directly with the client's remote service when one is present.
 */
package measurement;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Pair;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.RegisterListenerAction;

import listener.MeasurementEventListener;

public final class EventListenerRegistry {
    public final MeasurementClient service;

    public interface EventListenerCallback extends MeasurementEventListener {
    }

    public EventListenerRegistry(MeasurementClient client) {
        this.service = client;
    }

    public final void addListener(EventListenerCallback eventListenerCallback) {
        MeasurementClient.ListenerWrapper listenerWrapper;
        MeasurementClient client = this.service;
        // Fails with a NullPointerException here if the registry was built with a null client.
        client.getClass();
        // Checking for duplicates and adding under one lock means concurrent calls with equal
        // callbacks store only one pair; a callback already present returns without registering
        // again.
        synchronized (client.listeners) {
            for (int i = 0; i < client.listeners.size(); i++) {
                if (eventListenerCallback.equals(((Pair) client.listeners.get(i)).first)) {
                    return;
                }
            }
            listenerWrapper = new MeasurementClient.ListenerWrapper(eventListenerCallback);
            client.listeners.add(new Pair(eventListenerCallback, listenerWrapper));
        }
        // remoteService is read after the lock is released, and any listed exception from the
        // direct call is swallowed so control falls through to queueing.
        if (client.remoteService != null) {
            try {
                client.remoteService.registerOnMeasurementEventListener(listenerWrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException unused) {
            }
        }
        // Direct registration unavailable or failed: hand it to the client to do later
        client.enqueue(new RegisterListenerAction(client, listenerWrapper));
    }
}
