package app.minerel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.minerel.common.data.dashboard.DashboardRepository;
import app.minerel.common.data.dashboard.navigation.NavigationDataSource;
import app.minerel.common.data.subscription.InAppPurchaseRemoteDataSource;
import app.minerel.common.data.subscription.InAppPurchaseRepository;
import app.minerel.common.data.zendesk.ZenDeskRemoteDataSource;
import app.minerel.common.data.zendesk.ZenDeskRepository;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Map;

/**
 * View-model-scope component: it holds one provider per injectable view model and exposes them by
 * class name. The singleton and activity-retained components are passed in and outlive this one.
 */
final class DaggerApp_HiltComponents_SingletonC$ViewModelCImpl extends App_HiltComponents$ViewModelC {
   /**
    * Alias of this, passed to every SwitchingProvider so it can call the view-model-scope helpers.
    */
   private final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl = this;

   private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

   private final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

   private T6.Factory<F1.n> accountDetailsViewModelProvider;

   private T6.Factory<j2.c> advancedFragmentViewModelProvider;

   private T6.Factory<H1.e> authViewModelProvider;

   private T6.Factory<O1.a> billingViewModelProvider;

   private T6.Factory<app.minerel.ui.dashboard.c> dashboardViewModelProvider;

   private T6.Factory<p2.g> generalViewModelProvider;

   private T6.Factory<app.minerel.ui.dashboard.ui.home.c> homeViewModelProvider;

   private T6.Factory<app.minerel.ui.auth.signup.inapppurchase.e> inAppPurchaseViewModelProvider;

   private T6.Factory<q2.g> languageViewModelProvider;

   private T6.Factory<Z1.b> locationsActivityViewModelProvider;

   private T6.Factory<a2.p> locationsViewModelProvider;

   private T6.Factory<app.minerel.ui.auth.login.d> loginViewModelProvider;

   private T6.Factory<k2.o> protocolViewModelProvider;

   private T6.Factory<g2.f> qRCodeSubscriptionViewModelProvider;

   private T6.Factory<W1.h> reviewViewModelProvider;

   private T6.Factory<app.minerel.ui.locations.ui.search.a> searchViewModelProvider;

   private T6.Factory<app.minerel.ui.settings.a> settingsViewModelProvider;

   private T6.Factory<app.minerel.ui.setupdevices.b> setupOtherDevicesViewModelProvider;

   private T6.Factory<P1.h> signUpWithEmailViewModelProvider;

   private T6.Factory<l2.b> splitTunnelViewModelProvider;

   private T6.Factory<app.minerel.ui.settings.ui.advanced.bririra.home.c> splitTunnelViewModelProvider2;

   private T6.Factory<r2.h> supportViewModelProvider;

   private T6.Factory<e2.g> userConsentViewModelProvider;

   private T6.Factory<Q1.p> userOnBoardingViewModelProvider;

   private T6.Factory<f2.e> vpnPermissionViewModelProvider;

   /**
    * The trailing int only picks this public overload; its value is ignored and the call goes
    * straight to the private constructor.
    */
   public DaggerApp_HiltComponents_SingletonC$ViewModelCImpl(
       DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
       SavedStateHandle savedStateHandle, ViewModelLifecycle lifecycle, int marker) {
    this(singletonCImpl, activityRetainedCImpl, savedStateHandle, lifecycle);
  }

   /**
    * The providers are created only after both parent components are stored, since each
    * SwitchingProvider captures singletonCImpl at construction.
    */
   private DaggerApp_HiltComponents_SingletonC$ViewModelCImpl(
       DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
       SavedStateHandle savedStateHandleProvider, ViewModelLifecycle viewModelLifecycleProvider) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;

