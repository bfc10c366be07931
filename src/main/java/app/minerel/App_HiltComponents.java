/*
 * Declares, as abstract nested classes, the shape of each dependency-injection component: which
 * entry-point and injector interfaces it must fulfil, and which scope annotation ties its cached
 * bindings to its lifetime. DaggerApp_HiltComponents_SingletonC extends every one of them and
 * supplies each inject and builder method. The components form a parent chain: SingletonC builds
 * ActivityRetainedC and ServiceC, ActivityRetainedC builds ActivityC, ActivityC builds FragmentC,
 * ViewC and the view-model components, and FragmentC builds ViewWithFragmentC. A screen that needs
 * injection has its interface listed on one of these classes and its inject method overridden in
 * the matching implementation.
 */
package app.minerel;

import P1.SignUpFragmentEntryPoint;
import accountdetails.AccountDetailsInjector;
import j2.SettingsFragment;
import advanced.SettingsFragmentEntryPoint;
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
import appsearch.SearchAppsFragmentComponent;
import auth.AuthActivityComponent;
import bririra.BririRaActivityComponent;
import bririra.BririRaInjector;
import app.cities.nav.CitiesFragmentEntryPoint;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.dashboard.listeners.DashboardActivityComponent;
import p2.GeneralFragmentInjector;
import app.language.di.LanguageActivityComponent;
import language.LanguageFragment;
import language.LanguageFragmentEntryPoint;
import locations.LocationsFragmentEntryPoint;
import viewmodel.LocationsActivityComponent;
import locationsearch.SearchFragmentEntryPoint;
import login.LoginFragmentEntryPoint;
import onboarding.OnBoardingSlideFragment;
import onboarding.UserOnBoardingFragmentComponent;
import onboarding.UserOnBoardingSliderFragmentComponent;
import protocol.settings.ProtocolActivityComponent;
import protocol.ProtocolSettingsFragmentEntryPoint;
import protocol.settings.ProtocolFragment;
import purchase.InAppPurchaseFragmentEntryPoint;
import qr.QRCodeActivityComponent;
import qr.QRCodeSubscriptionActivityComponent;
import renvator.FragmentEntryPoint;
import settings.SettingsActivityComponent;
import setupdevices.SetUpDevicesActivityComponent;
import signup.SavedEmailFragmentEntryPoint;
import support.SupportFragment;
import support.HiltFragmentEntryPoint;
import support.SupportTicketActivityComponent;
import ui.home.HomeFragmentComponent;
import app.ui.consent.UserConsentActivityComponent;
import app.ui.consent.UserConsentFragmentEntryPoint;
import vpnpermission.VpnPermissionActivityComponent;

/**
 * Hilt's component classes of the app, one nested class per component: decompiled generated code,
 * joined here from the files its nested classes had been split into.
 */
public final class App_HiltComponents {
  /**
   * Never called; the outer class only groups the nested component types, which
   * DaggerApp_HiltComponents_SingletonC extends one by one.
   */
  private App_HiltComponents() {
  }

/**
 * Root component for the whole app; it carries no scope annotation, and its bindings outlive all
 * others. It also builds the activity-retained and service components through the builder entry
 * points listed.
 */
public abstract static class SingletonC implements
    AppEntryPoint,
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

/**
 * Sits between singleton and activity components, surviving configuration changes; activity
 * components are built from it through ActivityComponentBuilderEntryPoint. Its lifecycle entry
 * point exposes the retained lifecycle for cleanup hooks.
 */
@ActivityRetainedScoped
public abstract static class ActivityRetainedC implements
    ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
}

/**
 * Lists no injector interfaces, so no service gets member injection through it. ServiceCImpl,
 * which extends it, keeps just the singleton parent and declares no providers of its own, so
 * anything a service needs comes from singleton bindings.
 */
@ServiceScoped
public abstract static class ServiceC implements
    ServiceComponent,
    GeneratedComponent {
}

