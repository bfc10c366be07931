/*
 * Ties a view-binding fragment to Hilt's fragment component. componentManager builds the
 * FragmentComponentManager lazily, and generatedComponent reads through it. The first onAttach
 * builds the context wrapper from the host context, and only then casts the generated component to
 * SearchAppsFragmentComponent to inject. The wrapper, the fix flag and the injected flag are set
 * at that first attach and kept for the fragment's life; from then on getContext and the inflater
 * hand out Hilt-wrapped contexts. A subclass must be a SearchAppsFragment, or the cast during
 * injection throws.
 */
package appsearch;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import purchase2.ViewBindingFragment;
import app.minerel.ui.settings.ui.advanced.bririra.search.SearchAppsFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base for the split tunnelling app search: supplies the component, wraps the context and
 * injects the concrete SearchAppsFragment once, on whichever onAttach overload runs first.
 */
public abstract class HiltSearchAppsFragmentBase<viewBinding extends ViewBinding> extends ViewBindingFragment<viewBinding> implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock;
    /**
     * Stays false until ensureContextWrapper reads it, so before the first attach getContext
     * returns null whenever the host context is null.
     */
    public boolean fragmentGetContextFixDisabled;
    public boolean injected;

    /**
     * bindingInflater is passed on unchanged; the lock object is made here so componentManager
     * always has one to synchronize on.
     */
    public HiltSearchAppsFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> bindingInflater) {
        super(bindingInflater);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no host context, null is returned only while the get-context fix is enabled;
        // otherwise the wrapper built earlier is returned.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        }
        // Once built, the wrapper is never rebuilt, so with the fix disabled a detached fragment
        // still gets the wrapper from its first attach.
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds the view models marked for Hilt injection and hands any other
        // class to the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both onAttach overloads can run for one attach, so the flag keeps injection to a single
        // pass.
        if (!this.injected) {
            // The flag is set before the injection call, so a failing injection is not retried by
            // the other overload.
            this.injected = true;
            ((SearchAppsFragmentComponent) generatedComponent()).injectSearchAppsFragment((SearchAppsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped for this fragment, so views built from them can
        // reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps two threads from building two.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void ensureContextWrapper() {
        // Built only once; later calls keep the first wrapper and the fix flag read alongside it.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureContextWrapper runs, so on the first attach it is null and the check
        // passes.
        ContextWrapper wrapper = this.contextWrapper;
        // A second attach is allowed only to the same activity, since the wrapper and injected
        // objects are tied to the first one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SearchAppsFragmentComponent) generatedComponent()).injectSearchAppsFragment((SearchAppsFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
