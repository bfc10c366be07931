/*
 * Implements the SDK dependency graph. Builder collects module instances, requiring only the
 * application module and defaulting the rest, and build() passes them to AtomSDKComponentImpl. Its
 * constructor wires every binding once in initialize and wraps each factory in DoubleCheck, so
 * each factory yields one lazily created instance for the life of that component. Two network
 * stacks result: a Moshi and RxJava2 Retrofit behind AtomApi, and pre-VPN and post-VPN Gson
 * Retrofits behind the VPN data source. Both stacks share the Context and ApiInterceptor, and the
 * two VPN clients also share the user-agent interceptor. injectAtom pushes these objects into an
 * AtomManager's fields.
 */
package com.lorrovia.sdk.android.di.component;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.content.Context;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.AtomManager_MembersInjector;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.AtomPostVpnApi;
import com.lorrovia.sdk.android.data.AtomPreVPNApi;
import com.lorrovia.sdk.android.data.remote.AtomApiDataSource;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.data.remote.AtomVPNApiDatasource;
import com.lorrovia.sdk.android.data.remote.AtomVPNRepository;
import com.lorrovia.sdk.android.di.modules.AtomApiModule;
import com.lorrovia.sdk.android.di.modules.AtomApiModule_AtomApiDataSourceFactory;
import com.lorrovia.sdk.android.di.modules.AtomApiModule_AtomApiFactory;
import com.lorrovia.sdk.android.di.modules.AtomApplicationModule;
import com.lorrovia.sdk.android.di.modules.AtomApplicationModule_ContextFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_CacheFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_CacheFileFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_HttpLoggingInterceptorFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_InterceptorFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_LoggerFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_MoshiConverterFactoryFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_OkHttpClientFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_RetrofitFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_RxJavaCallAdapterFactoryFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvideAtomPostVpnApiFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvideAtomPreVPNApiFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvideAtomVPNApiDatasourceFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvideGsonConverterFactoryFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvideHttpLoggingInterceptorFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvidePostVpnOkHttpClientFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvidePostVpnRetrofitFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvidePreVpnOkHttpClientFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvidePreVpnRetrofitFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvideUserAgentInterceptorFactory;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule_ProvideVPNLoggerFactory;
import com.lorrovia.sdk.android.di.modules.TrafficMonitorModule;
import com.lorrovia.sdk.android.di.modules.TrafficMonitorModule_TrafficMonitorFactory;
import com.lorrovia.sdk.android.network.ApiInterceptor;
import com.lorrovia.sdk.android.network.ApiInterceptor_Factory;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration_Factory;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.util.Objects;

import net.brarizo.UserAgentInterceptor;

import org.strongswan.android.logic.VpnStateService;

import dagger.internal.Preconditions;

/**
 * Instances come only from builder(), because the constructor is private.
 */
public final class DaggerAtomSDKComponent {
  private DaggerAtomSDKComponent() {
  }

  /**
   * Each call returns a fresh Builder, and each component built from one has its own set of
   * singletons, so two components never share instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds module instances until build(). Every setter except the one for AtomApplicationModule
   * may be skipped.
   */
  public static final class Builder {
    private AtomApiModule atomApiModule;

    private AtomApplicationModule atomApplicationModule;

    private AtomNetworkModule atomNetworkModule;

    private AtomVPNNetworkModule atomVPNNetworkModule;

    private TrafficMonitorModule trafficMonitorModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when atomApplicationModule was never set, because the Context
     * binding and everything that depends on it come from that module. The other four modules fall
     * back to no-argument instances, which is how AtomController's builds get their AtomApiModule.
     */
    public AtomSDKComponent build() {
      Preconditions.checkBuilderRequirement(atomApplicationModule, AtomApplicationModule.class);
      if (atomNetworkModule == null) {
        this.atomNetworkModule = new AtomNetworkModule();
      }
      if (atomApiModule == null) {
        this.atomApiModule = new AtomApiModule();
      }
      if (atomVPNNetworkModule == null) {
        this.atomVPNNetworkModule = new AtomVPNNetworkModule();
      }
      if (trafficMonitorModule == null) {
        this.trafficMonitorModule = new TrafficMonitorModule();
      }
      return new AtomSDKComponentImpl(atomApplicationModule, atomNetworkModule, atomApiModule, atomVPNNetworkModule, trafficMonitorModule);
    }

