package app.minerel;

import android.app.Service;

/**
 * Service-scoped component. It keeps only the singleton parent, and the Service argument is
 * accepted but not stored.
 */
final class DaggerApp_HiltComponents_SingletonC$ServiceCImpl extends App_HiltComponents$ServiceC {
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ServiceCImpl serviceCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public DaggerApp_HiltComponents_SingletonC$ServiceCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, Service serviceParam,
      int unused) {
    this(singletonCImpl, serviceParam);
  }

  private DaggerApp_HiltComponents_SingletonC$ServiceCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, Service serviceParam) {
    this.singletonCImpl = singletonCImpl;


  }
}
