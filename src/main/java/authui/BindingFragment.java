/*
 * Connects a view-binding fragment to Hilt and injects it as a SavedEmailFragment through
 * SavedEmailFragmentEntryPoint. The FragmentComponentManager is created on first use and backs
 * generatedComponent. Either onAttach overload builds the context wrapper from the host context
 * before injecting, and getContext and the layout inflater then hand out that wrapper.
 * componentContext, contextFixDisabled and injected are written at the first attach and kept for
 * the fragment's life. A subclass that is not a SavedEmailFragment fails at the injection cast.
 */
package authui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.minerel.ui.auth.signup.SavedEmailFragment;
import signup.SavedEmailFragmentEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import fragment.BaseBindingFragment;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base that supplies the component context and runs injection once per fragment instance.
 */
public abstract class BindingFragment<viewBinding extends ViewBinding> extends BaseBindingFragment<viewBinding> implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock;
    /**
     * False until the first attach, so before then getContext returns null whenever the base
     * context is null.
     */
    public boolean contextFixDisabled;
    public boolean injected;

    /**
     * The binding inflater goes to BaseBindingFragment unchanged; the lock is created here so
     * componentManager never synchronizes on null.
     */
    public BindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> function3) {
        super(function3);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A null base context yields null unless the context fix is disabled, in which case the
        // wrapper is returned.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        // With the fix disabled, a detached fragment still gets the wrapper from its first attach,
        // since it is never rebuilt.
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds the Hilt-injected view models, and the superclass factory passed
        // in builds any other class.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both onAttach overloads can run for one attach, so the flag keeps injection to a single
        // time.
        if (!this.injected) {
            // Set before injecting, so a failed injection is not retried by the other overload.
            this.injected = true;
            ((SavedEmailFragmentEntryPoint) generatedComponent()).injectSavedEmailFragment((SavedEmailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned over the component wrapper, so inflated views see the Hilt
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking; componentManager is volatile so the object built under the lock
        // is seen whole.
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
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed once together with the wrapper, from the base context at first attach.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureContextWrapper runs, so the first attach always passes the check.
        ContextWrapper contextWrapper = this.componentContext;
        // A reattach to a different activity fails here, because the wrapper is kept for the
        // fragment's life.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SavedEmailFragmentEntryPoint) generatedComponent()).injectSavedEmailFragment((SavedEmailFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