    /**
     * Passing null fails at once with NullPointerException rather than later in build(). Calling a
     * setter twice keeps the last module.
     */
    public Builder atomApiModule(AtomApiModule atomApiModule) {
      this.atomApiModule = Objects.requireNonNull(atomApiModule);
      return this;
    }

    public Builder atomApplicationModule(AtomApplicationModule atomApplicationModule) {
      this.atomApplicationModule = Objects.requireNonNull(atomApplicationModule);
      return this;
    }

    public Builder atomNetworkModule(AtomNetworkModule atomNetworkModule) {
      this.atomNetworkModule = Objects.requireNonNull(atomNetworkModule);
      return this;
    }

    public Builder atomVPNNetworkModule(AtomVPNNetworkModule atomVPNNetworkModule) {
      this.atomVPNNetworkModule = Objects.requireNonNull(atomVPNNetworkModule);
      return this;
    }

    public Builder trafficMonitorModule(TrafficMonitorModule trafficMonitorModule) {
      this.trafficMonitorModule = Objects.requireNonNull(trafficMonitorModule);
      return this;
    }
  }

  /**
   * Holds one provider per binding. All of them are assigned in initialize during construction and
   * never reassigned, so each scoped object is built at most once, on the first get(), and then
   * reused.
   */
  public static final class AtomSDKComponentImpl implements AtomSDKComponent {
    private final AtomSDKComponentImpl atomSDKComponentImpl = this;

    /**
     * Root of the graph: the cache file, the interceptors, the clients, the VPN data source, the
     * shield manager and the traffic monitor all read this one Context.
     */
    private Provider<Context> contextProvider;

    private Provider<File> cacheFileProvider;

    private Provider<Cache> cacheProvider;

    private Provider<UserAgentInterceptor> provideUserAgentInterceptorProvider;

    private Provider<ApiInterceptor> apiInterceptorProvider;

    private Provider<Interceptor> interceptorProvider;

    private Provider<HttpLoggingInterceptor.Logger> loggerProvider;

    /**
     * Built by AtomNetworkModule from loggerProvider and passed only to the main OkHttpClient. The
     * VPN clients use provideHttpLoggingInterceptorProvider instead.
     */
    private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    /**
     * Main client, built from Context, the logging interceptor, the disk cache, the module's
     * generic Interceptor and ApiInterceptor.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

    private Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactoryProvider;

    /**
     * Main Retrofit, using Moshi conversion and RxJava2 call adapters. It is separate from the two
     * Gson-based VPN Retrofits below.
     */
    private Provider<Retrofit> retrofitProvider;

    private Provider<AtomApi> atomApiProvider;

    private Provider<AtomApiDataSource> atomApiDataSourceProvider;

    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

    /**
     * The pre-VPN and post-VPN clients receive the same logging interceptor, ApiInterceptor and
     * user-agent interceptor instances. Different module methods assemble each client.
     */
    private Provider<OkHttpClient> providePreVpnOkHttpClientProvider;

    private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

    private Provider<Retrofit> providePreVpnRetrofitProvider;

    private Provider<AtomPreVPNApi> provideAtomPreVPNApiProvider;

    private Provider<OkHttpClient> providePostVpnOkHttpClientProvider;

    private Provider<Retrofit> providePostVpnRetrofitProvider;

    private Provider<AtomPostVpnApi> provideAtomPostVpnApiProvider;

    private Provider<AtomVPNApiDatasource> provideAtomVPNApiDatasourceProvider;

    private Provider<TrafficMonitor> trafficMonitorProvider;

    private Provider<HttpLoggingInterceptor.Logger> provideVPNLoggerProvider;

    /**
     * Has no inputs but is still scoped, so one configuration object is shared by every
     * AtomManager injected from this component.
     */
    private Provider<WireGuardVPNConfiguration> wireGuardVPNConfigurationProvider;

