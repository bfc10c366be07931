/*
 * Base class that lets LocationsFragment take part in Hilt injection while inheriting view binding
 * from LoginBaseFragment. On the first onAttach it wraps the base context, casts the lazily built
 * component to LocationsFragmentEntryPoint and injects the fragment, and the injected flag keeps
 * that to a single time. getContext and onGetLayoutInflater hand out the Hilt context wrapper, and
 * the default ViewModel factory is routed through Hilt.
 */
package locations;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.minerel.ui.locations.ui.LocationsFragment;

import connection.LoginBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

public abstract class HiltViewBindingFragment<viewBinding extends ViewBinding> extends LoginBaseFragment<viewBinding> implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the unlocked first check in componentManager see a fully constructed manager
   * that another thread published.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injection runs, so a second onAttach call, through either overload, never injects
   * again.
   */
  public boolean injected = false;

  public ContextWrapper contextWrapper;

  public boolean contextWrapperDisabled;

  public HiltViewBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The lock is taken only while the manager is still null. The second check inside it stops two
    // racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails with IllegalStateException when a fragment that already has a wrapper is attached to a
    // different activity, as happens if the instance is kept across activity recreation.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      // The flag is raised before injecting. The cast that follows assumes the concrete subclass
      // is LocationsFragment, so any other subclass fails with ClassCastException on first attach.
      injected = true;
      ((LocationsFragmentEntryPoint) generatedComponent()).injectLocationsFragment((LocationsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((LocationsFragmentEntryPoint) generatedComponent()).injectLocationsFragment((LocationsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater into the wrapper gives views inflated by this fragment the Hilt-aware
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Wraps the base context for Hilt once, remembering whether the getContext fix is disabled.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Both values are computed together on the first call only. Later calls keep the first
      // wrapper even if the base context changes.
      contextWrapperDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // After detach the base context is null. Unless the getContext fix is disabled, this returns
    // null then rather than the wrapper kept from the earlier attach.
    if (super.getContext() == null && !contextWrapperDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
