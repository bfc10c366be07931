package app.minerel;

import android.app.NotificationManager;

import app.minerel.common.api.AuthApi;
import app.minerel.common.api.DialerApi;
import app.minerel.common.atom.Atom;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.CoroutinesDispatcherProvider;
import app.minerel.common.data.authenticate.oauth.AccessTokenLocalDataSource;
import app.minerel.common.data.authenticate.oauth.AccessTokenRemoteDataSource;
import app.minerel.common.data.authenticate.oauth.AccessTokenRepository;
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
import app.minerel.common.data.switchserver.SwitchServerRepository;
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

import billing.BillingManager;

import com.google.common.collect.ImmutableSet;

import com.google.gson.Gson;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import auth.UserProfileHandler;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

final class DaggerApp_HiltComponents_SingletonC$SingletonCImpl extends App_HiltComponents.SingletonC {
  private final ApplicationContextModule applicationContextModule;

  private final StorageModule storageModule;

  private final CoreDataModule coreDataModule;

  private final CoreNetworkModule coreNetworkModule;

  private final NotificationModule notificationModule;

  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;

  private Provider<BillingManager> billingClientLifecycleProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<Storage> encryptedPreferenceStorageProvider;

  private Provider<Gson> gsonProvider;

  private Provider<PersistenceStorage> persistencePreferenceStorageProvider;

  private Provider<Atom> atomProvider;

  private Provider<AtomDataManager> atomDataManagerProvider;

  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider;

  private Provider<NetworkHandler> networkHandlerProvider;

  private Provider<AuthApi> authApiProvider;

  private Provider<Retrofit> retrofitOAuthProvider;

  private Provider<OkHttpClient> okHttpClientOAuth2Provider;

  private Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private Provider<AccessTokenInterceptor> accessTokenInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientApiGatewayProvider;

  private Provider<Retrofit> retrofitGatewayProvider;

  private Provider<DialerApi> dialerApiProvider;

  private Provider<LocationDataSource> locationDataSourceProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<SettingsRepository> settingsRepositoryProvider;

  private Provider<CoroutinesDispatcherProvider> coroutinesDispatcherProvider;

  private Provider<PushNotificationHandler> pushNotificationHandlerProvider;

  private Provider<UserProfileHandler> userProfileHandlerProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<NotificationHelper> notificationHelperProvider;

  private Provider<Storage> defaultSharedPreferenceStorageProvider;

  private Provider<SplitTunnelRepository> splitTunnelRepositoryProvider;

  private Provider<Storage> sharedPreferenceStorageProvider;

  private Provider<RecentConnection> recentConnectionProvider;

  private Provider<ErrorRepository> errorRepositoryProvider;

  private Provider<SwitchServerRepository> switchServerRepositoryProvider;

  private Provider<IpAddressLocalDataSource> ipAddressLocalDataSourceProvider;

  private Provider<IpAddressRemoteDataSource> ipAddressRemoteDataSourceProvider;

  private Provider<IpAddressRepository> ipAddressRepositoryProvider;

  private Provider<IpAddressManager> ipAddressManagerProvider;

  private Provider<IAPLocalDataSource> iAPLocalDataSourceProvider;

  private Provider<IAPRepository> iAPRepositoryProvider;

  private Provider<OtherDevicesRepository> otherDevicesRepositoryProvider;

  private Provider<SignUpRepository> signUpRepositoryProvider;

  // Public entry point for the component builder; the trailing argument is ignored.
  public DaggerApp_HiltComponents_SingletonC$SingletonCImpl(
      ApplicationContextModule applicationContextModuleParam,
      CoreDataModule coreDataModuleParam, CoreNetworkModule coreNetworkModuleParam,
      NotificationModule notificationModuleParam, StorageModule storageModuleParam, int i) {
    this(applicationContextModuleParam, coreDataModuleParam, coreNetworkModuleParam, notificationModuleParam, storageModuleParam);
  }

