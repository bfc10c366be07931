package app.minerel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Root component for the whole app; it carries no scope annotation, and its bindings outlive all
 * others. It also builds the activity-retained and service components through the builder entry
 * points listed.
 */
public abstract class App_HiltComponents$SingletonC implements
    App_GeneratedInjector,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {

  /**
   * Called once on the App instance so its own fields are injected before any child component is
   * built from it.
   */
  @Override
  public abstract void injectApp(App app);
}