    /**
     * The module parameters are only handed to initialize; the factories created there capture
     * them, and no field stores them.
     */
    private AtomSDKComponentImpl(AtomApplicationModule atomApplicationModuleParam, AtomNetworkModule atomNetworkModuleParam, AtomApiModule atomApiModuleParam, AtomVPNNetworkModule atomVPNNetworkModuleParam, TrafficMonitorModule trafficMonitorModuleParam) {

      initialize(atomApplicationModuleParam, atomNetworkModuleParam, atomApiModuleParam, atomVPNNetworkModuleParam, trafficMonitorModuleParam);

    }

    /**
     * Unscoped: each call builds a new AtomRepository, but the data source passed in is the
     * component-wide singleton.
     */
    private AtomRepository atomRepository() {
      return new AtomRepository(atomApiDataSourceProvider.get());
    }

    /**
     * Unscoped: a new AtomShieldManager is built on every call, always with the same shared
     * Context.
     */
    private AtomShieldManager atomShieldManager() {
      return new AtomShieldManager(contextProvider.get());
    }

    /**
     * Unscoped: a new AtomVPNRepository is built on every call, but it gets the shared Context and
     * the shared VPN data source.
     */
    private AtomVPNRepository atomVPNRepository() {
      return new AtomVPNRepository(contextProvider.get(), provideAtomVPNApiDatasourceProvider.get());
    }

