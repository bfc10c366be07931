/*
 * Builds the app's object graph on demand. SingletonCImpl holds one cached instance per scoped
 * binding, each a DoubleCheck wrapper around a SwitchingProvider whose integer id picks a
 * constructor call in a switch; unscoped bindings are private methods that build a new object on
 * every call. Narrower components keep references to their parents instead of copies, so
 * activities and fragments only assign fields from singleton providers. ViewModelCImpl builds a
 * new view model per request and exposes its providers keyed by class name. Every provider field
 * is set during construction, and nothing is built until a get() needs it.
 */
package app.minerel;

import j2.SettingsFragment;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import app.minerel.common.api.AuthApi;
import app.minerel.common.api.DialerApi;
import app.minerel.common.atom.Atom;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.CoroutinesDispatcherProvider;
import app.minerel.common.data.authenticate.oauth.AccessTokenLocalDataSource;
import app.minerel.common.data.authenticate.oauth.AccessTokenRemoteDataSource;
import app.minerel.common.data.authenticate.oauth.AccessTokenRepository;
import app.minerel.common.data.dashboard.DashboardRepository;
import app.minerel.common.data.dashboard.navigation.NavigationDataSource;
import app.minerel.common.data.error.ErrorLocalDataSource;
import app.minerel.common.data.error.ErrorRepository;
import app.minerel.common.data.inapppurchase.IAPLocalDataSource;
import app.minerel.common.data.inapppurchase.IAPRemoteDataSource;
import app.minerel.common.data.inapppurchase.IAPRepository;
import app.minerel.common.data.inventory.LocationDataSource;
import app.minerel.common.data.inventory.LocationRepository;
import app.minerel.common.data.ipaddress.IpAddressLocalDataSource;
import app.minerel.common.data.ipaddress.IpAddressManager;
import app.minerel.common.data.ipaddress.IpAddressRemoteDataSource;
import app.minerel.common.data.ipaddress.IpAddressRepository;
import app.minerel.common.data.login.LoginRemoteDataSource;
import app.minerel.common.data.login.LoginRepository;
import app.minerel.common.data.notification.NotificationRemoteDataSource;
import app.minerel.common.data.notification.NotificationRepository;
import app.minerel.common.data.otherdevice.OtherDeviceRemoteDataSource;
import app.minerel.common.data.otherdevice.OtherDevicesLocalDataSource;
import app.minerel.common.data.otherdevice.OtherDevicesRepository;
import app.minerel.common.data.signUp.SignUpRemoteDataSource;
import app.minerel.common.data.signUp.SignUpRepository;
import app.minerel.common.data.splittunnel.SplitTunnelRepository;
import app.minerel.common.data.subscription.InAppPurchaseRemoteDataSource;
import app.minerel.common.data.subscription.InAppPurchaseRepository;
import app.minerel.common.data.switchserver.SwitchServerRepository;
import app.minerel.common.data.zendesk.ZenDeskRemoteDataSource;
import app.minerel.common.data.zendesk.ZenDeskRepository;
import app.minerel.common.di.CoreDataModule;
import app.minerel.common.di.CoreDataModule_GsonConverterFactoryFactory;
import app.minerel.common.di.CoreDataModule_GsonFactory;
import app.minerel.common.di.CoreDataModule_LoggingInterceptorFactory;
import app.minerel.common.di.CoreDataModule_OkHttpClientApiGatewayFactory;
import app.minerel.common.di.CoreDataModule_OkHttpClientOAuth2Factory;
import app.minerel.common.di.CoreNetworkModule;
import app.minerel.common.di.CoreNetworkModule_AuthApiFactory;
import app.minerel.common.di.CoreNetworkModule_DialerApiFactory;
import app.minerel.common.di.CoreNetworkModule_RetrofitGatewayFactory;
import app.minerel.common.di.CoreNetworkModule_RetrofitOAuthFactory;
import app.minerel.common.di.NotificationModule;
import app.minerel.common.di.NotificationModule_NotificationHelperFactory;
import app.minerel.common.di.NotificationModule_NotificationManagerFactory;
import app.minerel.common.di.StorageModule;
import app.minerel.common.di.StorageModule_DefaultSharedPreferenceStorageFactory;
import app.minerel.common.di.StorageModule_EncryptedPreferenceStorageFactory;
import app.minerel.common.di.StorageModule_PersistencePreferenceStorageFactory;
import app.minerel.common.di.StorageModule_SharedPreferenceStorageFactory;
import app.minerel.common.network.AccessTokenAuthenticator;
import app.minerel.common.network.AccessTokenInterceptor;
import app.minerel.common.network.ApiInterceptor;
import app.minerel.common.network.NetworkHandler;
import app.minerel.common.network.RecentConnection;
import app.minerel.common.notification.ClearPushToken;
import app.minerel.common.notification.NotificationHelper;
import app.minerel.common.notification.PushNotificationHandler;
import app.minerel.common.settings.SettingsRepository;
import app.minerel.common.storage.PersistenceStorage;
import app.minerel.common.storage.SharedPreferencesStorage;
import app.minerel.common.storage.Storage;
import app.minerel.common.user.UserManager;
import app.minerel.common.util.DecryptKey;
import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.auth.AuthActivity;
import app.minerel.ui.auth.login.LoginFragment;
import app.minerel.ui.auth.renvaTor.RenvaTorFragment;
import app.minerel.ui.auth.signup.SavedEmailFragment;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;
import app.minerel.ui.auth.signup.signup.SignUpWithEmailFragment;
import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.locations.LocationsActivity;
import app.minerel.ui.locations.ui.LocationsFragment;
import app.minerel.ui.locations.ui.cities.CitiesFragment;
import app.minerel.ui.locations.ui.search.SearchFragment;
import app.minerel.ui.permissions.userconsent.UserConsentActivity;
import app.minerel.ui.permissions.userconsent.UserConsentFragment;
import app.minerel.ui.permissions.vpnpermission.VpnPermissionActivity;
import app.minerel.ui.qr.QRCodeActivity;
import app.minerel.ui.qr.QRCodeSubscriptionActivity;
import app.minerel.ui.settings.SettingsActivity;
import app.minerel.ui.settings.ui.advanced.bririra.BririRaActivity;
import app.minerel.ui.settings.ui.advanced.bririra.home.BririRaFragment;
import app.minerel.ui.settings.ui.advanced.bririra.search.SearchAppsFragment;
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity;
import app.minerel.ui.settings.ui.general.language.LanguageActivity;
import app.minerel.ui.setupdevices.SetUpDevicesActivity;
import app.minerel.ui.support.SupportTicketActivity;
import auth.UserProfileHandler;
import billing.BillingManager;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import java.util.Map;
import java.util.Set;
import language.LanguageFragment;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import onboarding.OnBoardingSlideFragment;
import protocol.settings.ProtocolFragment;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import support.SupportFragment;

/**
 * Dagger's implementation of the app's Hilt components, one nested class per component:
 * decompiled generated code, joined here from the files its nested classes had been split into.
 * AppComponentHolder builds SingletonCImpl directly.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * Never called; the outer class only groups the component implementations, all static nested
   * classes that receive their parents explicitly rather than through an enclosing instance.
   */
  private DaggerApp_HiltComponents_SingletonC() {
  }

/**
 * The root of every chain: each child component keeps a reference to this instance and reads its
 * provider fields, so everything built from one SingletonCImpl shares one UserManager, one Atom
 * and so on. A second SingletonCImpl would hold its own providers and hand out a second, separate
 * set of objects.
 */
static final class SingletonCImpl extends App_HiltComponents.SingletonC {
  /**
   * The five modules are kept so the provider switch can pass them to their static factory
   * methods. ApplicationContextModule is read far more often than the others, because most
   * constructors and most unscoped helpers below start with the application context.
   */
  private final ApplicationContextModule applicationContextModule;

  private final StorageModule storageModule;

  private final CoreDataModule coreDataModule;

  private final CoreNetworkModule coreNetworkModule;

  private final NotificationModule notificationModule;

  /**
   * Self-reference handed to each SwitchingProvider and child builder, so they reach the provider
   * fields through an explicit instance under the same name every component uses for its singleton
   * parent.
   */
  private final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = this;

  /**
   * Id 0, built from the application context alone. App, AuthActivity, InAppPurchaseFragment and
   * signup.SharedSignupViewModel all read this one field, so all four hold the same BillingManager
   * object for as long as this component lives.
   */
  private Provider<BillingManager> billingClientLifecycleProvider;

  /**
   * Id 1. Its first get() is the costliest request in the graph: UserManager needs Atom and
   * LocationRepository, and LocationRepository needs DialerApi, which brings up the whole gateway
   * network stack, access-token authenticator included. Almost every activity helper and most
   * view-model cases read this field.
   */
  private Provider<UserManager> userManagerProvider;

  /**
   * One of three Storage bindings, ids 2, 26 and 28. Because they share a type, nothing but the
   * field a consumer reads decides which storage it gets. This encrypted one backs UserManager,
   * the persistence storage (id 6), the access-token local data source, NotificationRepository and
   * four view models.
   */
  private Provider<Storage> encryptedPreferenceStorageProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Id 6, built from the context, Gson and the encrypted storage, so its first request also
   * creates ids 2 and 3. UserManager, Atom, AtomDataManager, LocationRepository and the
   * split-tunnel repository all take it, among others.
   */
  private Provider<PersistenceStorage> persistencePreferenceStorageProvider;

  private Provider<Atom> atomProvider;

  private Provider<AtomDataManager> atomDataManagerProvider;

  /**
   * Id 11. Both OkHttp clients, ids 10 and 16, receive this one instance, so its configuration
   * applies to gateway and OAuth traffic alike.
   */
  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Id 12. Its repository comes from accessTokenRepository(), which builds a new object per call,
   * so the authenticator and the token interceptor (id 18) each own a separate
   * AccessTokenRepository over the same encrypted storage.
   */
  private Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider;

