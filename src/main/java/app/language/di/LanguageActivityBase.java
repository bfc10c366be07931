/*
 * Base activity that gives its subclasses a Hilt activity component. The constructor registers an
 * injector that runs once a context is available. The component manager is created lazily and
 * shared by generatedComponent and the saved-state holder, which is set up in onCreate and cleared
 * in onDestroy.
 */
package app.language.di;

import accountdetails.ActivityInjector;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class LanguageActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {

    public volatile ActivityComponentManager activityComponentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    public LanguageActivityBase() {
        super();

        // Register the injector listener
        addOnContextAvailableListener(new ActivityInjector(this, 13));

    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking on the volatile field, so only one manager is ever created even
        // with concurrent callers.
        if (activityComponentManager == null) {
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up only when the application hosts Hilt's generated components;
        // otherwise the field stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder =
                    componentManager()
                            .getSavedStateHandleHolder();
            // An invalid holder has no extras yet, so it gets the activity's default ViewModel
            // creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guarded because onCreate may never have assigned the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

}
