/*
 * Hilt base for the onboarding fragment, built on BaseBindingFragment and passing the view-binding
 * inflater up unchanged. Either onAttach overload wraps the host context for Hilt and, guarded by
 * the injected flag, injects the fragment once through the generated component cast to
 * UserOnBoardingFragmentComponent. The activity overload also checks that the fragment has not
 * been re-attached to another activity. The component manager is created lazily under a lock, and
 * getContext, the layout inflater and the default view-model factory all go through Hilt.
 */
package onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import fragment.BaseBindingFragment;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function3;

public abstract class HiltViewBindingFragment<viewBinding extends ViewBinding>
		extends BaseBindingFragment<viewBinding>
		implements GeneratedComponentManagerHolder {
	
	public volatile FragmentComponentManager cachedComponentManager;
	public final Object componentManagerLock = new Object();
	/**
	 * Set before the injection call, so a second onAttach for the same attach skips injecting
	 * again.
	 */
	public boolean injected = false;
	
	/**
	 * The inflater function takes an inflater, a parent and an attach flag and returns the
	 * binding; BaseBindingFragment uses it to build the view.
	 */
	public HiltViewBindingFragment(final Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> bindingInflater) {
		super(bindingInflater);
	}
	
	public ContextWrapper componentContext;
	/**
	 * Captured the first time the wrapper is built. When true, getContext returns the wrapper even
	 * after detach.
	 */
	public boolean fragmentGetContextFixDisabled;
	
	@Override
	public final void onAttach(@NonNull Context context) {
		super.onAttach(context);
		
		ensureContextWrapper();
		
		if (!injected) {
			injected = true;
			((UserOnBoardingFragmentComponent) generatedComponent())
					.injectUserOnBoardingFragment(UnsafeCasts.<UserOnBoardingFragment>unsafeCast(this));
		}
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public final void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		
		final ContextWrapper contextWrapper = componentContext;
		// A null wrapper means this is the first attach. Otherwise the wrapper's activity must
		// match the new activity, or the state check throws.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		
		ensureContextWrapper();
		
		if (!injected) {
			injected = true;
			((UserOnBoardingFragmentComponent) generatedComponent())
					.injectUserOnBoardingFragment(UnsafeCasts.<UserOnBoardingFragment>unsafeCast(this));
		}
	}
	
	@NonNull
	@Override
	public final LayoutInflater onGetLayoutInflater(@Nullable final Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// The cloned inflater carries the Hilt wrapper, so views inflated for this fragment can
		// reach its component.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}
	
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
	
	@Override
	public final FragmentComponentManager componentManager() {
		// The volatile field plus the re-check inside the lock ensures that only one manager is
		// ever stored, even under concurrent first calls.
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
	
	@Nullable
	@Override
	public final Context getContext() {
		// With the fix enabled, a detached fragment reports null. Otherwise the wrapper is
		// returned, created first if it is still missing.
		if (super.getContext() == null && !fragmentGetContextFixDisabled) {
			return null;
		}
		ensureContextWrapper();
		return componentContext;
	}
	
	@NonNull
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wrapping the default factory lets Hilt supply view models that have injected
		// constructors, and falls back to the default for the rest.
		return DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}
}