  /**
   * Id 13, built from the context alone; every remote data source, LocationRepository and the home
   * and location view models take this one handler.
   */
  private Provider<NetworkHandler> networkHandlerProvider;

  private Provider<AuthApi> authApiProvider;

  /**
   * Id 15, the OAuth Retrofit. It shares the Retrofit type with the gateway one (id 9), so only
   * these two field names keep AuthApi on this instance and DialerApi on the other; swapping them
   * still compiles.
   */
  private Provider<Retrofit> retrofitOAuthProvider;

  /**
   * Id 16. It is given only the logging interceptor and its own ApiInterceptor, never the
   * authenticator or token interceptor. That keeps the graph acyclic: the authenticator needs
   * AuthApi, AuthApi needs this client, and this client needs nothing that leads back to the
   * authenticator.
   */
  private Provider<OkHttpClient> okHttpClientOAuth2Provider;

  private Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private Provider<AccessTokenInterceptor> accessTokenInterceptorProvider;

  /**
   * Id 10, the gateway client: logging interceptor, access-token authenticator, access-token
   * interceptor and a fresh ApiInterceptor. Building it builds ids 11, 12 and 18, and through id
   * 12 the whole OAuth side as well.
   */
  private Provider<OkHttpClient> okHttpClientApiGatewayProvider;

  private Provider<Retrofit> retrofitGatewayProvider;

  /**
   * Id 8, the gateway API. LocationRepository and every remote data source except the access-token
   * one call through it, so they all share the gateway client's authenticator and interceptors.
   */
  private Provider<DialerApi> dialerApiProvider;

  /**
   * Id 19; LocationRepository is its only reader. It gets its own SharedPreferencesStorage from
   * sharedPreferencesStorage(), built once because this provider is cached.
   */
  private Provider<LocationDataSource> locationDataSourceProvider;

  /**
   * Id 7; UserManager, HomeViewModel, both location view models, p2.SettingsViewModel,
   * InAppPurchaseViewModel and OnboardingViewModel all hold this instance.
   */
  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Id 23, a plain no-argument construction. App, both handlers, IpAddressManager and most view
   * models share this one dispatcher provider.
   */
  private Provider<CoroutinesDispatcherProvider> coroutinesDispatcherProvider;

  private Provider<PushNotificationHandler> pushNotificationHandlerProvider;

  private Provider<UserProfileHandler> userProfileHandlerProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<NotificationHelper> notificationHelperProvider;

  /**
   * Id 26; DashboardViewModel is the only consumer of this storage, so changing its factory
   * affects that view model alone.
   */
  private Provider<Storage> defaultSharedPreferenceStorageProvider;

  private Provider<SplitTunnelRepository> splitTunnelRepositoryProvider;

  /**
   * Id 28; read by RecentConnection, ErrorLocalDataSource and HomeViewModel. It is a cached
   * Storage from StorageModule, not the SharedPreferencesStorage that sharedPreferencesStorage()
   * builds anew on every call.
   */
  private Provider<Storage> sharedPreferenceStorageProvider;

  private Provider<RecentConnection> recentConnectionProvider;

  /**
   * Id 30; HomeViewModel is its only consumer.
   */
  private Provider<ErrorRepository> errorRepositoryProvider;

  private Provider<SwitchServerRepository> switchServerRepositoryProvider;

  private Provider<IpAddressLocalDataSource> ipAddressLocalDataSourceProvider;

  private Provider<IpAddressRemoteDataSource> ipAddressRemoteDataSourceProvider;

  private Provider<IpAddressRepository> ipAddressRepositoryProvider;

  /**
   * Id 32. Its first request builds IpAddressRepository (id 33), which joins the local (34) and
   * remote (35) IP data sources, so four cached objects appear at once. HomeViewModel is its only
   * consumer here.
   */
  private Provider<IpAddressManager> ipAddressManagerProvider;

  private Provider<IAPLocalDataSource> iAPLocalDataSourceProvider;

  private Provider<IAPRepository> iAPRepositoryProvider;

  /**
   * Id 38. LanguageViewModel and SetUpDevicesViewModel both receive this instance, so they hold
   * the same OtherDevicesRepository object.
   */
  private Provider<OtherDevicesRepository> otherDevicesRepositoryProvider;

  private Provider<SignUpRepository> signUpRepositoryProvider;

  // Public entry point for the component builder; the trailing argument is ignored.
  public SingletonCImpl(
      ApplicationContextModule applicationContextModuleParam,
      CoreDataModule coreDataModuleParam, CoreNetworkModule coreNetworkModuleParam,
      NotificationModule notificationModuleParam, StorageModule storageModuleParam, int i) {
    this(applicationContextModuleParam, coreDataModuleParam, coreNetworkModuleParam, notificationModuleParam, storageModuleParam);
  }

  private SingletonCImpl(
      ApplicationContextModule applicationContextModuleParam,
      CoreDataModule coreDataModuleParam, CoreNetworkModule coreNetworkModuleParam,
      NotificationModule notificationModuleParam, StorageModule storageModuleParam) {
    // Modules are stored before the providers are created, though the providers only read them
    // later inside get(); no get() can run before this constructor returns, so either order works
    // as long as both happen here.
    this.applicationContextModule = applicationContextModuleParam;
    this.storageModule = storageModuleParam;
    this.coreDataModule = coreDataModuleParam;
    this.coreNetworkModule = coreNetworkModuleParam;
    this.notificationModule = notificationModuleParam;
    // Every one of the forty provider fields is assigned across these two calls before the
    // constructor returns. A SwitchingProvider reads sibling fields only when its get() runs, so
    // assignment order need not follow dependencies: UserManager's provider (id 1) is assigned
    // before LocationRepository's (id 7), which UserManager needs.
    initialize(applicationContextModuleParam, coreDataModuleParam, coreNetworkModuleParam, notificationModuleParam, storageModuleParam);
    initialize2(applicationContextModuleParam, coreDataModuleParam, coreNetworkModuleParam, notificationModuleParam, storageModuleParam);

  }

