/*
 * Wires injection and a saved-state holder into the activity lifecycle. The constructor registers
 * an ActivityInjector with id 0, which reads generatedComponent() and the injected flag from here
 * once the context is available. onCreate fetches the SavedStateHandleHolder from the component
 * manager and onDestroy clears it.
 */
package accountdetails;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseHiltActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Built lazily by componentManager(); volatile so the unlocked first check sees a fully
   * published instance.
   */
  public volatile ActivityComponentManager componentManagerCache;

  public final Object componentLock = new Object();

  public BaseHiltActivity() {
    onCreateInjection();
  }

  private void onCreateInjection() {
    addOnContextAvailableListener(new ActivityInjector(this, 0));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking on componentLock: the second null check stops a thread that waited on
    // the lock from building a second manager.
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = new ActivityComponentManager(this);
        }
      }
    }
    return componentManagerCache;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  public boolean injected = false;

  public SavedStateHandleHolder savedStateHandleHolder;

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Otherwise the holder stays null, and onDestroy skips clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder receives the default view-model creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
