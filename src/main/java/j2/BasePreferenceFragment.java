/*
 * Gives a preference fragment a Hilt component manager built on first use and routes view-model
 * creation through Hilt's fragment factory. It also injects the fragment's fields once, on its
 * first attach.
 */
package j2;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import advanced.SettingsFragmentEntryPoint;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the advanced SettingsFragment: its component comes from the host activity's, it is
 * injected once on attach through SettingsFragmentEntryPoint, and its view models come from Hilt's
 * factory.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
    private FragmentComponentManager fragmentComponentManager;
    /**
     * Keeps onAttach from injecting again when the same fragment is detached and attached a second
     * time.
     */
    private boolean injected;

    @Override
    public final synchronized FragmentComponentManager componentManager() {
        // Built on the first call and kept afterwards; synchronized so concurrent callers share
        // one manager.
        if (fragmentComponentManager == null) fragmentComponentManager = new FragmentComponentManager(this);
        return fragmentComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework's default factory to Hilt's factory, which uses it for view models
        // that Hilt does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (injected) return;
        injected = true;
        ((SettingsFragmentEntryPoint) generatedComponent()).injectAdvancedFragment(UnsafeCasts.<SettingsFragment>unsafeCast(this));
    }
}
