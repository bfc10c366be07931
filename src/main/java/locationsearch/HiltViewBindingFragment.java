/*
 * Keeps a lazily created Hilt fragment component, builds a context wrapper from the host context,
 * and injects the fragment as a SearchFragment once it is attached. Both onAttach overloads call
 * initContextWrapper first. Then, guarded by the injected flag, they get the generated component
 * through componentManager and pass this fragment to injectSearchFragment. getContext and
 * onGetLayoutInflater give out wrapped contexts, so lookups made from this fragment go through the
 * component manager's wrapper. Any subclass that is not a SearchFragment fails the cast in
 * injection with ClassCastException.
 */
package locationsearch;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.minerel.ui.locations.ui.search.SearchFragment;

import connection.LoginBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

/**
 * Hilt base fragment that owns the fragment component and injects {@link SearchFragment} on attach.
 *
 * @param <ViewBindingType> The view binding type of the fragment.
 */
public abstract class HiltViewBindingFragment<ViewBindingType extends ViewBinding>
        extends LoginBaseFragment<ViewBindingType>
        implements GeneratedComponentManagerHolder {

    /**
     * Built once by initContextWrapper and reused after that; it stays null until then.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read in the same call that builds contextWrapper. While it is false, getContext returns null
     * whenever the base context is null.
     */
    public boolean fragmentGetContextFixDisabled;

    /**
     * Declared volatile so the unsynchronized null check in componentManager sees a fully
     * constructed instance that another thread published.
     */
    public volatile FragmentComponentManager componentManagerInstance;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injecting in either onAttach overload, so the fragment is injected at most once
     * even if both overloads run.
     */
    public boolean injected = false;

    /**
     * Constructs the HiltViewBindingFragment with the given inflate function.
     *
     * @param inflate The function that inflates the view binding.
     */
    public HiltViewBindingFragment(
            @NotNull Function3<? super LayoutInflater, ? super ViewGroup,
                    ? super Boolean, ? extends ViewBindingType> inflate
    ) {
        super(inflate);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null. The second
     * check stops two racing threads from creating two managers.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Builds the wrapper only on the first call. Later calls keep the first wrapper and flag, even
     * if the base context has changed since.
     */
    public final void initContextWrapper(){
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns null before attach unless the fix flag is disabled; otherwise it returns the wrapped
     * context, creating it on demand.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    /**
     * Passes the default factory through Hilt's DefaultViewModelFactories, so view models
     * requested from this fragment use the Hilt factory.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The wrapper and injection come after super.onAttach so that the base context read by
     * initContextWrapper is already set.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((SearchFragmentEntryPoint) generatedComponent()).injectSearchFragment((SearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Clones the inflater with a wrapper, so views inflated for this fragment see a context tied
     * to this fragment's component manager.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Checks the existing wrapper before initContextWrapper runs, because that call would
     * otherwise keep the old wrapper. Attaching a second time to a different activity fails the
     * precondition with IllegalStateException.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = contextWrapper;
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((SearchFragmentEntryPoint) generatedComponent()).injectSearchFragment((SearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