  /**
   * DoubleCheck computes a value once under a lock and returns it afterwards, so every binding
   * wrapped here is built at most once per SingletonCImpl, on first use, even if two threads ask
   * at the same time.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final CoreDataModule coreDataModuleParam, final CoreNetworkModule coreNetworkModuleParam,
      final NotificationModule notificationModuleParam, final StorageModule storageModuleParam) {
    this.billingClientLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<BillingManager>(singletonCImpl, 0));
    this.encryptedPreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<Storage>(singletonCImpl, 2));
    this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 3));
    this.persistencePreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<PersistenceStorage>(singletonCImpl, 6));
    // AtomDataManager (id 5) is wired before Atom (id 4), and UserManager (id 1) after both; the
    // ids only label switch cases and imply no build order.
    this.atomDataManagerProvider = DoubleCheck.provider(new SwitchingProvider<AtomDataManager>(singletonCImpl, 5));
    this.atomProvider = DoubleCheck.provider(new SwitchingProvider<Atom>(singletonCImpl, 4));
    this.userManagerProvider = DoubleCheck.provider(new SwitchingProvider<UserManager>(singletonCImpl, 1));
    this.loggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 11));
    this.accessTokenAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<AccessTokenAuthenticator>(singletonCImpl, 12));
    this.networkHandlerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkHandler>(singletonCImpl, 13));
    this.authApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthApi>(singletonCImpl, 14));
    this.retrofitOAuthProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 15));
    this.okHttpClientOAuth2Provider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 16));
    this.gsonConverterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<GsonConverterFactory>(singletonCImpl, 17));
    this.accessTokenInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AccessTokenInterceptor>(singletonCImpl, 18));
    // Once assigned, the first DialerApi request (id 8) builds Retrofit id 9, which builds this
    // client, which builds ids 11, 12 and 18. Each lands in its own DoubleCheck, so later requests
    // for any of them find the cached object.
    this.okHttpClientApiGatewayProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 10));
    this.retrofitGatewayProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 9));
    this.dialerApiProvider = DoubleCheck.provider(new SwitchingProvider<DialerApi>(singletonCImpl, 8));
    this.locationDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocationDataSource>(singletonCImpl, 19));
    this.locationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(singletonCImpl, 7));
    // Id 20, read by App and five view models. Its one construction gives it a
    // SharedPreferencesStorage of its own that no other reader shares.
    this.settingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SettingsRepository>(singletonCImpl, 20));
    this.coroutinesDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutinesDispatcherProvider>(singletonCImpl, 23));
    // Id 22. PushNotificationHandler receives a new NotificationRepository from
    // notificationRepository(), so it shares that object with neither App nor any view model.
    this.pushNotificationHandlerProvider = DoubleCheck.provider(new SwitchingProvider<PushNotificationHandler>(singletonCImpl, 22));
    // Id 21. UserProfileHandler needs PushNotificationHandler, UserManager and the dispatcher
    // provider, so its first request can build all three, plus a new LoginRepository and
    // DecryptKey that only it holds.
    this.userProfileHandlerProvider = DoubleCheck.provider(new SwitchingProvider<UserProfileHandler>(singletonCImpl, 21));
    this.notificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<NotificationManager>(singletonCImpl, 25));

  }

  /**
   * Nothing depends on which of the two methods assigns a field; what matters is that ids 0 to 39
   * each end up in exactly one field before any consumer runs.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final ApplicationContextModule applicationContextModuleParam,
      final CoreDataModule coreDataModuleParam, final CoreNetworkModule coreNetworkModuleParam,
      final NotificationModule notificationModuleParam, final StorageModule storageModuleParam) {
    // Id 24, built from the context and NotificationManager (id 25), which initialize assigned
    // earlier. Most view models that take Atom and UserManager also take this helper.
    this.notificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<NotificationHelper>(singletonCImpl, 24));
    this.defaultSharedPreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<Storage>(singletonCImpl, 26));
    // Id 27, built on persistence storage. p2.SettingsViewModel, InAppPurchaseViewModel, the other
    // SettingsViewModel and SplitTunnelViewModel all share this instance.
    this.splitTunnelRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SplitTunnelRepository>(singletonCImpl, 27));
    this.sharedPreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<Storage>(singletonCImpl, 28));
    // Id 29, read by HomeViewModel, both location view models and ProtocolViewModel. It uses the
    // id-28 Storage, persistence storage and Gson, so it can be built without touching the network
    // stack.
    this.recentConnectionProvider = DoubleCheck.provider(new SwitchingProvider<RecentConnection>(singletonCImpl, 29));
    this.errorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ErrorRepository>(singletonCImpl, 30));
    // Id 31, with no arguments; HomeViewModel and both location view models share the single
    // instance.
    this.switchServerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SwitchServerRepository>(singletonCImpl, 31));
    this.ipAddressLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressLocalDataSource>(singletonCImpl, 34));
    this.ipAddressRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressRemoteDataSource>(singletonCImpl, 35));
    this.ipAddressRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressRepository>(singletonCImpl, 33));
    this.ipAddressManagerProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressManager>(singletonCImpl, 32));
    this.iAPLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<IAPLocalDataSource>(singletonCImpl, 37));
    // Id 36 pairs a fresh IAPRemoteDataSource with the cached IAPLocalDataSource (id 37).
    // InAppPurchaseViewModel and P1.SignUpViewModel both receive it.
    this.iAPRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IAPRepository>(singletonCImpl, 36));
    this.otherDevicesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OtherDevicesRepository>(singletonCImpl, 38));
    // Id 39, read only by P1.SignUpViewModel; its remote data source is created inside this
    // provider's single run.
    this.signUpRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SignUpRepository>(singletonCImpl, 39));
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // An empty set means no module supplies a value for this flag, so the library's default
    // behaviour applies to every fragment.
    return ImmutableSet.<Boolean>of();
  }

  @Override
  public void injectApp(App app) {
    // Delegates to injectApp2 and drops its return value, because the fields are written onto the
    // argument itself.
    injectApp2(app);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // A new builder on each call, given this component as the parent of whatever it builds; the
    // singletons stay here and are never copied.
    return new ActivityRetainedComponentBuilderImpl(singletonCImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Same pattern as the retained builder: a new builder per call, handed this component.
    return new ServiceComponentBuilderImpl(singletonCImpl);
  }

  private App injectApp2(App instance) {
    // Billing comes first only by line order; BillingManager needs nothing but the context, so its
    // position does not change what else gets built.
    instance.billingClientLifecycle = billingClientLifecycleProvider.get();
    // On a fresh component this first UserManager request builds ids 2 and 3, then 6, 5 and 4 for
    // Atom, then LocationRepository (7), whose DialerApi pulls 8, 9 and 10 and with them 11, 12
    // (which needs 13 to 17) and 18, before 19 completes it. The persistence request on the next
    // line then finds id 6 already cached.
    instance.userManager = userManagerProvider.get();
    instance.persistenceStorage = persistencePreferenceStorageProvider.get();
    // SettingsRepository (id 20) is created here on first use, with its own
    // SharedPreferencesStorage.
    instance.settingsRepository = settingsRepositoryProvider.get();
    // This request builds UserProfileHandler and, through it, PushNotificationHandler and the
    // dispatcher provider, so the dispatcher read on the last assignment is already cached by
    // then.
    instance.userProfileHandler = userProfileHandlerProvider.get();
    // notificationRepository() is not cached, so App keeps a NotificationRepository of its own,
    // separate from the ones given to PushNotificationHandler and the view models, though all of
    // them wrap the same UserManager and encrypted storage.
    instance.notificationRepository = notificationRepository();
    instance.dispatcherProvider = coroutinesDispatcherProvider.get();
    return instance;
  }

  /**
   * Only case 39 calls this, and DoubleCheck keeps that result, so a single SignUpRemoteDataSource
   * exists per component.
   */
  private SignUpRemoteDataSource signUpRemoteDataSource() {
    return new SignUpRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  /**
   * A new object per call over the cached encrypted storage and Gson. accessTokenRepository()
   * reaches it twice, directly and through accessTokenRemoteDataSource(), so every repository ends
   * up with two local data source objects reading the same storage.
   */
  private AccessTokenLocalDataSource accessTokenLocalDataSource() {
    return new AccessTokenLocalDataSource(encryptedPreferenceStorageProvider.get(), gsonProvider.get());
  }

  private AccessTokenRemoteDataSource accessTokenRemoteDataSource() {
    return new AccessTokenRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), authApiProvider.get(), accessTokenLocalDataSource());
  }

  private AccessTokenRepository accessTokenRepository() {
    // Built anew for each caller: the authenticator (id 12), the token interceptor (id 18),
    // LoginViewModel and OnboardingViewModel each get their own, and each of those builds its own
    // remote data source. AuthApi and NetworkHandler underneath remain the cached instances.
    return new AccessTokenRepository(accessTokenLocalDataSource(), accessTokenRemoteDataSource());
  }

  private DecryptKey decryptKey() {
    // New per call, from the context only. UserProfileHandler and the in-app purchase, login and
    // onboarding view models each receive their own DecryptKey.
    return new DecryptKey(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private ErrorLocalDataSource errorLocalDataSource() {
    // Only ErrorRepository (id 30) calls this, so the one result is kept by that DoubleCheck. It
    // reads the id-28 Storage rather than a fresh SharedPreferencesStorage, unlike the location,
    // IP, IAP and other-devices local data sources.
    return new ErrorLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), sharedPreferenceStorageProvider.get(), gsonProvider.get());
  }

  private IAPRemoteDataSource iAPRemoteDataSource() {
    // Only IAPRepository (id 36) calls this. InAppPurchaseRemoteDataSource in ViewModelCImpl is a
    // different class built from the same three inputs.
    return new IAPRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  private LoginRemoteDataSource loginRemoteDataSource() {
    // Each call builds a new remote data source over the cached context, network handler and
    // DialerApi; loginRepository() is its only caller.
    return new LoginRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  private LoginRepository loginRepository() {
    // Not cached: UserProfileHandler and the in-app purchase, login and onboarding view models
    // each receive their own LoginRepository over a remote data source of its own.
    return new LoginRepository(loginRemoteDataSource());
  }

  private NotificationRemoteDataSource notificationRemoteDataSource() {
    // Only notificationRepository() calls this, so each NotificationRepository owns its own remote
    // data source.
    return new NotificationRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  private NotificationRepository notificationRepository() {
    // A new repository over a new remote data source on every call. App, PushNotificationHandler,
    // DashboardViewModel, HomeViewModel and each PushNotificationMessaging hold separate ones,
    // sharing only the context, UserManager and encrypted storage inside.
    return new NotificationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), userManagerProvider.get(), notificationRemoteDataSource(), encryptedPreferenceStorageProvider.get());
  }

  private SharedPreferencesStorage sharedPreferencesStorage() {
    // A new wrapper on every call, built from the context alone. LocationDataSource,
    // SettingsRepository, the IP and IAP local data sources and the other-devices local data
    // source each get their own; since all five run once under DoubleCheck, five such objects
    // exist per component.
    return new SharedPreferencesStorage(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private OtherDeviceRemoteDataSource otherDeviceRemoteDataSource() {
    return new OtherDeviceRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  private OtherDevicesLocalDataSource otherDevicesLocalDataSource() {
    // Only OtherDevicesRepository (id 38) calls this, together with otherDeviceRemoteDataSource(),
    // so each of the two exists once.
    return new OtherDevicesLocalDataSource(sharedPreferencesStorage(), gsonProvider.get());
  }

  /**
   * One class serves every scoped binding; the id fixed at construction is the only difference
   * between instances. It caches nothing, so each get() runs its case again; wrapping it in
   * DoubleCheck is what makes a binding single. An unwrapped SwitchingProvider here would hand out
   * a new UserManager or OkHttpClient on every request.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    /**
     * One of 0 to 39, the cases of the switch in get(); any other value ends in the
     * AssertionError.
     */
    public final int id;

    public SwitchingProvider(DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Case N must build the type whose provider field received id N in initialize or
      // initialize2. The cast to T is unchecked, so a mismatched pair compiles and surfaces only
      // where the caller first uses the object as its declared type.
      switch (id) {
        case 0: // billing.BillingManager
        return (T) new BillingManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

        // ClearPushToken is created inline each time this case runs; DoubleCheck runs it once, so
        // UserManager holds the only one built here.
        case 1: // app.minerel.common.user.UserManager
        return (T) new UserManager(singletonCImpl.encryptedPreferenceStorageProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.locationRepositoryProvider.get(), new ClearPushToken(), singletonCImpl.persistencePreferenceStorageProvider.get());

        // Ids 2, 26 and 28 all produce Storage, each from its own StorageModule factory; the case
        // comments name only the type, so the id is what tells them apart.
        case 2: // app.minerel.common.storage.Storage
        return (T) StorageModule_EncryptedPreferenceStorageFactory.encryptedPreferenceStorage(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

        case 3: // com.google.gson.Gson
        return (T) CoreDataModule_GsonFactory.gson(singletonCImpl.coreDataModule);

        // Atom needs AtomDataManager (id 5) and persistence storage (id 6); AtomDataManager builds
        // id 6 first, and Atom's own persistence argument then finds it cached.
        case 4: // app.minerel.common.atom.Atom
        return (T) new Atom(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.atomDataManagerProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get());

        case 5: // app.minerel.common.atom.bpc.AtomDataManager
        return (T) new AtomDataManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.persistencePreferenceStorageProvider.get());

        // Built on the encrypted storage (id 2) and Gson (id 3), so both exist before this one;
        // the encrypted Storage is the only one of the three Storage bindings it sees.
        case 6: // app.minerel.common.storage.PersistenceStorage
        return (T) StorageModule_PersistencePreferenceStorageFactory.persistencePreferenceStorage(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.gsonProvider.get(), singletonCImpl.encryptedPreferenceStorageProvider.get());

        // Seven arguments: the context plus six cached providers. DialerApi is the one that builds
        // the network stack if nothing has asked for it yet, so the first LocationRepository
        // request may create both OkHttp clients.
        case 7: // app.minerel.common.data.inventory.LocationRepository
        return (T) new LocationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.atomDataManagerProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.dialerApiProvider.get(), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.locationDataSourceProvider.get());

        case 8: // app.minerel.common.api.DialerApi
        return (T) CoreNetworkModule_DialerApiFactory.dialerApi(singletonCImpl.coreNetworkModule, singletonCImpl.retrofitGatewayProvider.get());

        // Joins the gateway client (id 10) with the shared Gson converter factory (id 17); the
        // OAuth Retrofit (id 15) uses the same converter factory with the other client.
        case 9: // retrofit2.Retrofit
        return (T) CoreNetworkModule_RetrofitGatewayFactory.retrofitGateway(singletonCImpl.coreNetworkModule, singletonCImpl.okHttpClientApiGatewayProvider.get(), singletonCImpl.gsonConverterFactoryProvider.get());

        // Each run creates an ApiInterceptor inline, and case 16 creates another, so the two
        // clients hold separate ApiInterceptor objects.
        case 10: // okhttp3.OkHttpClient
        return (T) CoreDataModule_OkHttpClientApiGatewayFactory.okHttpClientApiGateway(singletonCImpl.coreDataModule, singletonCImpl.loggingInterceptorProvider.get(), singletonCImpl.accessTokenAuthenticatorProvider.get(), singletonCImpl.accessTokenInterceptorProvider.get(), new ApiInterceptor());

        case 11: // okhttp3.logging.HttpLoggingInterceptor
        return (T) CoreDataModule_LoggingInterceptorFactory.loggingInterceptor(singletonCImpl.coreDataModule);

        // Building the authenticator calls accessTokenRepository(), which needs AuthApi (id 14)
        // and so the OAuth Retrofit and client (15, 16). Since case 16 takes no authenticator, the
        // chain stops there instead of looping back to case 10.
        case 12: // app.minerel.common.network.AccessTokenAuthenticator
        return (T) new AccessTokenAuthenticator(singletonCImpl.accessTokenRepository());

        case 13: // app.minerel.common.network.NetworkHandler
        return (T) new NetworkHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

        case 14: // app.minerel.common.api.AuthApi
        return (T) CoreNetworkModule_AuthApiFactory.authApi(singletonCImpl.coreNetworkModule, singletonCImpl.retrofitOAuthProvider.get());

        // Uses the same Gson converter factory (id 17) as the gateway Retrofit; only the client
        // differs.
        case 15: // retrofit2.Retrofit
        return (T) CoreNetworkModule_RetrofitOAuthFactory.retrofitOAuth(singletonCImpl.coreNetworkModule, singletonCImpl.okHttpClientOAuth2Provider.get(), singletonCImpl.gsonConverterFactoryProvider.get());

        case 16: // okhttp3.OkHttpClient
        return (T) CoreDataModule_OkHttpClientOAuth2Factory.okHttpClientOAuth2(singletonCImpl.coreDataModule, singletonCImpl.loggingInterceptorProvider.get(), new ApiInterceptor());

        // Built from the shared Gson (id 3), so both Retrofit instances and every Gson-based data
        // source parse with one configuration.
        case 17: // retrofit2.converter.gson.GsonConverterFactory
        return (T) CoreDataModule_GsonConverterFactoryFactory.gsonConverterFactory(singletonCImpl.coreDataModule, singletonCImpl.gsonProvider.get());

        // Gets its own AccessTokenRepository, not the authenticator's, although both read the same
        // encrypted storage through their local data sources.
        case 18: // app.minerel.common.network.AccessTokenInterceptor
        return (T) new AccessTokenInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accessTokenRepository());

        case 19: // app.minerel.common.data.inventory.LocationDataSource
        return (T) new LocationDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferencesStorage(), singletonCImpl.gsonProvider.get());

        // Gets a fresh SharedPreferencesStorage, kept for this component's lifetime because the
        // case runs once.
        case 20: // app.minerel.common.settings.SettingsRepository
        return (T) new SettingsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferencesStorage());

        // Needs PushNotificationHandler (id 22), so its first request builds that handler and its
        // NotificationRepository too, along with a LoginRepository and DecryptKey that no other
        // consumer shares.
        case 21: // auth.UserProfileHandler
        return (T) new UserProfileHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loginRepository(), singletonCImpl.userManagerProvider.get(), singletonCImpl.pushNotificationHandlerProvider.get(), singletonCImpl.coroutinesDispatcherProvider.get(), singletonCImpl.decryptKey());

        case 22: // app.minerel.common.notification.PushNotificationHandler
        return (T) new PushNotificationHandler(singletonCImpl.notificationRepository(), singletonCImpl.userManagerProvider.get(), singletonCImpl.coroutinesDispatcherProvider.get());

        case 23: // app.minerel.common.data.CoroutinesDispatcherProvider
        return (T) new CoroutinesDispatcherProvider();

        // Builds NotificationManager (id 25) first if needed; the module's factory receives the
        // context and that manager.
        case 24: // app.minerel.common.notification.NotificationHelper
        return (T) NotificationModule_NotificationHelperFactory.notificationHelper(singletonCImpl.notificationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.notificationManagerProvider.get());

        case 25: // android.app.NotificationManager
        return (T) NotificationModule_NotificationManagerFactory.notificationManager(singletonCImpl.notificationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

        case 26: // app.minerel.common.storage.Storage
        return (T) StorageModule_DefaultSharedPreferenceStorageFactory.defaultSharedPreferenceStorage(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

        case 27: // app.minerel.common.data.splittunnel.SplitTunnelRepository
        return (T) new SplitTunnelRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.persistencePreferenceStorageProvider.get());

        case 28: // app.minerel.common.storage.Storage
        return (T) StorageModule_SharedPreferenceStorageFactory.sharedPreferenceStorage(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

        // Reads the id-28 Storage, neither the encrypted nor the default one, together with
        // persistence storage and Gson.
        case 29: // app.minerel.common.network.RecentConnection
        return (T) new RecentConnection(singletonCImpl.sharedPreferenceStorageProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.gsonProvider.get());

        case 30: // app.minerel.common.data.error.ErrorRepository
        return (T) new ErrorRepository(singletonCImpl.errorLocalDataSource());

        case 31: // app.minerel.common.data.switchserver.SwitchServerRepository
        return (T) new SwitchServerRepository();

        // Builds IpAddressRepository (id 33), and with it both IP data sources (34 and 35), when
        // none exist yet.
        case 32: // app.minerel.common.data.ipaddress.IpAddressManager
        return (T) new IpAddressManager(singletonCImpl.ipAddressRepositoryProvider.get(), singletonCImpl.coroutinesDispatcherProvider.get());

        case 33: // app.minerel.common.data.ipaddress.IpAddressRepository
        return (T) new IpAddressRepository(singletonCImpl.ipAddressLocalDataSourceProvider.get(), singletonCImpl.ipAddressRemoteDataSourceProvider.get());

        case 34: // app.minerel.common.data.ipaddress.IpAddressLocalDataSource
        return (T) new IpAddressLocalDataSource(singletonCImpl.sharedPreferencesStorage());

        case 35: // app.minerel.common.data.ipaddress.IpAddressRemoteDataSource
        return (T) new IpAddressRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.dialerApiProvider.get());

        case 36: // app.minerel.common.data.inapppurchase.IAPRepository
        return (T) new IAPRepository(singletonCImpl.iAPRemoteDataSource(), singletonCImpl.iAPLocalDataSourceProvider.get());

        case 37: // app.minerel.common.data.inapppurchase.IAPLocalDataSource
        return (T) new IAPLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferencesStorage(), singletonCImpl.gsonProvider.get());

        // Both data sources are built fresh here, but since this case runs once under DoubleCheck,
        // each exists once per component.
        case 38: // app.minerel.common.data.otherdevice.OtherDevicesRepository
        return (T) new OtherDevicesRepository(singletonCImpl.otherDevicesLocalDataSource(), singletonCImpl.otherDeviceRemoteDataSource());

        case 39: // app.minerel.common.data.signUp.SignUpRepository
        return (T) new SignUpRepository(singletonCImpl.signUpRemoteDataSource());

        // Reached only for an id outside 0 to 39, which neither initialize method assigns.
        default: throw new AssertionError(id);
      }
    }
  }
}

