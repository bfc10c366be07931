package app.minerel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Activity-retained component. It lives across configuration changes and is the parent of the
 * activity components built through activityComponentBuilder.
 */
final class DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl extends App_HiltComponents$ActivityRetainedC {
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      SavedStateHandleHolder savedStateHandleHolderParam, int unused) {
    this(singletonCImpl, savedStateHandleHolderParam);
  }

  /**
   * The saved-state holder is passed to initialize but never stored or read there.
   */
  private DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      SavedStateHandleHolder savedStateHandleHolderParam) {
    this.singletonCImpl = singletonCImpl;
    initialize(savedStateHandleHolderParam);
  }

  private T6.c_2<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

  @SuppressWarnings("unchecked")
  private void initialize(SavedStateHandleHolder savedStateHandleHolderParam) {
    // The lifecycle provider is wrapped by T6.a_2.a before it is kept, and every call to
    // getActivityRetainedLifecycle goes through this wrapped provider.
    this.provideActivityRetainedLifecycleProvider = T6.a_2.a(new ActivityRetainedLifecycleProvider<>());
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilderImpl(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return provideActivityRetainedLifecycleProvider.get();
  }

  /**
   * Adapter that lets the static lifecycle factory be used as a T6.c_2 provider. The unchecked
   * cast relies on the provider only ever being used with ActivityRetainedLifecycle.
   */
  public static final class ActivityRetainedLifecycleProvider<T> implements T6.c_2<T> {
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
  }
}
