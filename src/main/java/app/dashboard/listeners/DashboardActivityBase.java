/*
 * Base activity for the dashboard that wires up Hilt dependency injection. The constructor
 * registers an injector that runs once a context is available, and componentManager creates the
 * activity component lazily. generatedComponent and the default view-model factory both go through
 * that component. onCreate may fetch the saved-state holder and fill in its extras, and onDestroy
 * clears whatever holder onCreate stored.
 */
package app.dashboard.listeners;

import accountdetails.ActivityInjector;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class DashboardActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread skipping the lock in componentManager sees a fully built manager
     * rather than a partly built one.
     */
    public volatile ActivityComponentManager activityComponentManager;
    /**
     * Guards creation so that concurrent callers share one manager instead of each building their
     * own.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public DashboardActivityBase() {
        addOnContextAvailableListener(new ActivityInjector(this, 2));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked check keeps later calls lock-free, and the second
        // check inside the lock stops a racing thread from replacing a manager that was already
        // made.
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's activity factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is assigned only when the application is a GeneratedComponentManager, because
        // && skips the right side otherwise. It is given extras only when it reports itself
        // invalid.
        if ((getApplication() instanceof GeneratedComponentManager) && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null when onCreate skipped the assignment, hence the check before clear.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
