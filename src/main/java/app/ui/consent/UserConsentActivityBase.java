/*
 * Hilt base for the user consent activity. It lazily builds one ActivityComponentManager, routes
 * default ViewModel creation through Hilt's activity factory, and ties a SavedStateHandleHolder to
 * the activity's lifetime. The holder is set up in onCreate and cleared in onDestroy.
 */
package app.ui.consent;

import accountdetails.ActivityInjector;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class UserConsentActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile, so the double-checked creation in componentManager publishes a fully constructed
     * manager.
     */
    public volatile ActivityComponentManager activityComponentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    /**
     * Stays null when the application is not a Hilt GeneratedComponentManager, which is why
     * onDestroy checks it.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public UserConsentActivityBase() {
        // Registered in the constructor so the injector runs as soon as a context becomes
        // available, ahead of any use in onCreate.
        addOnContextAvailableListener(new ActivityInjector(this, 5));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.activityComponentManager == null) {
            synchronized (this.lock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Only a Hilt application has a component that can supply the holder, so other
        // applications skip this setup.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;

            // When the holder reports invalid, it is given the activity's default ViewModel
            // creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
