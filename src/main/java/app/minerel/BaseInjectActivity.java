/*
 * Activity base that gives each screen its own component manager and ties a SavedStateHandleHolder
 * to the activity lifecycle. The manager is created on first use and then reused. onCreate()
 * fetches the holder through it, and onDestroy() clears whatever holder onCreate() stored. The
 * default view-model factory is built from this activity and the superclass factory.
 */
package app.minerel;

import accountdetails.ActivityInjector;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseInjectActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    public BaseInjectActivity() {
        // Registered in the constructor so the listener is in place before a context becomes
        // available to the activity.
        addOnContextAvailableListener(new ActivityInjector(this, 4));
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    public volatile ActivityComponentManager activityComponentManager;

    public final Object lock = new Object();

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check under the lock stops two threads from each creating one.
        if (activityComponentManager == null) {
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application is not a GeneratedComponentManager, this branch is skipped, the
        // holder field stays null, and onDestroy() then skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder =
                    componentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = holder;
            // Extras are supplied only to a holder that reports itself invalid, so a valid holder
            // keeps the extras it already has.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
