/*
 * Base preference fragment that wires itself into a Hilt fragment component. The component manager
 * is built lazily once and then shared. onAttach wraps the host context in a component-aware
 * ContextWrapper, then injects the fragment through HiltFragmentEntryPoint at most once, guarded
 * by the injected flag. getContext and onGetLayoutInflater hand out wrapped contexts so that
 * callers and inflated views see that component, and the default ViewModel factory is routed
 * through Hilt.
 */
package support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltPreferenceFragment extends androidx.preference.PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
    /**
     * Read from the host context when the wrapper is first built; when true, getContext keeps
     * returning the existing wrapper after detach instead of null.
     */
    public boolean contextFixDisabled;
    /**
     * Volatile so that the unsynchronized first check in componentManager() sees a fully built
     * manager published by another thread.
     */
    public volatile FragmentComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    /**
     * Never reset, so injection happens at most once even though both onAttach overloads attempt
     * it.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach while the fix is enabled, there is no base context, so
        // null is returned rather than a stale wrapper.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is unset, and the
        // second check stops two threads from each creating one.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Builds the wrapper only on the first call, so the context from the first attach is kept for
     * the fragment's lifetime.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // In androidx, super.onAttach(Context) forwards to onAttach(Activity) when the host is an
        // activity, so injection may already have run before the check below.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The injection target is this fragment cast to SupportFragment, the type the entry
            // point accepts; the cast is unchecked.
            HiltFragmentEntryPoint entryPoint = (HiltFragmentEntryPoint) generatedComponent();
            entryPoint.injectSupportFragment(
                    UnsafeCasts.<SupportFragment>unsafeCast(this)
            );
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A fresh wrapper around the inflater's context is made on each call, and cloneInContext
        // makes views inflated through the result see the fragment component.
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        return inflater.cloneInContext(wrapper);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper left from an earlier attach must belong to the same activity; reattaching to a
        // different activity throws IllegalStateException.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            HiltFragmentEntryPoint entryPoint = (HiltFragmentEntryPoint) generatedComponent();
            entryPoint.injectSupportFragment(
                    UnsafeCasts.<SupportFragment>unsafeCast(this)
            );
        }
    }
}
