/*
 * Ties a saved-state controller to its owner's lifecycle exactly once: attachAndRestore runs the
 * restart callback and then registers a lifecycle observer, and it succeeds only while the owner
 * is still INITIALIZED.
 */
package app.minerel.savedstate;

import E0.c_2;

import S0.d_2;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

import l1.v_2;

public final class SavedStateController {
    public boolean allowRestore;
    public boolean attached;
    public final v_2 providerRegistry;
    public final Function0 restartCallback;
    public boolean restored;
    public final d_2 owner;
    public Bundle savedState;
    public final LinkedHashMap registeredProviders;

    public SavedStateController(d_2 owner, Function0 restartCallback) {
        this.owner = owner;
        this.restartCallback = restartCallback;
        this.providerRegistry = new v_2();
        this.registeredProviders = new LinkedHashMap();
        // Restoring starts out allowed, while attached and restored start false.
        this.allowRestore = true;
    }

    public final void attachAndRestore() {
        LifecycleOwner lifecycleOwner = this.owner;
        // A call made after the owner has moved past INITIALIZED throws, so this has to happen
        // during the owner's setup.
        if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        // A second call throws instead of running the callback again and adding a duplicate
        // observer.
        if (!this.attached) {
            this.restartCallback.invoke();
            lifecycleOwner.getLifecycle().addObserver(new c_2(2, this));
            this.attached = true;
        } else {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
    }
}
