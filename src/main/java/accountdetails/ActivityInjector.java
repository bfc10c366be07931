/*
 * Defers member injection of an activity until its Context is available, then runs the path chosen
 * by the integer id given at construction. Each id except 10 casts target to one base activity
 * class, checks and sets that class's public injected flag, and asks the component returned by
 * generatedComponent() to inject the activity cast to its concrete type, so a set flag skips
 * injection. Id 10 instead sets up the AppCompatDelegate of any AppCompatActivity from its
 * restored state. The caller must pass the id whose case matches the target's class;
 * BaseHiltActivity passes 0.
 */
package accountdetails;

import app.minerel.BaseInjectActivity;
import app.minerel.SplashActivity;
import app.minerel.SplashActivityInjector;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import auth.AuthActivityBase;
import auth.AuthActivityComponent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import app.dashboard.listeners.DashboardActivityBase;
import app.dashboard.listeners.DashboardActivityComponent;

import app.language.di.LanguageActivityBase;
import app.language.di.LanguageActivityComponent;

import viewmodel.LocationsActivityBase;
import viewmodel.LocationsActivityComponent;

import protocol.settings.ProtocolActivityBase;
import protocol.settings.ProtocolActivityComponent;

import qrcode.QRCodeActivityBase;
import qr.QRCodeActivityComponent;
import qrcode.QRCodeSubscriptionActivityBase;
import qr.QRCodeSubscriptionActivityComponent;

import base.SettingsActivityBase;
import settings.SettingsActivityComponent;

import devicescreen.SetUpDevicesActivityBase;
import setupdevices.SetUpDevicesActivityComponent;

import splittunnel.BririRaActivityBase;
import bririra.BririRaActivityComponent;

import support.SupportTicketActivityBase;
import support.SupportTicketActivityComponent;

import app.ui.consent.UserConsentActivityBase;
import app.ui.consent.UserConsentActivityComponent;

import permission.VpnPermissionActivityBase;
import vpnpermission.VpnPermissionActivityComponent;

public final class ActivityInjector implements OnContextAvailableListener {
  /**
   * Picks the branch in onContextAvailable; 0 to 14 have their own cases and every other value
   * reaches the default branch.
   */
  public final int injectorId;
  /**
   * Must be an instance of the base type its id expects, or the cast in that case throws
   * ClassCastException.
   */
  public final AppCompatActivity target;

  public ActivityInjector(AppCompatActivity target, int injectorId) {
    this.injectorId = injectorId;
    this.target = target;
  }

