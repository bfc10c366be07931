/*
 * Hilt base for HomeFragment. It lazily builds one FragmentComponentManager and wraps the
 * fragment's context and layout inflater so they resolve through that component. It routes the
 * default ViewModel factory through Hilt and injects the fragment on first attach. Each onAttach
 * overload calls ensureContextWrapper before injecting. The injected flag keeps injection to a
 * single run when both overloads fire.
 */
package ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.dashboard.ui.home.HomeFragment.BindingInflater;

import connection.LoginBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseHiltFragment<viewBinding extends androidx.viewbinding.ViewBinding> extends LoginBaseFragment<viewBinding>
	implements GeneratedComponentManagerHolder {

	public ContextWrapper contextWrapper;
	public boolean contextFixDisabled;
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;

	public BaseHiltFragment() {
		// The raw Function3 cast lets the shared BindingInflater.INSTANCE be passed as the base
		// class's inflater for any viewBinding type.
		super((kotlin.jvm.functions.Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding>) (kotlin.jvm.functions.Function3) BindingInflater.INSTANCE);
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public final FragmentComponentManager componentManager() {
		// Double-checked locking: the volatile field makes a manager published by one thread
		// visible to others, and componentLock ensures only one is created.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager;
	}

	@Override
	public final Context getContext() {
		// Before attach the base context is null, and unless the compatibility fix is disabled
		// this returns null rather than building a wrapper around it.
		if (super.getContext() == null && !contextFixDisabled) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	public final void ensureContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper =
				FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
			contextFixDisabled =
				FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return baseLayoutInflater.cloneInContext(
			FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = contextWrapper;

		// A retained fragment re-attached to a different activity would keep a wrapper for the old
		// one; this check fails fast in that case.
		Preconditions.checkState(
			wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
			"onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");

		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((HomeFragmentComponent) generatedComponent()).injectHomeFragment((HomeFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((HomeFragmentComponent) generatedComponent()).injectHomeFragment((HomeFragment) UnsafeCasts.unsafeCast(this));
		}
	}
}
