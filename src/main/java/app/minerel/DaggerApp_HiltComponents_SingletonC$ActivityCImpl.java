package app.minerel;

import android.app.Activity;

import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.auth.AuthActivity;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.locations.LocationsActivity;
import app.minerel.ui.permissions.userconsent.UserConsentActivity;
import app.minerel.ui.permissions.vpnpermission.VpnPermissionActivity;
import app.minerel.ui.qr.QRCodeActivity;
import app.minerel.ui.qr.QRCodeSubscriptionActivity;
import app.minerel.ui.settings.SettingsActivity;
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity;
import app.minerel.ui.settings.ui.advanced.bririra.BririRaActivity;
import app.minerel.ui.settings.ui.general.language.LanguageActivity;
import app.minerel.ui.setupdevices.SetUpDevicesActivity;
import app.minerel.ui.support.SupportTicketActivity;

import b5.n_2;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

/**
 * Activity-scoped component. It keeps only the singleton and activity-retained parents, and every
 * activity member injection pulls its values from the singleton component's providers.
 */
final class DaggerApp_HiltComponents_SingletonC$ActivityCImpl extends App_HiltComponents$ActivityC {
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Self-reference, so the child builders can be handed this component under the same name they
   * use for the other parents.
   */
  private final DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public DaggerApp_HiltComponents_SingletonC$ActivityCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      Activity activityParam, int unused) {
    this(singletonCImpl, activityRetainedCImpl, activityParam);
  }

  /**
   * The Activity argument is accepted but never stored, so nothing in this component can reach the
   * activity instance itself.
   */
  private DaggerApp_HiltComponents_SingletonC$ActivityCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      Activity activityParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;


  }

  @Override
  public void injectBririRaActivity(BririRaActivity activity) {
    injectBririRaActivity2(activity);
  }

  @Override
  public void injectLanguageActivity(LanguageActivity activity) {
    injectLanguageActivity2(activity);
  }

  /**
   * SplashActivity takes no field injections here, so this override is left empty on purpose.
   */
  @Override
  public void injectSplashActivity(SplashActivity activity) {
    // There are no activity-level injections.
  }

  @Override
  public void injectSetUpDevicesActivity(SetUpDevicesActivity activity) {
    injectSetUpDevicesActivity2(activity);
  }

  @Override
  public void injectAuthActivity(AuthActivity activity) {
    injectAuthActivity2(activity);
  }

  @Override
  public void injectLocationsActivity(LocationsActivity activity) {
    injectLocationsActivity2(activity);
  }

  @Override
  public void injectSettingsActivity(SettingsActivity activity) {
    injectSettingsActivity2(activity);
  }

  @Override
  public void injectUserConsentActivity(UserConsentActivity activity) {
    injectUserConsentActivity2(activity);
  }

  @Override
  public void injectSupportTicketActivity(SupportTicketActivity activity) {
    injectSupportTicketActivity2(activity);
  }

  @Override
  public void injectQRCodeSubscriptionActivity(QRCodeSubscriptionActivity activity) {
    injectQRCodeSubscriptionActivity2(activity);
  }

  @Override
  public void injectQRCodeActivity(QRCodeActivity activity) {
    injectQRCodeActivity2(activity);
  }

  @Override
  public void injectAccountDetailsActivity(AccountDetailsActivity activity) {
    injectAccountDetailsActivity2(activity);
  }

  @Override
  public void injectVpnPermissionActivity(VpnPermissionActivity activity) {
    injectVpnPermissionActivity2(activity);
  }

  @Override
  public void injectDashboardActivity(DashboardActivity activity) {
    injectDashboardActivity2(activity);
  }

  @Override
  public void injectProtocolActivity(ProtocolActivity activity) {
    injectProtocolActivity2(activity);
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return new FragmentComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    // The view builder is the same builder type the fragment builder uses, built from the same
    // three parents.
    return new FragmentComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The factory is given the key set from getViewModelKeys and a builder from the singleton and
    // retained parents. A view model missing from the key set is not offered by this factory.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelBuilderImpl(singletonCImpl, activityRetainedCImpl));
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelBuilderImpl(singletonCImpl, activityRetainedCImpl);
  }

  /**
   * Builds the set of view-model class names. Each key maps to TRUE and the result is wrapped as a
   * map.
   */
  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // Validates the expected map size.
    B8.c_2.k(25, "expectedSize");
    // Initial capacity 25 matches the 25 entries added below and the size passed to the check
    // above. Keep all three in step when entries change.
    b5.h_2.a_2<String, Boolean> builder = new b5.h_2.a_2<>(25);
    Boolean present = Boolean.TRUE;
    // View models are keyed by their class names.
    builder.b("F1.n", present);
    builder.b("j2.c", present);
    builder.b("H1.e", present);
    builder.b("O1.a", present);
    builder.b("app.minerel.ui.dashboard.c", present);
    builder.b("p2.g", present);
    builder.b("app.minerel.ui.dashboard.ui.home.c", present);
    builder.b("app.minerel.ui.auth.signup.inapppurchase.e", present);
    builder.b("q2.g", present);
    builder.b("Z1.b", present);
    builder.b("a2.p", present);
    builder.b("app.minerel.ui.auth.login.d", present);
    builder.b("k2.o", present);
    builder.b("g2.f", present);
    builder.b("W1.h", present);
    builder.b("app.minerel.ui.locations.ui.search.a", present);
    builder.b("app.minerel.ui.settings.a", present);
    builder.b("app.minerel.ui.setupdevices.b", present);
    builder.b("P1.h", present);
    builder.b("l2.b", present);
    builder.b("app.minerel.ui.settings.ui.advanced.bririra.home.c", present);
    builder.b("r2.h", present);
    builder.b("e2.g", present);
    builder.b("Q1.p", present);
    builder.b("f2.e", present);
    n_2 keys = builder.a();
    return new T6.b_2<>(keys);
  }

  /**
   * DashboardActivity is the only one here that also gets the persistence storage. Both values
   * come from singleton providers, so every activity shares the same instances.
   */
  private DashboardActivity injectDashboardActivity2(DashboardActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    instance.persistenceStorage = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getPersistencePreferenceStorageProvider(singletonCImpl).get();
    return instance;
  }

  private UserConsentActivity injectUserConsentActivity2(UserConsentActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private VpnPermissionActivity injectVpnPermissionActivity2(VpnPermissionActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private SetUpDevicesActivity injectSetUpDevicesActivity2(SetUpDevicesActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private BririRaActivity injectBririRaActivity2(BririRaActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private QRCodeActivity injectQRCodeActivity2(QRCodeActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private ProtocolActivity injectProtocolActivity2(ProtocolActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private QRCodeSubscriptionActivity injectQRCodeSubscriptionActivity2(
      QRCodeSubscriptionActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private AccountDetailsActivity injectAccountDetailsActivity2(AccountDetailsActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  /**
   * AuthActivity gets both the user manager and the billing lifecycle, and both come from the
   * singleton providers.
   */
  private AuthActivity injectAuthActivity2(AuthActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    instance.billingClientLifecycle = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getBillingClientLifecycleProvider(singletonCImpl).get();
    return instance;
  }

  private LanguageActivity injectLanguageActivity2(LanguageActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private LocationsActivity injectLocationsActivity2(LocationsActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private SupportTicketActivity injectSupportTicketActivity2(SupportTicketActivity instance) {
    instance.userManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  /**
   * Holds a single constant index of 0 and nothing else.
   */
  public static final class Constants {
    public static final int index = 0;
  }
}