/**
 * Activity-retained component. It lives across configuration changes and is the parent of the
 * activity components built through activityComponentBuilder.
 */
static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
  /**
   * The singleton parent, passed unchanged to each activity component built from here.
   */
  private final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public ActivityRetainedCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      SavedStateHandleHolder savedStateHandleHolderParam, int unused) {
    this(singletonCImpl, savedStateHandleHolderParam);
  }

  /**
   * The saved-state holder is passed to initialize but never stored or read there.
   */
  private ActivityRetainedCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      SavedStateHandleHolder savedStateHandleHolderParam) {
    // Only the singleton parent is stored; the lifecycle provider is set up in initialize right
    // after.
    this.singletonCImpl = singletonCImpl;
    initialize(savedStateHandleHolderParam);
  }

  /**
   * Cached per retained component, so all activity components built from one
   * ActivityRetainedCImpl, across configuration changes, see the same lifecycle object.
   */
  private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

  @SuppressWarnings("unchecked")
  private void initialize(SavedStateHandleHolder savedStateHandleHolderParam) {
    // The lifecycle provider is wrapped by DoubleCheck.provider before it is kept, and every call to
    // getActivityRetainedLifecycle goes through this wrapped provider.
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider<>());
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // A new builder per call, given both the singleton parent and this component, so activity
    // instances recreated after a configuration change get the same retained parent as before.
    return new ActivityComponentBuilderImpl(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // Returns the cached object, so a cleared listener added by one caller is seen by every later
    // caller of this component.
    return provideActivityRetainedLifecycleProvider.get();
  }

  /**
   * Adapter that lets the static lifecycle factory be used as a Provider. The unchecked
   * cast relies on the provider only ever being used with ActivityRetainedLifecycle.
   */
  public static final class ActivityRetainedLifecycleProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        // Calls the static factory on every get(); caching lives in the DoubleCheck wrapper set up
        // in initialize, not here.
        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
  }
}