    /**
     * Order matters here. Each factory receives provider fields by value, so a provider must be
     * assigned before any later line passes it on. For example, moving the VPN logger assignment
     * below the interceptor that uses it would hand that factory null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AtomApplicationModule atomApplicationModuleParam, final AtomNetworkModule atomNetworkModuleParam, final AtomApiModule atomApiModuleParam, final AtomVPNNetworkModule atomVPNNetworkModuleParam, final TrafficMonitorModule trafficMonitorModuleParam) {
      // Nothing is instantiated here; these calls only chain factories together. The first get()
      // on a provider builds its dependencies on demand, working back to this Context.
      this.contextProvider = DoubleCheck.provider(AtomApplicationModule_ContextFactory.create(atomApplicationModuleParam));
      this.cacheFileProvider = DoubleCheck.provider(AtomNetworkModule_CacheFileFactory.create(atomNetworkModuleParam, contextProvider));
      // The OkHttp disk cache is built from the file that the previous provider resolves from
      // Context, so these two must follow the Context assignment in this order.
      this.cacheProvider = DoubleCheck.provider(AtomNetworkModule_CacheFactory.create(atomNetworkModuleParam, cacheFileProvider));
      // Assigned early because both VPN clients take it later. The main client does not receive
      // it.
      this.provideUserAgentInterceptorProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvideUserAgentInterceptorFactory.create(atomVPNNetworkModuleParam, contextProvider));
      // One ApiInterceptor instance is shared by the main, pre-VPN and post-VPN clients.
      this.apiInterceptorProvider = DoubleCheck.provider(ApiInterceptor_Factory.create(contextProvider));
      this.interceptorProvider = DoubleCheck.provider(AtomNetworkModule_InterceptorFactory.create(atomNetworkModuleParam));
      // Logger for the main stack's logging interceptor, separate from the VPN logger bound
      // further down.
      this.loggerProvider = DoubleCheck.provider(AtomNetworkModule_LoggerFactory.create(atomNetworkModuleParam));
      this.httpLoggingInterceptorProvider = DoubleCheck.provider(AtomNetworkModule_HttpLoggingInterceptorFactory.create(atomNetworkModuleParam, loggerProvider));
      this.okHttpClientProvider = DoubleCheck.provider(AtomNetworkModule_OkHttpClientFactory.create(atomNetworkModuleParam, contextProvider, httpLoggingInterceptorProvider, cacheProvider, interceptorProvider, apiInterceptorProvider));
      this.moshiConverterFactoryProvider = DoubleCheck.provider(AtomNetworkModule_MoshiConverterFactoryFactory.create(atomNetworkModuleParam));
      this.rxJavaCallAdapterFactoryProvider = DoubleCheck.provider(AtomNetworkModule_RxJavaCallAdapterFactoryFactory.create(atomNetworkModuleParam));
      this.retrofitProvider = DoubleCheck.provider(AtomNetworkModule_RetrofitFactory.create(atomNetworkModuleParam, okHttpClientProvider, moshiConverterFactoryProvider, rxJavaCallAdapterFactoryProvider));
      this.atomApiProvider = DoubleCheck.provider(AtomApiModule_AtomApiFactory.create(atomApiModuleParam, retrofitProvider));
      this.atomApiDataSourceProvider = DoubleCheck.provider(AtomApiModule_AtomApiDataSourceFactory.create(atomApiModuleParam, atomApiProvider));
      // Separate logger for the VPN clients. It must be assigned before the interceptor on the
      // next line, which wraps it.
      this.provideVPNLoggerProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvideVPNLoggerFactory.create(atomVPNNetworkModuleParam));
      this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvideHttpLoggingInterceptorFactory.create(atomVPNNetworkModuleParam, provideVPNLoggerProvider));
      this.providePreVpnOkHttpClientProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvidePreVpnOkHttpClientFactory.create(atomVPNNetworkModuleParam, provideHttpLoggingInterceptorProvider, apiInterceptorProvider, provideUserAgentInterceptorProvider));
      // One Gson converter instance serves both VPN Retrofits.
      this.provideGsonConverterFactoryProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvideGsonConverterFactoryFactory.create(atomVPNNetworkModuleParam));
      this.providePreVpnRetrofitProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvidePreVpnRetrofitFactory.create(atomVPNNetworkModuleParam, providePreVpnOkHttpClientProvider, provideGsonConverterFactoryProvider));
      this.provideAtomPreVPNApiProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvideAtomPreVPNApiFactory.create(atomVPNNetworkModuleParam, providePreVpnRetrofitProvider));
      this.providePostVpnOkHttpClientProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvidePostVpnOkHttpClientFactory.create(atomVPNNetworkModuleParam, provideHttpLoggingInterceptorProvider, apiInterceptorProvider, provideUserAgentInterceptorProvider));
      this.providePostVpnRetrofitProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvidePostVpnRetrofitFactory.create(atomVPNNetworkModuleParam, providePostVpnOkHttpClientProvider, provideGsonConverterFactoryProvider));
      this.provideAtomPostVpnApiProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvideAtomPostVpnApiFactory.create(atomVPNNetworkModuleParam, providePostVpnRetrofitProvider));
      // The VPN data source receives both the pre-VPN and the post-VPN API, so resolving it builds
      // both Gson Retrofit stacks on first use.
      this.provideAtomVPNApiDatasourceProvider = DoubleCheck.provider(AtomVPNNetworkModule_ProvideAtomVPNApiDatasourceFactory.create(atomVPNNetworkModuleParam, contextProvider, provideAtomPreVPNApiProvider, provideAtomPostVpnApiProvider));
      this.trafficMonitorProvider = DoubleCheck.provider(TrafficMonitorModule_TrafficMonitorFactory.create(trafficMonitorModuleParam, contextProvider));
      // Needs no inputs or other providers, so its position in this sequence does not affect
      // wiring.
      this.wireGuardVPNConfigurationProvider = DoubleCheck.provider(WireGuardVPNConfiguration_Factory.create());
    }

    /**
     * Resolves each dependency at call time and writes it into the instance's fields in this
     * order. The traffic monitor and the WireGuard configuration come from scoped providers and
     * are shared across calls. The shield manager and both repositories are built fresh each time,
     * though their inner Context and data sources are still shared. Returns the same instance it
     * received.
     */
    private AtomManager injectAtomManager(AtomManager instance) {
      AtomManager_MembersInjector.injectTrafficMonitor(instance, trafficMonitorProvider.get());
      AtomManager_MembersInjector.injectAtomShieldManager(instance, atomShieldManager());
      AtomManager_MembersInjector.injectWireGuardVPNConfiguration(instance, wireGuardVPNConfigurationProvider.get());
      AtomManager_MembersInjector.injectAtomRepository(instance, atomRepository());
      AtomManager_MembersInjector.injectAtomVPNRepository(instance, atomVPNRepository());
      return instance;
    }

    @Override
    public void injectAtom(AtomManager atomManager) {
      injectAtomManager(atomManager);
    }

    @Override
    public void injectTrafficMonitor(VpnStateService stateService) {
     }
  }
}