@ActivityScoped
public abstract static class ActivityC implements
    SplashActivityInjector,
    AccountDetailsInjector,
    AuthActivityComponent,
    DashboardActivityComponent,
    LocationsActivityComponent,
    UserConsentActivityComponent,
    VpnPermissionActivityComponent,
    QRCodeActivityComponent,
    QRCodeSubscriptionActivityComponent,
    SettingsActivityComponent,
    ProtocolActivityComponent,
    BririRaActivityComponent,
    LanguageActivityComponent,
    SetUpDevicesActivityComponent,
    SupportTicketActivityComponent,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {

  /**
   * ActivityCImpl implements this by assigning only userManager, taken from the singleton
   * provider, so every activity holds the same UserManager object.
   */
  @Override
  public abstract void injectLanguageActivity(LanguageActivity activity);

  /**
   * Its implementation also sets just userManager; nothing else reaches ProtocolActivity through
   * fields.
   */
  @Override
  public abstract void injectProtocolActivity(ProtocolActivity activity);

  /**
   * Sets userManager only; the BririRaFragment and SearchAppsFragment injectors in FragmentC
   * assign nothing.
   */
  @Override
  public abstract void injectBririRaActivity(BririRaActivity activity);

  /**
   * Sets userManager only; SetUpDevicesViewModel, built separately, shares the singleton
   * OtherDevicesRepository with LanguageViewModel.
   */
  @Override
  public abstract void injectSetUpDevicesActivity(SetUpDevicesActivity activity);

  @Override
  public abstract void injectSupportTicketActivity(SupportTicketActivity activity);

  /**
   * QRCodeActivity and QRCodeSubscriptionActivity are injected by separate methods, though both
   * implementations assign the same single field, userManager.
   */
  @Override
  public abstract void injectQRCodeSubscriptionActivity(QRCodeSubscriptionActivity activity);

  /**
   * Not either SettingsFragment class; this activity's implementation sets userManager only.
   */
  @Override
  public abstract void injectSettingsActivity(SettingsActivity activity);

  /**
   * Sets userManager only; the UserConsentFragment injector below assigns nothing at all.
   */
  @Override
  public abstract void injectUserConsentActivity(UserConsentActivity activity);

  @Override
  public abstract void injectQRCodeActivity(QRCodeActivity activity);

  /**
   * Sets userManager only; VpnPermissionViewModel, built separately, also receives UserManager,
   * Atom and the notification helper.
   */
  @Override
  public abstract void injectVpnPermissionActivity(VpnPermissionActivity activity);

  /**
   * The parameter type must be the concrete activity class; passing a supertype would skip that
   * class's own injected fields.
   */
  @Override
  public abstract void injectAccountDetailsActivity(AccountDetailsActivity activity);

  /**
   * SplashActivity is used without an import, so it must stay in this package; moving it requires
   * adding an import here.
   */
  @Override
  public abstract void injectSplashActivity(SplashActivity activity);

  @Override
  public abstract void injectDashboardActivity(DashboardActivity activity);

  /**
   * Its implementation fills billingClientLifecycle as well as userManager; InAppPurchaseFragment
   * and signup.SharedSignupViewModel read the same billing provider, so all three hold one
   * BillingManager.
   */
  @Override
  public abstract void injectAuthActivity(AuthActivity activity);

  /**
   * Sets userManager only; the LocationsFragment, CitiesFragment and SearchFragment injectors in
   * FragmentC assign nothing.
   */
  @Override
  public abstract void injectLocationsActivity(LocationsActivity activity);
}

/**
 * Fragment-scoped component, built per fragment as a child of the activity component, so fragment
 * bindings can depend on activity-scoped ones. Every listed interface contributes an inject method
 * below. A fragment whose interface is dropped from this list loses its injector and fails to
 * build.
 */