    // The saved state handle and lifecycle are accepted but not used by any provider in
    // initialize().
    initialize(savedStateHandleProvider, viewModelLifecycleProvider);

  }

  /**
   * Static accessors let the nested SwitchingProvider reach the private builder methods through an
   * explicit instance rather than an outer this.
   */
  public static DashboardRepository getDashboardRepository(DaggerApp_HiltComponents_SingletonC$ViewModelCImpl impl) {
    return impl.dashboardRepository();
  }

  public static InAppPurchaseRepository getInAppPurchaseRepository(DaggerApp_HiltComponents_SingletonC$ViewModelCImpl impl) {
    return impl.inAppPurchaseRepository();
  }

  public static D1.PushNotificationMessaging getPushNotificationMessaging(DaggerApp_HiltComponents_SingletonC$ViewModelCImpl impl) {
    return impl.pushNotificationMessaging();
  }

  public static ZenDeskRepository getZenDeskRepository(DaggerApp_HiltComponents_SingletonC$ViewModelCImpl impl) {
    return impl.zenDeskRepository();
  }

  /**
   * Builds a new DashboardRepository and NavigationDataSource on every call; only the user manager
   * comes from the shared singleton provider.
   */
  private DashboardRepository dashboardRepository() {
    return new DashboardRepository(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getUserManagerProvider(singletonCImpl).get(),
         navigationDataSource());
  }

  /**
   * A new data source on each call, wired from the application context plus the shared network
   * handler and dialer API providers.
   */
  private InAppPurchaseRemoteDataSource inAppPurchaseRemoteDataSource() {
    return new InAppPurchaseRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getApplicationContextModule(singletonCImpl)),
         DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getNetworkHandlerProvider(singletonCImpl).get(),
         DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getDialerApiProvider(singletonCImpl).get());
  }

  /**
   * Not cached: each caller gets its own InAppPurchaseRepository over its own remote data source.
   */
  private InAppPurchaseRepository inAppPurchaseRepository() {
    return new InAppPurchaseRepository(inAppPurchaseRemoteDataSource());
  }

  /**
   * Only creates cheap provider objects; no view model or repository is built until get() is
   * called.
   */
  private void initialize(final SavedStateHandle savedStateHandleProvider,
      final ViewModelLifecycle viewModelLifecycleProvider) {
    // Ids 0 to 24 are assigned in the same order as the switch cases in SwitchingProvider.get()
    // and the keys in getHiltViewModelMap(). Adding a view model means a new field, the next free
    // id here, a matching case and a matching map entry, and raising the size of 25 in the map.
    this.accountDetailsViewModelProvider = new SwitchingProvider<F1.n>(singletonCImpl, viewModelCImpl, 0);
    this.advancedFragmentViewModelProvider = new SwitchingProvider<j2.c>(singletonCImpl, viewModelCImpl, 1);
    this.authViewModelProvider = new SwitchingProvider<H1.e>(singletonCImpl, viewModelCImpl, 2);
    this.billingViewModelProvider = new SwitchingProvider<O1.a>(singletonCImpl, viewModelCImpl, 3);
    this.dashboardViewModelProvider = new SwitchingProvider<app.minerel.ui.dashboard.c>(singletonCImpl, viewModelCImpl, 4);
    this.generalViewModelProvider = new SwitchingProvider<p2.g>(singletonCImpl, viewModelCImpl, 5);
    this.homeViewModelProvider = new SwitchingProvider<app.minerel.ui.dashboard.ui.home.c>(singletonCImpl, viewModelCImpl, 6);
    this.inAppPurchaseViewModelProvider = new SwitchingProvider<app.minerel.ui.auth.signup.inapppurchase.e>(singletonCImpl, viewModelCImpl, 7);
    this.languageViewModelProvider = new SwitchingProvider<q2.g>(singletonCImpl, viewModelCImpl, 8);
    this.locationsActivityViewModelProvider = new SwitchingProvider<Z1.b>(singletonCImpl, viewModelCImpl, 9);
    this.locationsViewModelProvider = new SwitchingProvider<a2.p>(singletonCImpl, viewModelCImpl, 10);
    this.loginViewModelProvider = new SwitchingProvider<app.minerel.ui.auth.login.d>(singletonCImpl, viewModelCImpl, 11);
    this.protocolViewModelProvider = new SwitchingProvider<k2.o>(singletonCImpl, viewModelCImpl, 12);
    this.qRCodeSubscriptionViewModelProvider = new SwitchingProvider<g2.f>(singletonCImpl, viewModelCImpl, 13);
    this.reviewViewModelProvider = new SwitchingProvider<W1.h>(singletonCImpl, viewModelCImpl, 14);
    this.searchViewModelProvider = new SwitchingProvider<app.minerel.ui.locations.ui.search.a>(singletonCImpl, viewModelCImpl, 15);
    this.settingsViewModelProvider = new SwitchingProvider<app.minerel.ui.settings.a>(singletonCImpl, viewModelCImpl, 16);
    this.setupOtherDevicesViewModelProvider = new SwitchingProvider<app.minerel.ui.setupdevices.b>(singletonCImpl, viewModelCImpl, 17);
    this.signUpWithEmailViewModelProvider = new SwitchingProvider<P1.h>(singletonCImpl, viewModelCImpl, 18);
    this.splitTunnelViewModelProvider = new SwitchingProvider<l2.b>(singletonCImpl, viewModelCImpl, 19);
    this.splitTunnelViewModelProvider2 = new SwitchingProvider<app.minerel.ui.settings.ui.advanced.bririra.home.c>(singletonCImpl, viewModelCImpl, 20);
    this.supportViewModelProvider = new SwitchingProvider<r2.h>(singletonCImpl, viewModelCImpl, 21);
    this.userConsentViewModelProvider = new SwitchingProvider<e2.g>(singletonCImpl, viewModelCImpl, 22);
    this.userOnBoardingViewModelProvider = new SwitchingProvider<Q1.p>(singletonCImpl, viewModelCImpl, 23);
    this.vpnPermissionViewModelProvider = new SwitchingProvider<f2.e>(singletonCImpl, viewModelCImpl, 24);
  }

  private NavigationDataSource navigationDataSource() {
    return new NavigationDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getApplicationContextModule(singletonCImpl)));
  }

  /**
   * Each call creates a new messaging object over the shared notification repository, user
   * manager, dispatcher and profile handler.
   */
  private D1.PushNotificationMessaging pushNotificationMessaging() {
    return new D1.PushNotificationMessaging(DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getNotificationRepository(singletonCImpl),
        DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getUserManagerProvider(singletonCImpl).get(),
         DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getCoroutinesDispatcherProvider(singletonCImpl).get(),
         DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getUserProfileHandlerProvider(singletonCImpl).get());
  }

  /**
   * Takes the same three inputs as inAppPurchaseRemoteDataSource(), and like it is rebuilt on each
   * call.
   */
  private ZenDeskRemoteDataSource zenDeskRemoteDataSource() {
    return new ZenDeskRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getApplicationContextModule(singletonCImpl)),
         DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getNetworkHandlerProvider(singletonCImpl).get(),
         DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getDialerApiProvider(singletonCImpl).get());
  }

  /**
   * New on each call; case 0, case 6, case 14 and case 21 in SwitchingProvider each get a separate
   * instance.
   */
  private ZenDeskRepository zenDeskRepository() {
    return new ZenDeskRepository(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

        .getUserManagerProvider(singletonCImpl).get(),
         zenDeskRemoteDataSource());
  }

  /**
   * No view model here takes assisted arguments, so the assisted map is always empty.
   */
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return b5.BuiltMap.EMPTY;
  }

  /**
   * Builds a new map on each call, but the entries are the same provider objects created once in
   * initialize().
   */
  @Override
  public Map<Class<?>, h7.Provider<ViewModel>> getHiltViewModelMap() {
    // The 25 must equal the number of put calls below. The builder is sized up front from it, so
    // adding or removing an entry without changing both values leaves the count out of step.
    B8.Preconditions2.checkNonNegative(25, "expectedSize");
    b5.FixedMap.Builder builder = new b5.FixedMap.Builder<>(25);
    builder.put("F1.n", accountDetailsViewModelProvider);
    builder.put("j2.c", advancedFragmentViewModelProvider);
    builder.put("H1.e", authViewModelProvider);
    builder.put("O1.a", billingViewModelProvider);
    builder.put("app.minerel.ui.dashboard.c", dashboardViewModelProvider);
    builder.put("p2.g", generalViewModelProvider);
    builder.put("app.minerel.ui.dashboard.ui.home.c", homeViewModelProvider);
    builder.put("app.minerel.ui.auth.signup.inapppurchase.e", inAppPurchaseViewModelProvider);
    builder.put("q2.g", languageViewModelProvider);
    builder.put("Z1.b", locationsActivityViewModelProvider);
    builder.put("a2.p", locationsViewModelProvider);
    builder.put("app.minerel.ui.auth.login.d", loginViewModelProvider);
    builder.put("k2.o", protocolViewModelProvider);
    builder.put("g2.f", qRCodeSubscriptionViewModelProvider);
    builder.put("W1.h", reviewViewModelProvider);
    builder.put("app.minerel.ui.locations.ui.search.a", searchViewModelProvider);
    builder.put("app.minerel.ui.settings.a", settingsViewModelProvider);
    builder.put("app.minerel.ui.setupdevices.b", setupOtherDevicesViewModelProvider);
    builder.put("P1.h", signUpWithEmailViewModelProvider);
    builder.put("l2.b", splitTunnelViewModelProvider);
    builder.put("app.minerel.ui.settings.ui.advanced.bririra.home.c", splitTunnelViewModelProvider2);
    builder.put("r2.h", supportViewModelProvider);
    builder.put("e2.g", userConsentViewModelProvider);
    builder.put("Q1.p", userOnBoardingViewModelProvider);
    builder.put("f2.e", vpnPermissionViewModelProvider);
    // Each key is the fully qualified class name of the type its provider builds. A key that
    // differs from that class name cannot be looked up, so that view model cannot be obtained
    // through this map.
    b5.BuiltMap builtMap = builder.build();
    // Keys are class names; the wrapper resolves them by class
    return new T6.ClassNameKeyMap<>(builtMap);
  }

  public static final class SwitchingProvider<T> implements T6.Factory<T> {
    /**
     * Shared singleton-scope dependencies are read from this component on every get(), so each
     * view model receives whatever instances those providers hand out at build time.
     */
    public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    /**
     * Held so that the cases can reach the view-model-scope helpers (getZenDeskRepository and
     * others), which build fresh objects on each call.
     */
    public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl;
    public final int id;

    public SwitchingProvider(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
        DaggerApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.viewModelCImpl = viewModelCImpl;
      this.id = id;
    }

    /**
     * The cast is unchecked; correctness rests only on the id-to-type pairing set up in
     * initialize().
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // The id picks which view model to build, so case N must construct the same type that
      // initialize() gave id N and that getHiltViewModelMap() keys under that type's name. If a
      // case is renumbered without the other two places, the map hands out a view model of the
      // wrong class and the unchecked cast below fails only later, at the caller's use site.
      switch (id) {
        case 0: // F1.n 
        return (T) new F1.n(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserProfileHandlerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$ViewModelCImpl.getPushNotificationMessaging(viewModelCImpl),
           DaggerApp_HiltComponents_SingletonC$ViewModelCImpl.getZenDeskRepository(viewModelCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getEncryptedPreferenceStorageProvider(singletonCImpl).get());

        case 1: // j2.c 
        return (T) new j2.c(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPersistencePreferenceStorageProvider(singletonCImpl).get());

        case 2: // H1.e 
        return (T) new H1.e(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get());

        case 3: // O1.a 
        return (T) new O1.a(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getBillingClientLifecycleProvider(singletonCImpl).get());

        case 4: // app.minerel.ui.dashboard.c 
        return (T) new app.minerel.ui.dashboard.c(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getDefaultSharedPreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getGsonProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserProfileHandlerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSettingsRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getNotificationRepository(singletonCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPersistencePreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$ViewModelCImpl.getDashboardRepository(viewModelCImpl));

        case 5: // p2.g 
        return (T) new p2.g(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getLocationRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPersistencePreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSettingsRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSplitTunnelRepositoryProvider(singletonCImpl).get());

        case 6: // app.minerel.ui.dashboard.ui.home.c 
        return (T) new app.minerel.ui.dashboard.ui.home.c(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomDataManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSharedPreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$ViewModelCImpl.getZenDeskRepository(viewModelCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getLocationRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNetworkHandlerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getRecentConnectionProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getErrorRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSwitchServerRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getIpAddressManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPersistencePreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getGsonProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserProfileHandlerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSettingsRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getNotificationRepository(singletonCImpl));

        case 7: // app.minerel.ui.auth.signup.inapppurchase.e 
        return (T) new app.minerel.ui.auth.signup.inapppurchase.e(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getEncryptedPreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getDecryptKey(singletonCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getIAPRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$ViewModelCImpl.getInAppPurchaseRepository(viewModelCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getLoginRepository(singletonCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserProfileHandlerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getLocationRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSplitTunnelRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPersistencePreferenceStorageProvider(singletonCImpl).get());

        case 8: // q2.g 
        return (T) new q2.g(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSettingsRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getOtherDevicesRepositoryProvider(singletonCImpl).get());

        case 9: // Z1.b 
        return (T) new Z1.b(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get());

        case 10: // a2.p 
        return (T) new a2.p(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getLocationRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSwitchServerRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNetworkHandlerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getRecentConnectionProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPersistencePreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getGsonProvider(singletonCImpl).get());

        case 11: // app.minerel.ui.auth.login.d 
        return (T) new app.minerel.ui.auth.login.d(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getLoginRepository(singletonCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getDecryptKey(singletonCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPushNotificationHandlerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserProfileHandlerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getAccessTokenRepository(singletonCImpl));

        case 12: // k2.o 
        return (T) new k2.o(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPersistencePreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getRecentConnectionProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomDataManagerProvider(singletonCImpl).get());

        case 13: // g2.f 
        return (T) new g2.f(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get());

        case 14: // W1.h 
        return (T) new W1.h(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPersistencePreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$ViewModelCImpl.getZenDeskRepository(viewModelCImpl));

        case 15: // app.minerel.ui.locations.ui.search.a 
        return (T) new app.minerel.ui.locations.ui.search.a(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getLocationRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSwitchServerRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNetworkHandlerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getRecentConnectionProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPersistencePreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getGsonProvider(singletonCImpl).get());

        case 16: // app.minerel.ui.settings.a 
        return (T) new app.minerel.ui.settings.a(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSplitTunnelRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomDataManagerProvider(singletonCImpl).get());

        case 17: // app.minerel.ui.setupdevices.b 
        return (T) new app.minerel.ui.setupdevices.b(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getOtherDevicesRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get());

        case 18: // P1.h 
        return (T) new P1.h(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSignUpRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getIAPRepositoryProvider(singletonCImpl).get());

        case 19: // l2.b 
        return (T) new l2.b(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get());

        case 20: // app.minerel.ui.settings.ui.advanced.bririra.home.c 
        return (T) new app.minerel.ui.settings.ui.advanced.bririra.home.c(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSplitTunnelRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getPersistencePreferenceStorageProvider(singletonCImpl).get());

        case 21: // r2.h 
        return (T) new r2.h(DaggerApp_HiltComponents_SingletonC$ViewModelCImpl.getZenDeskRepository(viewModelCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getEncryptedPreferenceStorageProvider(singletonCImpl).get());

        case 22: // e2.g 
        return (T) new e2.g(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get());

        case 23: // Q1.p 
        return (T) new Q1.p(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getApplicationContextModule(singletonCImpl)),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getSettingsRepositoryProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getEncryptedPreferenceStorageProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getAccessTokenRepository(singletonCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserProfileHandlerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getLoginRepository(singletonCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getCoroutinesDispatcherProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getDecryptKey(singletonCImpl),
           DaggerApp_HiltComponents_SingletonC$ViewModelCImpl.getPushNotificationMessaging(viewModelCImpl),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getLocationRepositoryProvider(singletonCImpl).get());

        case 24: // f2.e 
        return (T) new f2.e(DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getUserManagerProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getAtomProvider(singletonCImpl).get(),
           DaggerApp_HiltComponents_SingletonC$SingletonCImpl

              .getNotificationHelperProvider(singletonCImpl).get());

        // Reached only for an id outside 0 to 24, which initialize() never assigns, so it signals
        // the id table and the switch have drifted apart.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Its value is never read in this file; the type works only as a tag.
   */
  public static final class Marker {
    public static final int VALUE = 0;
  }
}
