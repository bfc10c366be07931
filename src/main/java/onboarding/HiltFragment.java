/*
 * Base fragment that wires Hilt injection into an onboarding slide fragment. On attach, it wraps
 * the host context in a Hilt context wrapper and then injects members once through the generated
 * component, cast to UserOnBoardingSliderFragmentComponent. The component manager is created
 * lazily behind a lock. getContext and the layout inflater hand out the wrapped context. The
 * default view-model factory is routed through Hilt so that injected view models resolve.
 */
package onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A class extending {@link Fragment}, implemented by Hilt to inject its members
 * after {@link Fragment#onAttach} is called.
 *
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
	
	public HiltFragment() {
		// Passing a layout id to Fragment(int) makes the base class inflate that layout in
		// onCreateView.
		super(2131558509);
	}
	
	// Lazily initialized. Should access via componentManager().
	public volatile FragmentComponentManager cachedComponentManager;
	
	/**
	 * Built on the first call to ensureContextWrapper and never rebuilt; getContext returns it in
	 * place of the raw host context.
	 */
	public ContextWrapper componentContext;
	
	/**
	 * Read once when the wrapper is built. When true, getContext keeps returning the wrapper even
	 * after the fragment detaches.
	 */
	public boolean fragmentGetContextFixDisabled;
	
	public final Object componentManagerLock = new Object();
	
	/**
	 * Both onAttach overloads can run for one attach, and this flag keeps injection to a single
	 * pass per instance.
	 */
	public boolean injected = false;
	
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
	
	/**
	 * Gets the component managing injection of this fragment.
	 */
	@Override
	public final FragmentComponentManager componentManager() {
		// Double-checked locking: the volatile read skips the lock once the manager exists, and
		// the second check inside the lock stops two threads from creating two managers.
		if (cachedComponentManager == null) {
			synchronized (componentManagerLock) {
				if (cachedComponentManager == null) {
					cachedComponentManager = new FragmentComponentManager(this);
				}
			}
		}
		return cachedComponentManager;
	}
	
	public final void ensureContextWrapper() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	@Override
	@Nullable
	public final Context getContext() {
		// While detached with the fix enabled, this returns null as a plain Fragment would.
		// Otherwise it returns the cached wrapper, building it first if needed.
		if (super.getContext() == null && !fragmentGetContextFixDisabled) {
			return null;
		}
		ensureContextWrapper();
		return componentContext;
	}
	
	@NonNull
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}
	
	@Override
	public final void onAttach(@NonNull Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		if (!injected) {
			injected = true;
			((UserOnBoardingSliderFragmentComponent) generatedComponent())
					.injectUserOnBoardingSliderFragment(UnsafeCasts.<OnBoardingSlideFragment>unsafeCast(this));
		}
	}
	
	@NonNull
	@Override
	public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Cloning the inflater around a Hilt wrapper lets views inflated for this fragment reach
		// its component.
		return layoutInflater.cloneInContext(
				FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		
		// Make sure the Activity/Context associated with this Fragment hasn't changed.
		ContextWrapper currentContext = componentContext;
		// A second attach to a different activity fails here, because the cached wrapper still
		// points at the first activity.
		Preconditions.checkState(
				currentContext == null
						|| FragmentComponentManager.findActivity(currentContext) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
						+ " should not be retained.");
		
		ensureContextWrapper();
		
		if (!injected) {
			injected = true;
			((UserOnBoardingSliderFragmentComponent) generatedComponent())
					.injectUserOnBoardingSliderFragment(UnsafeCasts.<OnBoardingSlideFragment>unsafeCast(this));
		}
	}
}