@FragmentScoped
public abstract static class FragmentC implements
    FragmentEntryPoint,
    LoginFragmentEntryPoint,
    SavedEmailFragmentEntryPoint,
    InAppPurchaseFragmentEntryPoint,
    SignUpFragmentEntryPoint,
    UserOnBoardingFragmentComponent,
    UserOnBoardingSliderFragmentComponent,
    HomeFragmentComponent,
    LocationsFragmentEntryPoint,
    CitiesFragmentEntryPoint,
    SearchFragmentEntryPoint,
    UserConsentFragmentEntryPoint,
    SettingsFragmentEntryPoint,
    ProtocolSettingsFragmentEntryPoint,
    BririRaInjector,
    SearchAppsFragmentComponent,
    GeneralFragmentInjector,
    LanguageFragmentEntryPoint,
    HiltFragmentEntryPoint,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    GeneratedComponent {

  /**
   * Name follows ProtocolSettingsFragmentEntryPoint, not the fragment class name; keep both in
   * step.
   */
  @Override
  public abstract void injectProtocolFragment(ProtocolFragment fragment);

  @Override
  public abstract void injectSupportFragment(SupportFragment fragment);

  /**
   * This SearchFragment is the locations search screen; SearchAppsFragment has its own method, and
   * both implementations are empty.
   */
  @Override
  public abstract void injectSearchFragment(SearchFragment fragment);

  /**
   * Empty in FragmentCImpl, so HomeFragment receives nothing through fields from this component.
   */
  @Override
  public abstract void injectHomeFragment(HomeFragment fragment);

  /**
   * Method name says Advanced but the type is SettingsFragment; the name comes from
   * SettingsFragmentEntryPoint and must match it exactly, not the fragment class.
   */
  @Override
  public abstract void injectAdvancedFragment(SettingsFragment fragment);

  @Override
  public abstract void injectSearchAppsFragment(SearchAppsFragment fragment);

  @Override
  public abstract void injectLanguageFragment(LanguageFragment fragment);

  /**
   * Name is fixed by GeneralFragmentInjector rather than derived from the general
   * p2.SettingsFragment.
   */
  @Override
  public abstract void injectGeneralFragment(p2.SettingsFragment fragment);

  /**
   * Empty in FragmentCImpl. LoginViewModel, built by the view-model component, gets a new
   * LoginRepository and AccessTokenRepository each time it is created.
   */
  @Override
  public abstract void injectLoginFragment(LoginFragment fragment);

  /**
   * Empty in FragmentCImpl; LocationsViewModel, built by the view-model component, receives the
   * shared LocationRepository and RecentConnection.
   */
  @Override
  public abstract void injectLocationsFragment(LocationsFragment fragment);

  /**
   * The only fragment injector whose implementation assigns a field: billingClientLifecycle, the
   * same BillingManager instance that AuthActivity receives.
   */
  @Override
  public abstract void injectInAppPurchaseFragment(InAppPurchaseFragment fragment);

  /**
   * Empty in FragmentCImpl; of the BririRa screens only the activity gets a field, userManager.
   */
  @Override
  public abstract void injectBririRaFragment(BririRaFragment fragment);

  /**
   * Empty in FragmentCImpl; OnboardingViewModel, with thirteen constructor arguments, is built
   * separately by the view-model component.
   */
  @Override
  public abstract void injectUserOnBoardingFragment(UserOnBoardingFragment fragment);

  @Override
  public abstract void injectRenvaTorFragment(RenvaTorFragment fragment);

  @Override
  public abstract void injectCitiesFragment(CitiesFragment fragment);

  @Override
  public abstract void injectSavedEmailFragment(SavedEmailFragment fragment);

  /**
   * The slider fragment type is OnBoardingSlideFragment; the method name is fixed by
   * UserOnBoardingSliderFragmentComponent.
   */
  @Override
  public abstract void injectUserOnBoardingSliderFragment(OnBoardingSlideFragment fragment);

  /**
   * Empty in FragmentCImpl; P1.SignUpViewModel is built separately from the cached
   * SignUpRepository and IAPRepository.
   */
  @Override
  public abstract void injectSignUpWithEmailFragment(SignUpWithEmailFragment fragment);

  /**
   * The UserConsentActivity injector above assigns userManager, while this fragment's
   * implementation assigns nothing.
   */
  @Override
  public abstract void injectUserConsentFragment(UserConsentFragment fragment);
}

/**
 * View-scoped component for views attached straight to an activity.
 */
@ViewScoped
public abstract static class ViewC implements
    ViewComponent,
    GeneratedComponent {
}

/**
 * One component per ViewModel; the factories entry point lets HiltViewModelFactory find the
 * ViewModel providers bound here.
 */
@ViewModelScoped
public abstract static class ViewModelC implements
    ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
}

/**
 * View-scoped component for views inside a fragment, so these views can reach fragment bindings.
 */
@ViewScoped
public abstract static class ViewWithFragmentC implements
    ViewWithFragmentComponent,
    GeneratedComponent {
}
}
