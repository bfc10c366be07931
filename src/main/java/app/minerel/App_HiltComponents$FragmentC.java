package app.minerel;

import advanced.SettingsFragment;
import advanced.SettingsFragmentEntryPoint;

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

import appsearch.SearchAppsFragmentComponent;

import cities.CitiesFragmentEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

import P1.SignUpFragmentEntryPoint;

import renvator.RenvaTorFragmentEntryPoint;

import general.GeneralSettingsFragment;
import general.GeneralSettingsFragmentEntryPoint;

import ui.home.HomeFragmentComponent;

import purchase.InAppPurchaseFragmentEntryPoint;

import language.LanguageFragment;
import language.LanguageFragmentEntryPoint;

import locations.LocationsFragmentEntryPoint;

import login.LoginFragmentEntryPoint;

import protocol.settings.ProtocolSettingsFragment;
import protocol.ProtocolSettingsFragmentEntryPoint;

import locationsearch.SearchFragmentEntryPoint;

import signup.SavedEmailFragmentEntryPoint;

import bririra.BririRaInjector;

import support.SupportFragment;
import support.SupportFragmentEntryPoint;

import userconsent.UserConsentFragmentEntryPoint;

import onboarding.OnBoardingSlideFragment;
import onboarding.UserOnBoardingFragmentComponent;
import onboarding.UserOnBoardingSliderFragmentComponent;

/**
 * Fragment-scoped component, built per fragment as a child of the activity component, so fragment
 * bindings can depend on activity-scoped ones. Every listed interface contributes an inject method
 * below. A fragment whose interface is dropped from this list loses its injector and fails to
 * build.
 */
@FragmentScoped
public abstract class App_HiltComponents$FragmentC implements
    RenvaTorFragmentEntryPoint,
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
    GeneralSettingsFragmentEntryPoint,
    LanguageFragmentEntryPoint,
    SupportFragmentEntryPoint,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    GeneratedComponent {

  /**
   * Name follows ProtocolSettingsFragmentEntryPoint, not the fragment class name; keep both in
   * step.
   */
  @Override
  public abstract void injectProtocolFragment(ProtocolSettingsFragment fragment);

  @Override
  public abstract void injectSupportFragment(SupportFragment fragment);

  @Override
  public abstract void injectSearchFragment(SearchFragment fragment);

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
   * Name is fixed by GeneralSettingsFragmentEntryPoint rather than derived from
   * GeneralSettingsFragment.
   */
  @Override
  public abstract void injectGeneralFragment(GeneralSettingsFragment fragment);

  @Override
  public abstract void injectLoginFragment(LoginFragment fragment);

  @Override
  public abstract void injectLocationsFragment(LocationsFragment fragment);

  @Override
  public abstract void injectInAppPurchaseFragment(InAppPurchaseFragment fragment);

  @Override
  public abstract void injectBririRaFragment(BririRaFragment fragment);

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

  @Override
  public abstract void injectSignUpWithEmailFragment(SignUpWithEmailFragment fragment);

  @Override
  public abstract void injectUserConsentFragment(UserConsentFragment fragment);
}
