package app.minerel;

import android.view.View;

/**
 * View component created under an activity. It holds the singleton, activity-retained and activity
 * parents. The View argument is accepted but not stored, and this component declares no injections
 * of its own.
 */
final class DaggerApp_HiltComponents_SingletonC$ViewCImpl extends App_HiltComponents$ViewC {
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ViewCImpl viewCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public DaggerApp_HiltComponents_SingletonC$ViewCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl, View viewParam,
      int unused) {
    this(singletonCImpl, activityRetainedCImpl, activityCImpl, viewParam);
  }

  private DaggerApp_HiltComponents_SingletonC$ViewCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl, View viewParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;


  }
}
