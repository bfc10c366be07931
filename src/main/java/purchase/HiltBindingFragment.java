/*
 * Ties a view-binding fragment into Hilt. It lazily creates one FragmentComponentManager, wraps
 * the host context and the layout inflater so lookups resolve through the fragment's component,
 * and supplies Hilt's view-model factory. Attachment drives the order: onAttach first calls super,
 * then builds the context wrapper from the base context that is now available, then injects once
 * through InAppPurchaseFragmentEntryPoint. The isInjected flag and the single contextWrapper are
 * state shared by both onAttach overloads and getContext.
 */
package purchase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;

import purchase2.ViewBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

public abstract class HiltBindingFragment<ViewBinding extends androidx.viewbinding.ViewBinding> extends ViewBindingFragment<ViewBinding> implements GeneratedComponentManagerHolder {
    public volatile FragmentComponentManager componentManager;
    /**
     * Read from the base context when the wrapper is built; when true, getContext returns the
     * wrapper even while the base context is null.
     */
    public boolean contextFixDisabled;
    public ContextWrapper contextWrapper;
    /**
     * Monitor for the double-checked creation in componentManager().
     */
    public final Object lock = new Object();
    /**
     * Set before injecting, so whichever onAttach overload runs first injects and the other one
     * skips.
     */
    public boolean isInjected = false;

    public HiltBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends ViewBinding> inflate) {
        super(inflate);

    }


    @Override
    public final Object generatedComponent(){
        return this.componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attachment or after detach the base context is null, and unless the fix is
        // disabled null is returned rather than a wrapper.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        this.ensureContextWrapper();
        if (!isInjected) {
            isInjected = true;
            // The generated component must implement InAppPurchaseFragmentEntryPoint, and the
            // second cast means this base only works when the concrete subclass is an
            // InAppPurchaseFragment; any other subclass fails here with a ClassCastException.
            InAppPurchaseFragmentEntryPoint entryPoint = (InAppPurchaseFragmentEntryPoint) this.generatedComponent();
            entryPoint.injectInAppPurchaseFragment((InAppPurchaseFragment) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState){
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a context wrapped around this fragment, so views inflated
        // through it can reach the fragment's Hilt component.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public final FragmentComponentManager componentManager(){
        // Double-checked locking: the volatile field makes the unsynchronized first read see a
        // fully built manager, and the second check inside the lock stops two threads from each
        // creating one.
        if (this.componentManager == null) {
            Object monitor = this.lock;
            synchronized(monitor) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Built at most once; later attaches reuse it, which is why onAttach(Activity) insists
            // the activity has not changed.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A retained fragment reattached to a new activity would keep a wrapper around the old
        // one; checkState rejects that case with the given message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        if (!isInjected) {
            isInjected = true;
            InAppPurchaseFragmentEntryPoint entryPoint = (InAppPurchaseFragmentEntryPoint) this.generatedComponent();
            entryPoint.injectInAppPurchaseFragment((InAppPurchaseFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
