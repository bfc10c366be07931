/*
 * Hilt base class for a preference fragment. It lazily creates one FragmentComponentManager and
 * wraps the host context in a component-aware ContextWrapper. The first time the fragment is
 * attached, it injects itself as a ProtocolFragment. getContext and onGetLayoutInflater hand out
 * that wrapper, so callers and inflated views resolve against the fragment's component. The
 * injected flag ensures injection happens once, whichever onAttach overload runs first.
 */
package protocol.settings;

import protocol.ProtocolSettingsFragmentEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends PreferenceFragmentCompat
    implements GeneratedComponentManagerHolder {
  /**
   * Created once, on the first attach or getContext call, and reused afterwards.
   */
  public ContextWrapper baseContext;
  public boolean contextFixDisabled;
  public volatile FragmentComponentManager fragmentComponentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null after the fragment loses its host context when contextFixDisabled is false;
    // when it is true, the wrapper built earlier is still returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return baseContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field, so concurrent callers share a single manager.
    if (fragmentComponentManager == null) {
      synchronized (componentLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new FragmentComponentManager(this);
        }
      }
    }

    return fragmentComponentManager;
  }

  public final void ensureContextWrapper() {
    // Both fields are set only on the first call; later calls keep them even if super.getContext
    // changes.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext is available to ensureContextWrapper.
    super.onAttach(context);
    ensureContextWrapper();
    // Set before injecting, so a second attach does not inject again. The casts require the
    // component to implement ProtocolSettingsFragmentEntryPoint and this object to be a
    // ProtocolFragment.
    if (!injected) {
      injected = true;
      ((ProtocolSettingsFragmentEntryPoint) generatedComponent())
          .injectProtocolFragment((ProtocolFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with the component-aware wrapper, so views inflated through it see
    // that context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment is reattached to an activity other than the one behind baseContext;
    // the check passes before the first wrapper exists.
    Preconditions.checkState(
        baseContext == null
            || FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((ProtocolSettingsFragmentEntryPoint) generatedComponent())
          .injectProtocolFragment((ProtocolFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