/**
 * Service-scoped component. It keeps only the singleton parent, and the Service argument is
 * accepted but not stored.
 */
static final class ServiceCImpl extends App_HiltComponents.ServiceC {
  /**
   * The only state kept; this component declares no providers and overrides no inject method.
   */
  private final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ServiceCImpl serviceCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public ServiceCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, Service serviceParam,
      int unused) {
    this(singletonCImpl, serviceParam);
  }

  private ServiceCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, Service serviceParam) {
    this.singletonCImpl = singletonCImpl;


  }
}

/**
 * Activity-scoped component. It keeps only the singleton and activity-retained parents, and every
 * activity member injection pulls its values from the singleton component's providers.
 */
static final class ActivityCImpl extends App_HiltComponents.ActivityC {
  /**
   * Both parent fields are passed to every fragment, view and view-model builder created here,
   * which is how children of this activity reach singleton providers.
   */
  private final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Self-reference, so the child builders can be handed this component under the same name they
   * use for the other parents.
   */
  private final DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public ActivityCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
      Activity activityParam, int unused) {
    this(singletonCImpl, activityRetainedCImpl, activityParam);
  }

  /**
   * The Activity argument is accepted but never stored, so nothing in this component can reach the
   * activity instance itself.
   */
  private ActivityCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
      Activity activityParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;


  }

  @Override
  public void injectBririRaActivity(BririRaActivity activity) {
    // Each public inject method here hands the activity to a private helper that assigns fields
    // and returns the same instance; the returned value is dropped.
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
    // Passes this component as the activity parent, so every fragment built through the builder
    // shares this activity's component and, through it, the same singleton and retained parents.
    return new FragmentComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    // Same three parents as the fragment builder, for views attached straight to the activity; no
    // fragment parent exists at this level.
    return new ViewComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The factory is given the key set from getViewModelKeys and a builder from the singleton and
    // retained parents. A view model missing from the key set is not offered by this factory.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonCImpl, activityRetainedCImpl));
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // A new builder per call over the singleton and retained parents only; this activity component
    // is not passed, so a view model built from it cannot depend on activity-scoped objects and is
    // not tied to one activity instance.
    return new ViewModelComponentBuilderImpl(singletonCImpl, activityRetainedCImpl);
  }

  /**
   * Builds the set of view-model class names. Each key maps to TRUE and the result is wrapped as a
   * map.
   */
  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // Initial capacity 25 matches the 25 entries added below. Keep both in step when entries
    // change.
    ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(25);
    // Every key maps to the same TRUE value, so membership alone distinguishes entries.
    Boolean present = Boolean.TRUE;
    // View models are keyed by their class names.
    builder.put("accountdetails.AccountDetailsViewModel", present);
    builder.put("j2.StorageViewModel", present);
    // auth.AtomViewModel and viewmodel.AtomViewModel share a simple name; only their full names
    // keep them apart as keys.
    builder.put("auth.AtomViewModel", present);
    builder.put("signup.SharedSignupViewModel", present);
    builder.put("app.minerel.ui.dashboard.DashboardViewModel", present);
    builder.put("p2.SettingsViewModel", present);
    builder.put("app.minerel.ui.dashboard.ui.home.HomeViewModel", present);
    builder.put("app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel", present);
    // LanguageViewModel sits in app.language.di, so its key must use that full package name.
    builder.put("app.language.di.LanguageViewModel", present);
    builder.put("viewmodel.AtomViewModel", present);
    builder.put("locations.LocationsViewModel", present);
    builder.put("app.minerel.ui.auth.login.LoginViewModel", present);
    builder.put("protocol.settings.ProtocolViewModel", present);
    builder.put("qrcode.QRCodeSubscriptionViewModel", present);
    builder.put("app.minerel.ui.dashboard.ReviewViewModel", present);
    builder.put("app.minerel.ui.locations.ui.search.LocationSearchViewModel", present);
    builder.put("app.minerel.ui.settings.SettingsViewModel", present);
    builder.put("app.minerel.ui.setupdevices.SetUpDevicesViewModel", present);
    builder.put("P1.SignUpViewModel", present);
    // splittunnel.BririRaViewModel and the SplitTunnelViewModel on the next line are distinct
    // keys, matched by providers 19 and 20 in ViewModelCImpl.
    builder.put("splittunnel.BririRaViewModel", present);
    builder.put("app.minerel.ui.settings.ui.advanced.bririra.home.SplitTunnelViewModel", present);
    builder.put("support.SupportViewModel", present);
    builder.put("base.UserConsentViewModel", present);
    builder.put("onboarding.OnboardingViewModel", present);
    builder.put("permission.VpnPermissionViewModel", present);
    // These 25 names match the 25 keys of getHiltViewModelMap one for one; a name added to only
    // one of the two leaves them out of step.
    ImmutableMap<String, Boolean> keys = builder.build();
    // LazyClassKeyMap lets callers look entries up by Class while the stored keys remain strings.
    return LazyClassKeyMap.of(keys);
  }

  /**
   * DashboardActivity is the only one here that also gets the persistence storage. Both values
   * come from singleton providers, so every activity shares the same instances.
   */
  private DashboardActivity injectDashboardActivity2(DashboardActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    instance.persistenceStorage = singletonCImpl.persistencePreferenceStorageProvider.get();
    return instance;
  }

  private UserConsentActivity injectUserConsentActivity2(UserConsentActivity instance) {
    // Like every helper below except the dashboard and auth ones, this assigns userManager alone,
    // from the singleton provider.
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private VpnPermissionActivity injectVpnPermissionActivity2(VpnPermissionActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private SetUpDevicesActivity injectSetUpDevicesActivity2(SetUpDevicesActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private BririRaActivity injectBririRaActivity2(BririRaActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private QRCodeActivity injectQRCodeActivity2(QRCodeActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private ProtocolActivity injectProtocolActivity2(ProtocolActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private QRCodeSubscriptionActivity injectQRCodeSubscriptionActivity2(
      QRCodeSubscriptionActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private AccountDetailsActivity injectAccountDetailsActivity2(AccountDetailsActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  /**
   * AuthActivity gets both the user manager and the billing lifecycle, and both come from the
   * singleton providers.
   */
  private AuthActivity injectAuthActivity2(AuthActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    instance.billingClientLifecycle = singletonCImpl.billingClientLifecycleProvider.get();
    return instance;
  }

  private LanguageActivity injectLanguageActivity2(LanguageActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private LocationsActivity injectLocationsActivity2(LocationsActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private SupportTicketActivity injectSupportTicketActivity2(SupportTicketActivity instance) {
    instance.userManager = singletonCImpl.userManagerProvider.get();
    return instance;
  }

  /**
   * Holds a single constant index of 0 and nothing else.
   */
  public static final class Constants {
    public static final int index = 0;
  }
}

/**
 * Fragment-scoped component. It keeps references to all three parent components so it can pass
 * them on to the view-with-fragment builder.
 */
static final class FragmentCImpl extends App_HiltComponents.FragmentC {
  /**
   * The activity parent is also read by getHiltInternalFactoryFactory, so fragments reuse their
   * activity's view-model factory setup; the other parents are only passed on.
   */
  private final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

  private final DaggerApp_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public FragmentCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl, Fragment fragmentParam,
      int unused) {
    this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentParam);
  }

  /**
   * The Fragment argument is accepted but never stored.
   */
  private FragmentCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl, Fragment fragmentParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;


  }

  @Override
  public void injectSearchFragment(SearchFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectCitiesFragment(CitiesFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectSearchAppsFragment(SearchAppsFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectSavedEmailFragment(SavedEmailFragment fragment) {
    // There are no fragment-level injections.
  }

  /**
   * Two different SettingsFragment classes exist, the advanced one imported here (j2) and the
   * general one in package p2. The method names advanced and general tell them apart.
   */
  @Override
  public void injectAdvancedFragment(SettingsFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectUserOnBoardingFragment(UserOnBoardingFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectLoginFragment(LoginFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectSupportFragment(SupportFragment fragment) {
    // SupportFragment, InAppPurchaseFragment and LanguageFragment are the only fragments with
    // helper methods; every other inject method here has an empty body.
    injectSupportFragment2(fragment);
  }

  @Override
  public void injectInAppPurchaseFragment(InAppPurchaseFragment fragment) {
    // Delegates to a helper that assigns billingClientLifecycle, the one fragment field this
    // component sets.
    injectInAppPurchaseFragment2(fragment);
  }

  @Override
  public void injectUserConsentFragment(UserConsentFragment fragment) {
    // There are no fragment-level injections.
  }

  /**
   * This is the general p2.SettingsFragment, not the imported advanced j2.SettingsFragment.
   */
  @Override
  public void injectGeneralFragment(p2.SettingsFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectLocationsFragment(LocationsFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectRenvaTorFragment(RenvaTorFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectBririRaFragment(BririRaFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectLanguageFragment(LanguageFragment fragment) {
    injectLanguageFragment2(fragment);
  }

  @Override
  public void injectHomeFragment(HomeFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectSignUpWithEmailFragment(SignUpWithEmailFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectProtocolFragment(ProtocolFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public void injectUserOnBoardingSliderFragment(OnBoardingSlideFragment fragment) {
    // There are no fragment-level injections.
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Defers to the enclosing activity component, so fragments share the activity's view-model key
    // set and builder.
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    // A new builder per call, given all four components, so a view inside a fragment can reach
    // bindings of any level above it.
    return new ViewWithFragmentComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
  }

  private SupportFragment injectSupportFragment2(SupportFragment instance) {
    // The user manager is resolved but not stored on the fragment.
    singletonCImpl.userManagerProvider.get();
    return instance;
  }

  private InAppPurchaseFragment injectInAppPurchaseFragment2(InAppPurchaseFragment instance) {
    // The same BillingManager that App, AuthActivity and signup.SharedSignupViewModel receive,
    // since all read billingClientLifecycleProvider.
    instance.billingClientLifecycle = singletonCImpl.billingClientLifecycleProvider.get();
    return instance;
  }

  private LanguageFragment injectLanguageFragment2(LanguageFragment instance) {
    // The application context is resolved but not stored on the fragment.
    ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
    return instance;
  }
}

/**
 * View component created under an activity. It holds the singleton, activity-retained and activity
 * parents. The View argument is accepted but not stored, and this component declares no injections
 * of its own.
 */
static final class ViewCImpl extends App_HiltComponents.ViewC {
  /**
   * Parents kept for a view attached to an activity; unlike ViewWithFragmentCImpl there is no
   * fragment parent.
   */
  private final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ViewCImpl viewCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public ViewCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl, View viewParam,
      int unused) {
    this(singletonCImpl, activityRetainedCImpl, activityCImpl, viewParam);
  }

  private ViewCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl, View viewParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;


  }
}

/**
 * View-model-scope component: it holds one provider per injectable view model and exposes them by
 * class name. The singleton and activity-retained components are passed in and outlive this one.
 */
static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
   /**
    * Alias of this, passed to every SwitchingProvider so it can call the view-model-scope helpers.
    */
   private final DaggerApp_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl = this;

   /**
    * Singleton parent; every case and helper below takes its shared dependencies from this
    * instance's providers, so view models of different activities still share one UserManager,
    * Atom and so on.
    */
   private final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

   private final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

   /**
    * Providers in this class are plain SwitchingProviders without DoubleCheck, so each get()
    * builds a new view model; keeping one instance per screen is left to the ViewModelStore that
    * holds the result.
    */
   private Provider<accountdetails.AccountDetailsViewModel> accountDetailsViewModelProvider;

   /**
    * Provider for j2.StorageViewModel, id 1; lookups go through the map key, not this field's
    * name.
    */
   private Provider<j2.StorageViewModel> advancedFragmentViewModelProvider;

   private Provider<auth.AtomViewModel> authViewModelProvider;

   /**
    * Provider for signup.SharedSignupViewModel, id 3, whose only argument is the singleton
    * BillingManager.
    */
   private Provider<signup.SharedSignupViewModel> billingViewModelProvider;

   private Provider<app.minerel.ui.dashboard.DashboardViewModel> dashboardViewModelProvider;

   private Provider<p2.SettingsViewModel> generalViewModelProvider;

   private Provider<app.minerel.ui.dashboard.ui.home.HomeViewModel> homeViewModelProvider;

   private Provider<app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel> inAppPurchaseViewModelProvider;

   private Provider<app.language.di.LanguageViewModel> languageViewModelProvider;

   /**
    * Provider for viewmodel.AtomViewModel, id 9; auth.AtomViewModel is a different class held by
    * authViewModelProvider, id 2.
    */
   private Provider<viewmodel.AtomViewModel> locationsActivityViewModelProvider;

   private Provider<locations.LocationsViewModel> locationsViewModelProvider;

   private Provider<app.minerel.ui.auth.login.LoginViewModel> loginViewModelProvider;

   private Provider<protocol.settings.ProtocolViewModel> protocolViewModelProvider;

   private Provider<qrcode.QRCodeSubscriptionViewModel> qRCodeSubscriptionViewModelProvider;

   private Provider<app.minerel.ui.dashboard.ReviewViewModel> reviewViewModelProvider;

   private Provider<app.minerel.ui.locations.ui.search.LocationSearchViewModel> searchViewModelProvider;

   private Provider<app.minerel.ui.settings.SettingsViewModel> settingsViewModelProvider;

   private Provider<app.minerel.ui.setupdevices.SetUpDevicesViewModel> setupOtherDevicesViewModelProvider;

   private Provider<P1.SignUpViewModel> signUpWithEmailViewModelProvider;

   private Provider<splittunnel.BririRaViewModel> splitTunnelViewModelProvider;

   /**
    * Id 20, the SplitTunnelViewModel under bririra.home; splitTunnelViewModelProvider, id 19,
    * holds splittunnel.BririRaViewModel, a different class.
    */
   private Provider<app.minerel.ui.settings.ui.advanced.bririra.home.SplitTunnelViewModel> splitTunnelViewModelProvider2;

   private Provider<support.SupportViewModel> supportViewModelProvider;

   private Provider<base.UserConsentViewModel> userConsentViewModelProvider;

   private Provider<onboarding.OnboardingViewModel> userOnBoardingViewModelProvider;

   private Provider<permission.VpnPermissionViewModel> vpnPermissionViewModelProvider;

   /**
    * The trailing int only picks this public overload; its value is ignored and the call goes
    * straight to the private constructor.
    */
   public ViewModelCImpl(
       DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
       DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
       SavedStateHandle savedStateHandle, ViewModelLifecycle lifecycle, int marker) {
    this(singletonCImpl, activityRetainedCImpl, savedStateHandle, lifecycle);
  }

   /**
    * The providers are created only after both parent components are stored, since each
    * SwitchingProvider captures singletonCImpl at construction.
    */
   private ViewModelCImpl(
       DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
       DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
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
  public static DashboardRepository getDashboardRepository(DaggerApp_HiltComponents_SingletonC.ViewModelCImpl impl) {
    // Called only from case 4, so each DashboardViewModel receives a repository, and a
    // NavigationDataSource, of its own.
    return impl.dashboardRepository();
  }

  public static InAppPurchaseRepository getInAppPurchaseRepository(DaggerApp_HiltComponents_SingletonC.ViewModelCImpl impl) {
    // Called only from case 7; that view model also receives the cached IAPRepository, a different
    // class from this one.
    return impl.inAppPurchaseRepository();
  }

  public static app.push.PushNotificationMessaging getPushNotificationMessaging(DaggerApp_HiltComponents_SingletonC.ViewModelCImpl impl) {
    // Called from cases 0 and 23, each of which therefore gets a new messaging object with its own
    // NotificationRepository.
    return impl.pushNotificationMessaging();
  }

  public static ZenDeskRepository getZenDeskRepository(DaggerApp_HiltComponents_SingletonC.ViewModelCImpl impl) {
    return impl.zenDeskRepository();
  }

  /**
   * Builds a new DashboardRepository and NavigationDataSource on every call; only the user manager
   * comes from the shared singleton provider.
   */
  private DashboardRepository dashboardRepository() {
    return new DashboardRepository(singletonCImpl.userManagerProvider.get(),
         navigationDataSource());
  }

  /**
   * A new data source on each call, wired from the application context plus the shared network
   * handler and dialer API providers.
   */
  private InAppPurchaseRemoteDataSource inAppPurchaseRemoteDataSource() {
    return new InAppPurchaseRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
         singletonCImpl.networkHandlerProvider.get(),
         singletonCImpl.dialerApiProvider.get());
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
    this.accountDetailsViewModelProvider = new SwitchingProvider<accountdetails.AccountDetailsViewModel>(singletonCImpl, viewModelCImpl, 0);
    this.advancedFragmentViewModelProvider = new SwitchingProvider<j2.StorageViewModel>(singletonCImpl, viewModelCImpl, 1);
    this.authViewModelProvider = new SwitchingProvider<auth.AtomViewModel>(singletonCImpl, viewModelCImpl, 2);
    this.billingViewModelProvider = new SwitchingProvider<signup.SharedSignupViewModel>(singletonCImpl, viewModelCImpl, 3);
    this.dashboardViewModelProvider = new SwitchingProvider<app.minerel.ui.dashboard.DashboardViewModel>(singletonCImpl, viewModelCImpl, 4);
    this.generalViewModelProvider = new SwitchingProvider<p2.SettingsViewModel>(singletonCImpl, viewModelCImpl, 5);
    this.homeViewModelProvider = new SwitchingProvider<app.minerel.ui.dashboard.ui.home.HomeViewModel>(singletonCImpl, viewModelCImpl, 6);
    this.inAppPurchaseViewModelProvider = new SwitchingProvider<app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel>(singletonCImpl, viewModelCImpl, 7);
    this.languageViewModelProvider = new SwitchingProvider<app.language.di.LanguageViewModel>(singletonCImpl, viewModelCImpl, 8);
    this.locationsActivityViewModelProvider = new SwitchingProvider<viewmodel.AtomViewModel>(singletonCImpl, viewModelCImpl, 9);
    this.locationsViewModelProvider = new SwitchingProvider<locations.LocationsViewModel>(singletonCImpl, viewModelCImpl, 10);
    this.loginViewModelProvider = new SwitchingProvider<app.minerel.ui.auth.login.LoginViewModel>(singletonCImpl, viewModelCImpl, 11);
    this.protocolViewModelProvider = new SwitchingProvider<protocol.settings.ProtocolViewModel>(singletonCImpl, viewModelCImpl, 12);
    this.qRCodeSubscriptionViewModelProvider = new SwitchingProvider<qrcode.QRCodeSubscriptionViewModel>(singletonCImpl, viewModelCImpl, 13);
    this.reviewViewModelProvider = new SwitchingProvider<app.minerel.ui.dashboard.ReviewViewModel>(singletonCImpl, viewModelCImpl, 14);
    this.searchViewModelProvider = new SwitchingProvider<app.minerel.ui.locations.ui.search.LocationSearchViewModel>(singletonCImpl, viewModelCImpl, 15);
    this.settingsViewModelProvider = new SwitchingProvider<app.minerel.ui.settings.SettingsViewModel>(singletonCImpl, viewModelCImpl, 16);
    this.setupOtherDevicesViewModelProvider = new SwitchingProvider<app.minerel.ui.setupdevices.SetUpDevicesViewModel>(singletonCImpl, viewModelCImpl, 17);
    this.signUpWithEmailViewModelProvider = new SwitchingProvider<P1.SignUpViewModel>(singletonCImpl, viewModelCImpl, 18);
    this.splitTunnelViewModelProvider = new SwitchingProvider<splittunnel.BririRaViewModel>(singletonCImpl, viewModelCImpl, 19);
    this.splitTunnelViewModelProvider2 = new SwitchingProvider<app.minerel.ui.settings.ui.advanced.bririra.home.SplitTunnelViewModel>(singletonCImpl, viewModelCImpl, 20);
    this.supportViewModelProvider = new SwitchingProvider<support.SupportViewModel>(singletonCImpl, viewModelCImpl, 21);
    this.userConsentViewModelProvider = new SwitchingProvider<base.UserConsentViewModel>(singletonCImpl, viewModelCImpl, 22);
    this.userOnBoardingViewModelProvider = new SwitchingProvider<onboarding.OnboardingViewModel>(singletonCImpl, viewModelCImpl, 23);
    this.vpnPermissionViewModelProvider = new SwitchingProvider<permission.VpnPermissionViewModel>(singletonCImpl, viewModelCImpl, 24);
  }

  private NavigationDataSource navigationDataSource() {
    // Only dashboardRepository() calls this, so each DashboardViewModel gets its own
    // NavigationDataSource from the application context.
    return new NavigationDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
  }

  /**
   * Each call creates a new messaging object over the shared notification repository, user
   * manager, dispatcher and profile handler.
   */
  private app.push.PushNotificationMessaging pushNotificationMessaging() {
    return new app.push.PushNotificationMessaging(singletonCImpl.notificationRepository(),
        singletonCImpl.userManagerProvider.get(),
         singletonCImpl.coroutinesDispatcherProvider.get(),
         singletonCImpl.userProfileHandlerProvider.get());
  }

  /**
   * Takes the same three inputs as inAppPurchaseRemoteDataSource(), and like it is rebuilt on each
   * call.
   */
  private ZenDeskRemoteDataSource zenDeskRemoteDataSource() {
    return new ZenDeskRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
         singletonCImpl.networkHandlerProvider.get(),
         singletonCImpl.dialerApiProvider.get());
  }

  /**
   * New on each call; case 0, case 6, case 14 and case 21 in SwitchingProvider each get a separate
   * instance.
   */
  private ZenDeskRepository zenDeskRepository() {
    return new ZenDeskRepository(singletonCImpl.userManagerProvider.get(),
         zenDeskRemoteDataSource());
  }

  /**
   * No view model here takes assisted arguments, so the assisted map is always empty.
   */
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }

  /**
   * Builds a new map on each call, but the entries are the same provider objects created once in
   * initialize().
   */
  @Override
  public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    // The 25 must equal the number of put calls below. The builder is sized up front from it, so
    // adding or removing an entry without changing both values leaves the count out of step.
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(25);
    // Entries follow id order, so the n-th put holds the provider with id n minus 1; keep that
    // order when inserting a view model.
    builder.put("accountdetails.AccountDetailsViewModel", accountDetailsViewModelProvider);
    builder.put("j2.StorageViewModel", advancedFragmentViewModelProvider);
    builder.put("auth.AtomViewModel", authViewModelProvider);
    builder.put("signup.SharedSignupViewModel", billingViewModelProvider);
    builder.put("app.minerel.ui.dashboard.DashboardViewModel", dashboardViewModelProvider);
    builder.put("p2.SettingsViewModel", generalViewModelProvider);
    builder.put("app.minerel.ui.dashboard.ui.home.HomeViewModel", homeViewModelProvider);
    builder.put("app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel", inAppPurchaseViewModelProvider);
    builder.put("app.language.di.LanguageViewModel", languageViewModelProvider);
    // viewmodel.AtomViewModel maps to locationsActivityViewModelProvider; the key is the built
    // class, whatever the field is called.
    builder.put("viewmodel.AtomViewModel", locationsActivityViewModelProvider);
    builder.put("locations.LocationsViewModel", locationsViewModelProvider);
    builder.put("app.minerel.ui.auth.login.LoginViewModel", loginViewModelProvider);
    builder.put("protocol.settings.ProtocolViewModel", protocolViewModelProvider);
    builder.put("qrcode.QRCodeSubscriptionViewModel", qRCodeSubscriptionViewModelProvider);
    builder.put("app.minerel.ui.dashboard.ReviewViewModel", reviewViewModelProvider);
    builder.put("app.minerel.ui.locations.ui.search.LocationSearchViewModel", searchViewModelProvider);
    builder.put("app.minerel.ui.settings.SettingsViewModel", settingsViewModelProvider);
    builder.put("app.minerel.ui.setupdevices.SetUpDevicesViewModel", setupOtherDevicesViewModelProvider);
    builder.put("P1.SignUpViewModel", signUpWithEmailViewModelProvider);
    builder.put("splittunnel.BririRaViewModel", splitTunnelViewModelProvider);
    builder.put("app.minerel.ui.settings.ui.advanced.bririra.home.SplitTunnelViewModel", splitTunnelViewModelProvider2);
    builder.put("support.SupportViewModel", supportViewModelProvider);
    builder.put("base.UserConsentViewModel", userConsentViewModelProvider);
    builder.put("onboarding.OnboardingViewModel", userOnBoardingViewModelProvider);
    builder.put("permission.VpnPermissionViewModel", vpnPermissionViewModelProvider);
    // Each key is the fully qualified class name of the type its provider builds. A key that
    // differs from that class name cannot be looked up, so that view model cannot be obtained
    // through this map.
    ImmutableMap builtMap = builder.build();
    // Keys are class names; the wrapper resolves them by class
    return LazyClassKeyMap.of(builtMap);
  }

  /**
   * Unlike the singleton SwitchingProvider, instances here are never wrapped in DoubleCheck, so
   * every get() runs its case again and returns a new view model together with any fresh helper
   * objects its case builds.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Shared singleton-scope dependencies are read from this component on every get(), so each
     * view model receives whatever instances those providers hand out at build time.
     */
    public final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
    /**
     * Held so that the cases can reach the view-model-scope helpers (getZenDeskRepository and
     * others), which build fresh objects on each call.
     */
    public final DaggerApp_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl;
    /**
     * Between 0 and 24, matching the key order in getHiltViewModelMap.
     */
    public final int id;

    public SwitchingProvider(DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        DaggerApp_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl, int id) {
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
        // Nine arguments: the context and six singleton providers, plus a new
        // PushNotificationMessaging and a new ZenDeskRepository built for this view model alone.
        case 0: // accountdetails.AccountDetailsViewModel
        return (T) new accountdetails.AccountDetailsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.notificationHelperProvider.get(),
           singletonCImpl.userProfileHandlerProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           DaggerApp_HiltComponents_SingletonC.ViewModelCImpl.getPushNotificationMessaging(viewModelCImpl),
           DaggerApp_HiltComponents_SingletonC.ViewModelCImpl.getZenDeskRepository(viewModelCImpl),
           singletonCImpl.encryptedPreferenceStorageProvider.get());

        // Takes only the persistence storage, the same instance App and DashboardActivity hold.
        case 1: // j2.StorageViewModel
        return (T) new j2.StorageViewModel(singletonCImpl.persistencePreferenceStorageProvider.get());

        // Same three arguments, in the same order, as cases 9 and 19; cases 22 and 24 take the
        // same three with UserManager first, so copying one case into another needs the order
        // checked.
        case 2: // auth.AtomViewModel
        return (T) new auth.AtomViewModel(singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.notificationHelperProvider.get());

        case 3: // signup.SharedSignupViewModel
        return (T) new signup.SharedSignupViewModel(singletonCImpl.billingClientLifecycleProvider.get());

        // Twelve arguments. Two are new for this view model, a NotificationRepository and a
        // DashboardRepository with its own NavigationDataSource, and its Storage is the default
        // one (id 26), not the encrypted or id-28 one.
        case 4: // app.minerel.ui.dashboard.DashboardViewModel
        return (T) new app.minerel.ui.dashboard.DashboardViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.notificationHelperProvider.get(),
           singletonCImpl.defaultSharedPreferenceStorageProvider.get(),
           singletonCImpl.gsonProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           singletonCImpl.userProfileHandlerProvider.get(),
           singletonCImpl.settingsRepositoryProvider.get(),
           singletonCImpl.notificationRepository(),
           singletonCImpl.persistencePreferenceStorageProvider.get(),
           DaggerApp_HiltComponents_SingletonC.ViewModelCImpl.getDashboardRepository(viewModelCImpl));

        // All seven arguments come from the context or singleton providers, so once those exist
        // nothing new is built here except the view model.
        case 5: // p2.SettingsViewModel
        return (T) new p2.SettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.locationRepositoryProvider.get(),
           singletonCImpl.persistencePreferenceStorageProvider.get(),
           singletonCImpl.settingsRepositoryProvider.get(),
           singletonCImpl.splitTunnelRepositoryProvider.get());

        // Nineteen arguments in constructor order; its Storage is the id-28 one, and only the
        // ZenDeskRepository and NotificationRepository are new objects. The rest are the same
        // instances the location and dashboard view models use.
        case 6: // app.minerel.ui.dashboard.ui.home.HomeViewModel
        return (T) new app.minerel.ui.dashboard.ui.home.HomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.notificationHelperProvider.get(),
           singletonCImpl.atomDataManagerProvider.get(),
           singletonCImpl.sharedPreferenceStorageProvider.get(),
           DaggerApp_HiltComponents_SingletonC.ViewModelCImpl.getZenDeskRepository(viewModelCImpl),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.locationRepositoryProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           singletonCImpl.networkHandlerProvider.get(),
           singletonCImpl.recentConnectionProvider.get(),
           singletonCImpl.errorRepositoryProvider.get(),
           singletonCImpl.switchServerRepositoryProvider.get(),
           singletonCImpl.ipAddressManagerProvider.get(),
           singletonCImpl.persistencePreferenceStorageProvider.get(),
           singletonCImpl.gsonProvider.get(),
           singletonCImpl.userProfileHandlerProvider.get(),
           singletonCImpl.settingsRepositoryProvider.get(),
           singletonCImpl.notificationRepository());

        // Receives two repository types: the cached IAPRepository (id 36) and a new
        // InAppPurchaseRepository. Its DecryptKey and LoginRepository are also new, while the
        // split-tunnel and location repositories are shared singletons.
        case 7: // app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel
        return (T) new app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.encryptedPreferenceStorageProvider.get(),
           singletonCImpl.decryptKey(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.iAPRepositoryProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           DaggerApp_HiltComponents_SingletonC.ViewModelCImpl.getInAppPurchaseRepository(viewModelCImpl),
           singletonCImpl.loginRepository(),
           singletonCImpl.userProfileHandlerProvider.get(),
           singletonCImpl.locationRepositoryProvider.get(),
           singletonCImpl.splitTunnelRepositoryProvider.get(),
           singletonCImpl.persistencePreferenceStorageProvider.get());

        // Both arguments are singletons; the OtherDevicesRepository it keeps as cache is the same
        // object SetUpDevicesViewModel holds.
        case 8: // app.language.di.LanguageViewModel
        return (T) new app.language.di.LanguageViewModel(singletonCImpl.settingsRepositoryProvider.get(),
           singletonCImpl.otherDevicesRepositoryProvider.get());

        case 9: // viewmodel.AtomViewModel
        return (T) new viewmodel.AtomViewModel(singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.notificationHelperProvider.get());

        // Same ten arguments in the same order as case 15, so the two location view models share
        // every dependency object.
        case 10: // locations.LocationsViewModel
        return (T) new locations.LocationsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.locationRepositoryProvider.get(),
           singletonCImpl.switchServerRepositoryProvider.get(),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           singletonCImpl.networkHandlerProvider.get(),
           singletonCImpl.recentConnectionProvider.get(),
           singletonCImpl.persistencePreferenceStorageProvider.get(),
           singletonCImpl.gsonProvider.get());

        // Three of its eight arguments are new for each view model, LoginRepository, DecryptKey
        // and AccessTokenRepository; the PushNotificationHandler and UserProfileHandler are
        // shared.
        case 11: // app.minerel.ui.auth.login.LoginViewModel
        return (T) new app.minerel.ui.auth.login.LoginViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.loginRepository(),
           singletonCImpl.decryptKey(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           singletonCImpl.pushNotificationHandlerProvider.get(),
           singletonCImpl.userProfileHandlerProvider.get(),
           singletonCImpl.accessTokenRepository());

        // Seven arguments, all from the context or singleton providers, including the id-29
        // RecentConnection and the AtomDataManager.
        case 12: // protocol.settings.ProtocolViewModel
        return (T) new protocol.settings.ProtocolViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.notificationHelperProvider.get(),
           singletonCImpl.persistencePreferenceStorageProvider.get(),
           singletonCImpl.recentConnectionProvider.get(),
           singletonCImpl.atomDataManagerProvider.get());

        case 13: // qrcode.QRCodeSubscriptionViewModel
        return (T) new qrcode.QRCodeSubscriptionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.notificationHelperProvider.get());

        // Gets a new ZenDeskRepository; persistence storage and the dispatcher provider are
        // shared.
        case 14: // app.minerel.ui.dashboard.ReviewViewModel
        return (T) new app.minerel.ui.dashboard.ReviewViewModel(singletonCImpl.persistencePreferenceStorageProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           DaggerApp_HiltComponents_SingletonC.ViewModelCImpl.getZenDeskRepository(viewModelCImpl));

        case 15: // app.minerel.ui.locations.ui.search.LocationSearchViewModel
        return (T) new app.minerel.ui.locations.ui.search.LocationSearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.locationRepositoryProvider.get(),
           singletonCImpl.switchServerRepositoryProvider.get(),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           singletonCImpl.networkHandlerProvider.get(),
           singletonCImpl.recentConnectionProvider.get(),
           singletonCImpl.persistencePreferenceStorageProvider.get(),
           singletonCImpl.gsonProvider.get());

        // Six singleton arguments; its SplitTunnelRepository is the same object that
        // p2.SettingsViewModel and SplitTunnelViewModel receive.
        case 16: // app.minerel.ui.settings.SettingsViewModel
        return (T) new app.minerel.ui.settings.SettingsViewModel(singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.notificationHelperProvider.get(),
           singletonCImpl.splitTunnelRepositoryProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           singletonCImpl.atomDataManagerProvider.get());

        case 17: // app.minerel.ui.setupdevices.SetUpDevicesViewModel
        return (T) new app.minerel.ui.setupdevices.SetUpDevicesViewModel(singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.notificationHelperProvider.get(),
           singletonCImpl.otherDevicesRepositoryProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get());

        // Both repositories are cached, so every sign-up view model shares one SignUpRepository
        // and one IAPRepository.
        case 18: // P1.SignUpViewModel
        return (T) new P1.SignUpViewModel(singletonCImpl.signUpRepositoryProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           singletonCImpl.iAPRepositoryProvider.get());

        case 19: // splittunnel.BririRaViewModel
        return (T) new splittunnel.BririRaViewModel(singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.notificationHelperProvider.get());

        // Same first three arguments as case 19, plus the shared split-tunnel repository,
        // dispatcher provider and persistence storage.
        case 20: // app.minerel.ui.settings.ui.advanced.bririra.home.SplitTunnelViewModel
        return (T) new app.minerel.ui.settings.ui.advanced.bririra.home.SplitTunnelViewModel(singletonCImpl.atomProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.notificationHelperProvider.get(),
           singletonCImpl.splitTunnelRepositoryProvider.get(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           singletonCImpl.persistencePreferenceStorageProvider.get());

        // The ZenDeskRepository is new; UserManager and the encrypted storage are shared.
        case 21: // support.SupportViewModel
        return (T) new support.SupportViewModel(DaggerApp_HiltComponents_SingletonC.ViewModelCImpl.getZenDeskRepository(viewModelCImpl),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.encryptedPreferenceStorageProvider.get());

        case 22: // base.UserConsentViewModel
        return (T) new base.UserConsentViewModel(singletonCImpl.userManagerProvider.get(),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.notificationHelperProvider.get());

        // Thirteen arguments, four of them new for this view model: AccessTokenRepository,
        // LoginRepository, DecryptKey and PushNotificationMessaging, the last with its own
        // NotificationRepository.
        case 23: // onboarding.OnboardingViewModel
        return (T) new onboarding.OnboardingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
           singletonCImpl.settingsRepositoryProvider.get(),
           singletonCImpl.userManagerProvider.get(),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.notificationHelperProvider.get(),
           singletonCImpl.encryptedPreferenceStorageProvider.get(),
           singletonCImpl.accessTokenRepository(),
           singletonCImpl.userProfileHandlerProvider.get(),
           singletonCImpl.loginRepository(),
           singletonCImpl.coroutinesDispatcherProvider.get(),
           singletonCImpl.decryptKey(),
           DaggerApp_HiltComponents_SingletonC.ViewModelCImpl.getPushNotificationMessaging(viewModelCImpl),
           singletonCImpl.locationRepositoryProvider.get());

        case 24: // permission.VpnPermissionViewModel
        return (T) new permission.VpnPermissionViewModel(singletonCImpl.userManagerProvider.get(),
           singletonCImpl.atomProvider.get(),
           singletonCImpl.notificationHelperProvider.get());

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

/**
 * View component created under a fragment. It holds all four parent components, including the
 * fragment component. The View argument is accepted but not stored, and no injections are declared
 * here.
 */
static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
  /**
   * Parents for a view inside a fragment; the fragment parent is what ViewCImpl lacks.
   */
  private final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

  private final DaggerApp_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl;

  private final DaggerApp_HiltComponents_SingletonC.ViewWithFragmentCImpl viewWithFragmentCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public ViewWithFragmentCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl,
      DaggerApp_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl, View viewParam,
      int unused) {
    this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, viewParam);
  }

  private ViewWithFragmentCImpl(
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl,
      DaggerApp_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl, View viewParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
    this.fragmentCImpl = fragmentCImpl;


  }
}
}