  private DaggerApp_HiltComponents_SingletonC$SingletonCImpl(
      ApplicationContextModule applicationContextModuleParam,
      CoreDataModule coreDataModuleParam, CoreNetworkModule coreNetworkModuleParam,
      NotificationModule notificationModuleParam, StorageModule storageModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.storageModule = storageModuleParam;
    this.coreDataModule = coreDataModuleParam;
    this.coreNetworkModule = coreNetworkModuleParam;
    this.notificationModule = notificationModuleParam;
    initialize(applicationContextModuleParam, coreDataModuleParam, coreNetworkModuleParam, notificationModuleParam, storageModuleParam);
    initialize2(applicationContextModuleParam, coreDataModuleParam, coreNetworkModuleParam, notificationModuleParam, storageModuleParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final CoreDataModule coreDataModuleParam, final CoreNetworkModule coreNetworkModuleParam,
      final NotificationModule notificationModuleParam, final StorageModule storageModuleParam) {
    this.billingClientLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<BillingManager>(singletonCImpl, 0));
    this.encryptedPreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<Storage>(singletonCImpl, 2));
    this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 3));
    this.persistencePreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<PersistenceStorage>(singletonCImpl, 6));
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
    this.okHttpClientApiGatewayProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 10));
    this.retrofitGatewayProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 9));
    this.dialerApiProvider = DoubleCheck.provider(new SwitchingProvider<DialerApi>(singletonCImpl, 8));
    this.locationDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocationDataSource>(singletonCImpl, 19));
    this.locationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(singletonCImpl, 7));
    this.settingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SettingsRepository>(singletonCImpl, 20));
    this.coroutinesDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutinesDispatcherProvider>(singletonCImpl, 23));
    this.pushNotificationHandlerProvider = DoubleCheck.provider(new SwitchingProvider<PushNotificationHandler>(singletonCImpl, 22));
    this.userProfileHandlerProvider = DoubleCheck.provider(new SwitchingProvider<UserProfileHandler>(singletonCImpl, 21));
    this.notificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<NotificationManager>(singletonCImpl, 25));

  }

  @SuppressWarnings("unchecked")
  private void initialize2(final ApplicationContextModule applicationContextModuleParam,
      final CoreDataModule coreDataModuleParam, final CoreNetworkModule coreNetworkModuleParam,
      final NotificationModule notificationModuleParam, final StorageModule storageModuleParam) {
    this.notificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<NotificationHelper>(singletonCImpl, 24));
    this.defaultSharedPreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<Storage>(singletonCImpl, 26));
    this.splitTunnelRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SplitTunnelRepository>(singletonCImpl, 27));
    this.sharedPreferenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<Storage>(singletonCImpl, 28));
    this.recentConnectionProvider = DoubleCheck.provider(new SwitchingProvider<RecentConnection>(singletonCImpl, 29));
    this.errorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ErrorRepository>(singletonCImpl, 30));
    this.switchServerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SwitchServerRepository>(singletonCImpl, 31));
    this.ipAddressLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressLocalDataSource>(singletonCImpl, 34));
    this.ipAddressRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressRemoteDataSource>(singletonCImpl, 35));
    this.ipAddressRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressRepository>(singletonCImpl, 33));
    this.ipAddressManagerProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressManager>(singletonCImpl, 32));
    this.iAPLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<IAPLocalDataSource>(singletonCImpl, 37));
    this.iAPRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IAPRepository>(singletonCImpl, 36));
    this.otherDevicesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OtherDevicesRepository>(singletonCImpl, 38));
    this.signUpRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SignUpRepository>(singletonCImpl, 39));
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.<Boolean>of();
  }

  @Override
  public void injectApp(App app) {
    injectApp2(app);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ComponentBuilder(singletonCImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ComponentBuilder(singletonCImpl);
  }

  private App injectApp2(App instance) {
    instance.billingClientLifecycle = billingClientLifecycleProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.persistenceStorage = persistencePreferenceStorageProvider.get();
    instance.settingsRepository = settingsRepositoryProvider.get();
    instance.userProfileHandler = userProfileHandlerProvider.get();
    instance.notificationRepository = notificationRepository();
    instance.dispatcherProvider = coroutinesDispatcherProvider.get();
    return instance;
  }

  private SignUpRemoteDataSource signUpRemoteDataSource() {
    return new SignUpRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  private AccessTokenLocalDataSource accessTokenLocalDataSource() {
    return new AccessTokenLocalDataSource(encryptedPreferenceStorageProvider.get(), gsonProvider.get());
  }

  private AccessTokenRemoteDataSource accessTokenRemoteDataSource() {
    return new AccessTokenRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), authApiProvider.get(), accessTokenLocalDataSource());
  }

  private AccessTokenRepository accessTokenRepository() {
    return new AccessTokenRepository(accessTokenLocalDataSource(), accessTokenRemoteDataSource());
  }

  private DecryptKey decryptKey() {
    return new DecryptKey(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private ErrorLocalDataSource errorLocalDataSource() {
    return new ErrorLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), sharedPreferenceStorageProvider.get(), gsonProvider.get());
  }

  private IAPRemoteDataSource iAPRemoteDataSource() {
    return new IAPRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  private LoginRemoteDataSource loginRemoteDataSource() {
    return new LoginRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  private LoginRepository loginRepository() {
    return new LoginRepository(loginRemoteDataSource());
  }

  private NotificationRemoteDataSource notificationRemoteDataSource() {
    return new NotificationRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  private NotificationRepository notificationRepository() {
    return new NotificationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), userManagerProvider.get(), notificationRemoteDataSource(), encryptedPreferenceStorageProvider.get());
  }

  private SharedPreferencesStorage sharedPreferencesStorage() {
    return new SharedPreferencesStorage(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private OtherDeviceRemoteDataSource otherDeviceRemoteDataSource() {
    return new OtherDeviceRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  private OtherDevicesLocalDataSource otherDevicesLocalDataSource() {
    return new OtherDevicesLocalDataSource(sharedPreferencesStorage(), gsonProvider.get());
  }

  public static final class SwitchingProvider<T> implements Provider<T> {
    public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    public final int id;

    public SwitchingProvider(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        case 0: // billing.BillingManager
        return (T) new BillingManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

        case 1: // app.minerel.common.user.UserManager
        return (T) new UserManager(singletonCImpl.encryptedPreferenceStorageProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.locationRepositoryProvider.get(), new ClearPushToken(), singletonCImpl.persistencePreferenceStorageProvider.get());

        case 2: // app.minerel.common.storage.Storage
        return (T) StorageModule_EncryptedPreferenceStorageFactory.encryptedPreferenceStorage(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

        case 3: // com.google.gson.Gson
        return (T) CoreDataModule_GsonFactory.gson(singletonCImpl.coreDataModule);

        case 4: // app.minerel.common.atom.Atom
        return (T) new Atom(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.atomDataManagerProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get());

        case 5: // app.minerel.common.atom.bpc.AtomDataManager
        return (T) new AtomDataManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.persistencePreferenceStorageProvider.get());

        case 6: // app.minerel.common.storage.PersistenceStorage
        return (T) StorageModule_PersistencePreferenceStorageFactory.persistencePreferenceStorage(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.gsonProvider.get(), singletonCImpl.encryptedPreferenceStorageProvider.get());

        case 7: // app.minerel.common.data.inventory.LocationRepository
        return (T) new LocationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.atomDataManagerProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.atomProvider.get(), singletonCImpl.dialerApiProvider.get(), singletonCImpl.networkHandlerProvider.get(), singletonCImpl.locationDataSourceProvider.get());

        case 8: // app.minerel.common.api.DialerApi
        return (T) CoreNetworkModule_DialerApiFactory.dialerApi(singletonCImpl.coreNetworkModule, singletonCImpl.retrofitGatewayProvider.get());

        case 9: // retrofit2.Retrofit
        return (T) CoreNetworkModule_RetrofitGatewayFactory.retrofitGateway(singletonCImpl.coreNetworkModule, singletonCImpl.okHttpClientApiGatewayProvider.get(), singletonCImpl.gsonConverterFactoryProvider.get());

        case 10: // okhttp3.OkHttpClient
        return (T) CoreDataModule_OkHttpClientApiGatewayFactory.okHttpClientApiGateway(singletonCImpl.coreDataModule, singletonCImpl.loggingInterceptorProvider.get(), singletonCImpl.accessTokenAuthenticatorProvider.get(), singletonCImpl.accessTokenInterceptorProvider.get(), new ApiInterceptor());

        case 11: // okhttp3.logging.HttpLoggingInterceptor
        return (T) CoreDataModule_LoggingInterceptorFactory.loggingInterceptor(singletonCImpl.coreDataModule);

        case 12: // app.minerel.common.network.AccessTokenAuthenticator
        return (T) new AccessTokenAuthenticator(singletonCImpl.accessTokenRepository());

        case 13: // app.minerel.common.network.NetworkHandler
        return (T) new NetworkHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

        case 14: // app.minerel.common.api.AuthApi
        return (T) CoreNetworkModule_AuthApiFactory.authApi(singletonCImpl.coreNetworkModule, singletonCImpl.retrofitOAuthProvider.get());

        case 15: // retrofit2.Retrofit
        return (T) CoreNetworkModule_RetrofitOAuthFactory.retrofitOAuth(singletonCImpl.coreNetworkModule, singletonCImpl.okHttpClientOAuth2Provider.get(), singletonCImpl.gsonConverterFactoryProvider.get());

        case 16: // okhttp3.OkHttpClient
        return (T) CoreDataModule_OkHttpClientOAuth2Factory.okHttpClientOAuth2(singletonCImpl.coreDataModule, singletonCImpl.loggingInterceptorProvider.get(), new ApiInterceptor());

        case 17: // retrofit2.converter.gson.GsonConverterFactory
        return (T) CoreDataModule_GsonConverterFactoryFactory.gsonConverterFactory(singletonCImpl.coreDataModule, singletonCImpl.gsonProvider.get());

        case 18: // app.minerel.common.network.AccessTokenInterceptor
        return (T) new AccessTokenInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accessTokenRepository());

        case 19: // app.minerel.common.data.inventory.LocationDataSource
        return (T) new LocationDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferencesStorage(), singletonCImpl.gsonProvider.get());

        case 20: // app.minerel.common.settings.SettingsRepository
        return (T) new SettingsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferencesStorage());

        case 21: // auth.UserProfileHandler
        return (T) new UserProfileHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loginRepository(), singletonCImpl.userManagerProvider.get(), singletonCImpl.pushNotificationHandlerProvider.get(), singletonCImpl.coroutinesDispatcherProvider.get(), singletonCImpl.decryptKey());

        case 22: // app.minerel.common.notification.PushNotificationHandler
        return (T) new PushNotificationHandler(singletonCImpl.notificationRepository(), singletonCImpl.userManagerProvider.get(), singletonCImpl.coroutinesDispatcherProvider.get());

        case 23: // app.minerel.common.data.CoroutinesDispatcherProvider
        return (T) new CoroutinesDispatcherProvider();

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

        case 29: // app.minerel.common.network.RecentConnection
        return (T) new RecentConnection(singletonCImpl.sharedPreferenceStorageProvider.get(), singletonCImpl.persistencePreferenceStorageProvider.get(), singletonCImpl.gsonProvider.get());

        case 30: // app.minerel.common.data.error.ErrorRepository
        return (T) new ErrorRepository(singletonCImpl.errorLocalDataSource());

        case 31: // app.minerel.common.data.switchserver.SwitchServerRepository
        return (T) new SwitchServerRepository();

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

        case 38: // app.minerel.common.data.otherdevice.OtherDevicesRepository
        return (T) new OtherDevicesRepository(singletonCImpl.otherDevicesLocalDataSource(), singletonCImpl.otherDeviceRemoteDataSource());

        case 39: // app.minerel.common.data.signUp.SignUpRepository
        return (T) new SignUpRepository(singletonCImpl.signUpRemoteDataSource());

        default: throw new AssertionError(id);
      }
    }
  }
}
