/*
 * Abstract base for a view-binding fragment that wires itself into Hilt. It lazily creates one
 * FragmentComponentManager, wraps the host context so lookups go through that component, and
 * injects members on the first attach. Both onAttach overloads call ensureContextWrapper and then
 * set injected before calling injectRenvaTorFragment, so injection runs at most once per instance.
 * getContext, onGetLayoutInflater and the default view model factory all hand out Hilt-aware
 * versions. The injection cast assumes the concrete instance is a RenvaTorFragment.
 */
package renvator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.minerel.ui.auth.renvaTor.RenvaTorFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import fragment.BaseBindingFragment;

import kotlin.jvm.functions.Function3;

public abstract class HiltFragment<viewBinding extends ViewBinding> extends BaseBindingFragment<viewBinding> implements GeneratedComponentManagerHolder {
   /**
    * volatile together with componentManagerLock gives double-checked locking, so a single manager
    * is created even if the first calls are concurrent.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   /**
    * Set from FragmentGetContextFix when the wrapper is built; while false, getContext returns
    * null whenever the base context is missing.
    */
   public boolean contextChecked;
   public ContextWrapper contextWrapper;
   public boolean injected = false;

   /**
    * The binding inflater is forwarded unchanged to BaseBindingFragment.
    */
   public HiltFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> bindingInflater) {
      super(bindingInflater);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final Context getContext() {
      Context superContext = super.getContext();
      // With no base context and contextChecked false, this returns null as a detached fragment
      // would; otherwise it builds the wrapper if needed and returns it in place of the base
      // context.
      if (superContext == null && !this.contextChecked) {
         return null;
      } else {
         this.ensureContextWrapper();
         return (Context)this.contextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
      // The stock factory is wrapped so that Hilt can supply view models, with the stock one given
      // as its fallback.
      return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // The wrapper exists before injection on every attach, so later getContext calls return it.
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         ((FragmentEntryPoint)this.generatedComponent()).injectRenvaTorFragment((RenvaTorFragment)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning the inflater into a Hilt context wrapper lets views inflated by this fragment
      // reach its component.
      LayoutInflater inflater = superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
      return inflater;
   }

   @Override
   public final FragmentComponentManager componentManager() {
      Object lock;
      // The outer null check skips the lock once the manager exists; the inner check, under the
      // lock, stops two threads that both saw null from each creating a manager.
      if (this.componentManager == null) {
         lock = this.componentManagerLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }

   public final void ensureContextWrapper() {
      // The wrapper is built only once, so later attaches keep the first one, which is why
      // onAttach(Activity) compares its activity.
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Whether the getContext fix is disabled for this base context decides the null case in
         // getContext.
         this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      boolean sameActivity;
      // A wrapper left from an earlier attach must belong to the same activity; re-attaching to a
      // different activity makes the state check below throw.
      if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         ((FragmentEntryPoint)this.generatedComponent()).injectRenvaTorFragment((RenvaTorFragment)UnsafeCasts.unsafeCast(this));
      }

   }
}
