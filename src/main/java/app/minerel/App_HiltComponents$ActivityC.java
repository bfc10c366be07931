package app.minerel;

import accountdetails.AccountDetailsInjector;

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

import auth.AuthActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

import dashboard.DashboardActivityInjector;

import language.LanguageActivityInjector;

import locationscreen.LocationsActivityInjector;

import protocol.ProtocolActivityInjector;

import qr.QRCodeActivityInjector;
import qr.QRCodeSubscriptionActivityInjector;

import settings.SettingsActivityInjector;

import setupdevices.SetUpDevicesActivityInjector;

import bririra.BririRaActivityInjector;

import supportticket.SupportTicketActivityInjector;

import userconsent.UserConsentActivityInjector;

import vpnpermission.VpnPermissionActivityInjector;

@ActivityScoped
public abstract class App_HiltComponents$ActivityC implements
    SplashActivityInjector,
    AccountDetailsInjector,
    AuthActivityInjector,
    DashboardActivityInjector,
    LocationsActivityInjector,
    UserConsentActivityInjector,
    VpnPermissionActivityInjector,
    QRCodeActivityInjector,
    QRCodeSubscriptionActivityInjector,
    SettingsActivityInjector,
    ProtocolActivityInjector,
    BririRaActivityInjector,
    LanguageActivityInjector,
    SetUpDevicesActivityInjector,
    SupportTicketActivityInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {

  @Override
  public abstract void injectLanguageActivity(LanguageActivity activity);

  @Override
  public abstract void injectProtocolActivity(ProtocolActivity activity);

  @Override
  public abstract void injectBririRaActivity(BririRaActivity activity);

  @Override
  public abstract void injectSetUpDevicesActivity(SetUpDevicesActivity activity);

  @Override
  public abstract void injectSupportTicketActivity(SupportTicketActivity activity);

  @Override
  public abstract void injectQRCodeSubscriptionActivity(QRCodeSubscriptionActivity activity);

  @Override
  public abstract void injectSettingsActivity(SettingsActivity activity);

  @Override
  public abstract void injectUserConsentActivity(UserConsentActivity activity);

  @Override
  public abstract void injectQRCodeActivity(QRCodeActivity activity);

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

  @Override
  public abstract void injectAuthActivity(AuthActivity activity);

  @Override
  public abstract void injectLocationsActivity(LocationsActivity activity);
}
