/*
 * Base for view-binding fragments that connects them to a Hilt fragment component. On attach it
 * wraps the host context, then injects the instance once through SignUpFragmentEntryPoint.
 * getContext, the layout inflater and the default view model factory all go through the same
 * component manager and context wrapper. The component manager is created lazily under a lock, and
 * the context wrapper is built on the first attach or context request.
 */
package P1;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.minerel.ui.auth.signup.signup.SignUpWithEmailFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import fragment.BaseBindingFragment;

import kotlin.jvm.functions.Function3;

public abstract class HiltViewBindingFragment<viewBinding extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<viewBinding> implements GeneratedComponentManagerHolder {
   /**
    * Hilt wrapper around the host context; ensureContextWrapper builds it once and later calls
    * reuse it.
    */
   public ContextWrapper contextWrapper;
   public boolean contextFixDisabled;
   /**
    * Volatile so that the unlocked null check in componentManager sees a manager fully published
    * by another thread.
    */
   public volatile FragmentComponentManager componentManagerInstance;
   public final Object componentLock;
   /**
    * Set before injection so members are injected at most once per instance, whichever onAttach
    * overload runs first.
    */
   public boolean injected;

   public HiltViewBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends viewBinding> bindingInflater) {
      super(bindingInflater);
      this.injected = false;
      Object lock = new Object();
      this.componentLock = lock;
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked locking: the outer check skips the lock once the manager exists, and the
      // inner one stops two threads that both saw null from creating two managers.
      if (this.componentManagerInstance == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManagerInstance == null) {
               this.componentManagerInstance = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManagerInstance;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final android.content.Context getContext() {
      // Before attach, with the fix enabled, this reports no context rather than wrapping a null
      // one.
      if (super.getContext() == null && !this.contextFixDisabled) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.contextWrapper;
      }
   }

   public final void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // The flag is read once, from the same host context as the wrapper, and is not refreshed
         // afterwards.
         this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // checkState fails if a wrapper already exists for a different activity, which happens when
      // one instance is attached to a second host.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      if (!this.injected) {
         // The cast assumes this instance is a SignUpWithEmailFragment; the component then injects
         // that fragment's members.
         this.injected = true;
         ((SignUpFragmentEntryPoint)this.generatedComponent()).injectSignUpWithEmailFragment((SignUpWithEmailFragment) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         ((SignUpFragmentEntryPoint)this.generatedComponent()).injectSignUpWithEmailFragment((SignUpWithEmailFragment) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater onto a component-aware wrapper so that views inflated for this
      // fragment resolve through the Hilt context rather than the bare host.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
