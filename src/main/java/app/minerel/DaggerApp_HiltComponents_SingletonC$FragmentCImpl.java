package app.minerel;

import onboarding.OnBoardingSlideFragment;

import androidx.fragment.app.Fragment;

import app.minerel.ui.auth.renvaTor.RenvaTorFragment;
import app.minerel.ui.auth.login.LoginFragment;
import app.minerel.ui.auth.signup.SavedEmailFragment;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;
import app.minerel.ui.auth.signup.signup.SignUpWithEmailFragment;
import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.locations.ui.LocationsFragment;
import app.minerel.ui.locations.ui.cities.CitiesFragment;
import app.minerel.ui.locations.ui.search.SearchFragment;
import app.minerel.ui.permissions.userconsent.UserConsentFragment;
import app.minerel.ui.settings.ui.advanced.bririra.home.BririRaFragment;
import app.minerel.ui.settings.ui.advanced.bririra.search.SearchAppsFragment;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import advanced.SettingsFragment;

import protocol.settings.ProtocolFragment;

import language.LanguageFragment;

import support.SupportFragment;

/**
 * Fragment-scoped component. It keeps references to all three parent components so it can pass
 * them on to the view-with-fragment builder.
 */
final class DaggerApp_HiltComponents_SingletonC$FragmentCImpl extends App_HiltComponents$FragmentC {
  private final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  private final DaggerApp_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl = this;

  // Accessor constructor; the trailing argument is ignored.
  public DaggerApp_HiltComponents_SingletonC$FragmentCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl, Fragment fragmentParam,
      int unused) {
    this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentParam);
  }

  /**
   * The Fragment argument is accepted but never stored.
   */
  private DaggerApp_HiltComponents_SingletonC$FragmentCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl, Fragment fragmentParam) {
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
   * Two different SettingsFragment classes exist, one imported here and the one in package
   * general. The method names advanced and general tell them apart.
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
    injectSupportFragment2(fragment);
  }

  @Override
  public void injectInAppPurchaseFragment(InAppPurchaseFragment fragment) {
    injectInAppPurchaseFragment2(fragment);
  }

  @Override
  public void injectUserConsentFragment(UserConsentFragment fragment) {
    // There are no fragment-level injections.
  }

  /**
   * This is general.SettingsFragment, not the imported advanced.SettingsFragment.
   */
  @Override
  public void injectGeneralFragment(general.SettingsFragment fragment) {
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
    return new ViewWithFragmentComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
  }

  private SupportFragment injectSupportFragment2(SupportFragment instance) {
    // The user manager is resolved but not stored on the fragment.
    DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getUserManagerProvider(singletonCImpl).get();
    return instance;
  }

  private InAppPurchaseFragment injectInAppPurchaseFragment2(InAppPurchaseFragment instance) {
    // On InAppPurchaseFragment the billing lifecycle singleton is stored in a field named
    // billingManager.
    instance.billingManager = DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getBillingClientLifecycleProvider(singletonCImpl).get();
    return instance;
  }

  private LanguageFragment injectLanguageFragment2(LanguageFragment instance) {
    // The application context is resolved but not stored on the fragment.
    ApplicationContextModule_ProvideContextFactory.provideContext(DaggerApp_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singletonCImpl));
    return instance;
  }
}
