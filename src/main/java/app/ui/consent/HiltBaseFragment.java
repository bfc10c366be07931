/*
 * Hilt plumbing for the user consent fragment. It lazily builds one FragmentComponentManager,
 * wraps the host context so Hilt-aware lookups see the fragment's component, and injects the
 * fragment once on attach through UserConsentFragmentEntryPoint. The wrapped context is created in
 * initContextWrapper, which both onAttach overloads and getContext call, and the first wrapper is
 * then reused. Subclasses pass their view binding inflater through to BaseBindingFragment.
 */
package app.ui.consent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.minerel.ui.permissions.userconsent.UserConsentFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import fragment.BaseBindingFragment;

import kotlin.jvm.functions.Function3;

public abstract class HiltBaseFragment<viewBinding extends ViewBinding>
        extends BaseBindingFragment<viewBinding>
        implements GeneratedComponentManagerHolder {
    /**
     * Created once by initContextWrapper and reused afterwards; null until the fragment first
     * attaches or asks for its context.
     */
    public ContextWrapper componentContext;
    /**
     * Set together with componentContext; when true, getContext no longer returns null just
     * because the host context is gone.
     */
    public boolean contextFixDisabled;
    /**
     * volatile, so the double-checked creation in componentManager publishes a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager fragmentComponentManager;

    /**
     * Guards against injecting twice, since both onAttach overloads can run for one attach.
     */
    public boolean injected;

    public final Object lock;

    public HiltBaseFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> inflate) {
        super(inflate);
        this.lock = new Object();

        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns null while detached unless the context fix is disabled; otherwise it returns the
     * Hilt wrapper rather than the raw host context.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * super.onAttach may already have run the Activity overload, which injects first; the flag
     * then skips injection here.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((UserConsentFragmentEntryPoint) generatedComponent()).injectUserConsentFragment((UserConsentFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);

        // Clones the inflater into a component-wrapped context, so views inflated for this
        // fragment can reach its Hilt component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Creates the wrapper only once; later calls keep the first wrapper even if super.getContext
     * has changed, which onAttach(Activity) checks for.
     */
    public final void initContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.fragmentComponentManager == null) {
            synchronized (this.lock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails when a wrapper already exists for a different activity, which happens when the
        // same fragment instance is attached to a new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((UserConsentFragmentEntryPoint) generatedComponent()).injectUserConsentFragment((UserConsentFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
