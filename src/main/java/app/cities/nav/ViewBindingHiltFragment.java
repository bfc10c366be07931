/*
 * Base fragment that adds Hilt injection to a view-binding fragment. A FragmentComponentManager is
 * created lazily and supplies the generated component. On the first onAttach, that component
 * injects this instance as a CitiesFragment, and the injected flag keeps this to one time.
 * getContext and onGetLayoutInflater hand out contexts wrapped by the component manager, and the
 * view-model factory is routed through Hilt's default factories.
 */
package app.cities.nav;

import connection.LoginBaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.minerel.ui.locations.ui.cities.CitiesFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

public abstract class ViewBindingHiltFragment<viewBinding extends ViewBinding> extends LoginBaseFragment<viewBinding> implements GeneratedComponentManagerHolder {
   /**
    * Volatile so the unlocked read in componentManager sees a fully built instance created on
    * another thread.
    */
   public volatile FragmentComponentManager componentManagerInstance;
   public final Object componentManagerLock = new Object();
   public ContextWrapper contextWrapper;
   public boolean fragmentGetContextFixDisabled;
   public boolean injected = false;

   public ViewBindingHiltFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> bindingInflater) {
      super(bindingInflater);
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked locking around lazy creation of the component manager
      if (this.componentManagerInstance == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManagerInstance == null) {
               this.componentManagerInstance = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManagerInstance;
   }

   /**
    * Builds the wrapper once. Both the wrapper and the fix flag read super.getContext(), so this
    * needs the fragment to already have a host context, as in onAttach.
    */
   public final void initContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Once the base context is gone and the fix is enabled, null is returned instead of the old
      // wrapper. With the fix disabled, an already built wrapper keeps being returned after
      // detach.
      if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
         return null;
      }
      this.initContextWrapper();
      return this.contextWrapper;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      if (!this.injected) {
         this.injected = true;
         // The cast needs the generated component to implement CitiesFragmentEntryPoint, and
         // unsafeCast assumes this instance is a CitiesFragment.
         CitiesFragmentEntryPoint entryPoint = (CitiesFragmentEntryPoint)this.generatedComponent();
         CitiesFragment fragment = UnsafeCasts.unsafeCast(this);
         entryPoint.injectCitiesFragment(fragment);
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // The inflater is cloned over a context wrapped for this fragment, so views inflated here
      // see that wrapper rather than the bare inflater context.
      Context context = FragmentComponentManager.createContextWrapper(inflater, this);
      return inflater.cloneInContext(context);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // If the fragment is attached to a different activity than the one its wrapper was built
      // for, the wrapper would be stale, so the check fails.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      // Both onAttach overloads share the injected flag. Whichever runs first performs injection,
      // and the other skips it.
      if (!this.injected) {
         this.injected = true;
         CitiesFragmentEntryPoint entryPoint = (CitiesFragmentEntryPoint)this.generatedComponent();
         CitiesFragment fragment = UnsafeCasts.unsafeCast(this);
         entryPoint.injectCitiesFragment(fragment);
      }
   }
}