  /**
   * The context argument is never read; everything comes from target and injectorId.
   */
  @Override
  public final void onContextAvailable(Context context) {
    // injectorId selects which activity type the target is
    switch (injectorId) {
      // Id 0 is the one BaseHiltActivity registers for itself in its constructor.
      case 0: final BaseHiltActivity activity0 = (BaseHiltActivity) target;
      // generatedComponent() comes from the lazily built ActivityComponentManager in
      // BaseHiltActivity and is cast to AccountDetailsInjector; unsafeCast narrows the activity to
      // its concrete type without a runtime check.
      if (!activity0.injected) {
        // The flag is set before the inject call, so a later notification for the same activity
        // skips injection; if the inject call throws, the flag stays true and no retry follows.
        activity0.injected = true;
        ((AccountDetailsInjector) activity0.generatedComponent()).injectAccountDetailsActivity(UnsafeCasts.<AccountDetailsActivity>unsafeCast(activity0));
      }
      return;
      // Cases 1 to 9 and 11 to 14 repeat the same check, flag and inject steps, each with its own
      // base class, component type and inject method.
      case 1: final AuthActivityBase activity1 = (AuthActivityBase) target;
      if (!activity1.injected) {
        activity1.injected = true;
        ((AuthActivityComponent) activity1.generatedComponent()).injectAuthActivity(UnsafeCasts.<AuthActivity>unsafeCast(activity1));
      }
      return;
      case 2: final DashboardActivityBase activity2 = (DashboardActivityBase) target;
      if (!activity2.injected) {
        activity2.injected = true;
        ((DashboardActivityComponent) activity2.generatedComponent()).injectDashboardActivity(UnsafeCasts.<DashboardActivity>unsafeCast(activity2));
      }
      return;
      case 3: final LocationsActivityBase activity3 = (LocationsActivityBase) target;
      if (!activity3.injected) {
        activity3.injected = true;
        ((LocationsActivityComponent) activity3.generatedComponent()).injectLocationsActivity(UnsafeCasts.<LocationsActivity>unsafeCast(activity3));
      }
      return;
      case 4: final BaseInjectActivity activity4 = (BaseInjectActivity) target;
      if (!activity4.injected) {
        activity4.injected = true;
        ((SplashActivityInjector) activity4.generatedComponent()).injectSplashActivity(UnsafeCasts.<SplashActivity>unsafeCast(activity4));
      }
      return;
      case 5: final UserConsentActivityBase activity5 = (UserConsentActivityBase) target;
      if (!activity5.injected) {
        activity5.injected = true;
        ((UserConsentActivityComponent) activity5.generatedComponent()).injectUserConsentActivity(UnsafeCasts.<UserConsentActivity>unsafeCast(activity5));
      }
      return;
      case 6: final VpnPermissionActivityBase activity6 = (VpnPermissionActivityBase) target;
      if (!activity6.injected) {
        activity6.injected = true;
        ((VpnPermissionActivityComponent) activity6.generatedComponent()).injectVpnPermissionActivity(UnsafeCasts.<VpnPermissionActivity>unsafeCast(activity6));
      }
      return;
      case 7: final QRCodeActivityBase activity7 = (QRCodeActivityBase) target;
      if (!activity7.injected) {
        activity7.injected = true;
        ((QRCodeActivityComponent) activity7.generatedComponent()).injectQRCodeActivity(UnsafeCasts.<QRCodeActivity>unsafeCast(activity7));
      }
      return;
      case 8: final QRCodeSubscriptionActivityBase activity8 = (QRCodeSubscriptionActivityBase) target;
      if (!activity8.injected) {
        activity8.injected = true;
        ((QRCodeSubscriptionActivityComponent) activity8.generatedComponent()).injectQRCodeSubscriptionActivity(UnsafeCasts.<QRCodeSubscriptionActivity>unsafeCast(activity8));
      }
      return;
      case 9: final SettingsActivityBase activity9 = (SettingsActivityBase) target;
      if (!activity9.injected) {
        activity9.injected = true;
        ((SettingsActivityComponent) activity9.generatedComponent()).injectSettingsActivity(UnsafeCasts.<SettingsActivity>unsafeCast(activity9));
      }
      return;
      // Id 10 does no injection at all. It brings up the AppCompat delegate for any
      // AppCompatActivity, so no cast is needed.
      case 10: final AppCompatActivity activity10 = target;
      // The view factory is installed on the activity's delegate before the delegate's onCreate
      // runs.
      final AppCompatDelegate delegate = activity10.getDelegate();
      delegate.installViewFactory();
      // consumeRestoredStateForKey returns the Bundle saved under this key and removes it from the
      // registry, so it yields null on a fresh start and on any second read.
      delegate.onCreate(activity10.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
      return;
      case 11: final ProtocolActivityBase activity11 = (ProtocolActivityBase) target;
      if (!activity11.injected) {
        activity11.injected = true;
        ((ProtocolActivityComponent) activity11.generatedComponent()).injectProtocolActivity(UnsafeCasts.<ProtocolActivity>unsafeCast(activity11));
      }
      return;
      case 12: final BririRaActivityBase activity12 = (BririRaActivityBase) target;
      if (!activity12.injected) {
        activity12.injected = true;
        ((BririRaActivityComponent) activity12.generatedComponent()).injectBririRaActivity(UnsafeCasts.<BririRaActivity>unsafeCast(activity12));
      }
      return;
      case 13: final LanguageActivityBase activity13 = (LanguageActivityBase) target;
      if (!activity13.injected) {
        activity13.injected = true;
        ((LanguageActivityComponent) activity13.generatedComponent()).injectLanguageActivity(UnsafeCasts.<LanguageActivity>unsafeCast(activity13));
      }
      return;
      case 14: final SetUpDevicesActivityBase activity14 = (SetUpDevicesActivityBase) target;
      if (!activity14.injected) {
        activity14.injected = true;
        ((SetUpDevicesActivityComponent) activity14.generatedComponent()).injectSetUpDevicesActivity(UnsafeCasts.<SetUpDevicesActivity>unsafeCast(activity14));
      }
      return;
      // Any id not matched above, including negative values or 15 and higher, lands here and
      // treats target as a SupportTicketActivityBase.
      default: final SupportTicketActivityBase activity15 = (SupportTicketActivityBase) target;
      if (!activity15.injected) {
        activity15.injected = true;
        ((SupportTicketActivityComponent) activity15.generatedComponent()).injectSupportTicketActivity(UnsafeCasts.<SupportTicketActivity>unsafeCast(activity15));
      }
    }
  }
}
