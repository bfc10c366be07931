/*
 * Receives VPN connection callbacks and turns them into HomeFragment updates. Connecting events,
 * redials and four named state strings call handleConnecting. A connect with details calls
 * handleConnected, while disconnects and dial errors call handleDisconnected; dial errors also
 * post a mapped error dialog and cancel the fragment's countdown timer. Traffic reports push
 * upload and download speeds into the view model and hide the status layout while the VPN is not
 * disconnected. After connect and disconnect, the four shared OkHttp clients drop their pooled
 * connections, and several callbacks are left empty.
 */
package ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import app.minerel.App;
import app.minerel.common.api.Result;
import app.minerel.common.di.CoreNetworkModule;
import app.minerel.common.util.extensions.ViewKt;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.ui.home.HomeAction;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.dashboard.ui.home.HomeViewModel;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.VPNStateListener;

import kotlin.jvm.internal.Intrinsics;
import app.language.di.LocaleManager;
import util.ContextUtils;

import java.util.Arrays;
import java.util.Locale;

public final class HomeVpnStateListener implements VPNStateListener {
    public final HomeFragment fragment;

    public HomeVpnStateListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * Empty; connected handling lives in the overload that receives ConnectionDetails.
     */
    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onConnected() {
    }

    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onConnecting() {
        HomeFragment homeFragment = this.fragment;
        // Before showing the connecting state, the stored language is applied again to the default
        // Locale and the activity's base resources; any exception here is swallowed, so
        // handleConnecting below still runs.
        try {
            LocaleManager localeManager = App.localeManager;
            if (localeManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("localeManager");
                throw null;
            }
            FragmentActivity requireActivity = homeFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
            // The preferred language falls back to "en" when the preferences object is missing or
            // the stored value is null.
            String string = "en";
            SharedPreferences sharedPreferences = localeManager.preferences;
            if (sharedPreferences != null) {
                string = sharedPreferences.getString("key_current_language", "en");
            }
            if (string == null) {
                string = "en";
            }
            Locale locale = new Locale(string);
            Locale.setDefault(locale);
            Resources resources = requireActivity.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            Configuration configuration = new Configuration();
            Context context = null;
            // On API 24 and up the locale is applied through LocaleManager.applyLocale; older
            // versions set locale and layout direction on the Configuration directly.
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleManager.applyLocale(configuration, locale);
                context = requireActivity.createConfigurationContext(configuration);
            } else {
                configuration.setLocale(locale);
                configuration.setLayoutDirection(locale);
                context = requireActivity.getBaseContext().createConfigurationContext(configuration);
            }
            // updateConfiguration changes the base context's existing Resources in place, unlike
            // createConfigurationContext, which builds a separate context.
            requireActivity.getBaseContext().getResources().updateConfiguration(configuration, requireActivity.getBaseContext().getResources().getDisplayMetrics());
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }
        } catch (Exception unused) {
        }
        homeFragment.handleConnecting();
    }

    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onDialError(AtomException atomException, ConnectionDetails connectionDetails) {
        String.valueOf(atomException != null ? atomException.getMessage() : null);
        // A null exception maps to error code -1 for the repository lookup.
        int errorCode = -1;
        if (atomException != null) {
            errorCode = atomException.getErrorCode();
        }
        HomeFragment homeFragment = this.fragment;
        HomeViewModel viewModel = homeFragment.getViewModel();
        Result<app.minerel.common.model.Error> atomError = viewModel.errorRepository.getAtomError(errorCode);
        // A dialog event is posted only when the repository lookup returns Result.Success; any
        // other result shows nothing.
        if (atomError instanceof Result.Success) {
            HomeAction.AtomError dialogAction = new HomeAction.AtomError((app.minerel.common.model.Error) ((Result.Success) atomError).getData());
            viewModel.dialogEvent.postValue(dialogAction);
        }
        // The disconnected UI is applied whether or not a dialog was posted.
        homeFragment.handleDisconnected(connectionDetails);
        try {
            // The countdown timer may never have been started, so it is cancelled only when
            // present; failures in this block are ignored.
            CountDownTimer countDownTimer = homeFragment.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            long elapsed = homeFragment.elapsedTime;
            String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf((elapsed / 1000) / 60), Long.valueOf((elapsed / 1000) % 60)}, 2));
        } catch (Exception unused) {
        }
        if (atomException != null) {
            atomException.printStackTrace();
        }
    }

    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onDisconnected(ConnectionDetails connectionDetails) {
        HomeFragment homeFragment = this.fragment;
        // isCocEnabled absorbs exactly one disconnect: when set, it is cleared and
        // handleDisconnected is skipped for this event only.
        if (!homeFragment.isCocEnabled) {
            homeFragment.handleDisconnected(connectionDetails);
        } else {
            homeFragment.isCocEnabled = false;
        }
        try {
            CoreNetworkModule.Companion companion = CoreNetworkModule.Companion;
            // evictAll closes the idle pooled connections of each client, so later requests open
            // new connections after the VPN state change; a failure stops the remaining evictions
            // and is ignored.
            companion.getApiGatewayHeadOkHttpClient().connectionPool().evictAll();
            companion.getApiGatewayOkHttpClient().connectionPool().evictAll();
            companion.getOAuthOkHttpClient().connectionPool().evictAll();
            companion.getOAuthMigrationOkHttpClient().connectionPool().evictAll();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onDisconnecting(ConnectionDetails connectionDetails) {
    }

    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onPacketsTransmitted(String downloadSpeed, String uploadSpeed, String packetsIn, String packetsOut) {
        HomeFragment homeFragment = this.fragment;
        // Any exception while touching the binding is ignored, so the speed updates below always
        // run.
        try {
            HomeFragmentBinding homeFragmentBinding = homeFragment.getBinding();
            LinearLayoutCompat linearLayoutCompat = null;
            if (homeFragmentBinding != null) {
                linearLayoutCompat = homeFragmentBinding.statusLayout;
            }
            // The status layout is hidden (4 is View.INVISIBLE) when it is visible or cannot be
            // found, and only while the view model status is not "DISCONNECTED".
            if ((linearLayoutCompat == null || ViewKt.isVisible(linearLayoutCompat)) && !Intrinsics.areEqual(homeFragment.getViewModel().getVpnStatus(), "DISCONNECTED")) {
                HomeFragmentBinding homeFragmentBinding2 = homeFragment.getBinding();
                if (homeFragmentBinding2 != null) {
                    View linearLayoutCompat2 = homeFragmentBinding2.statusLayout;
                    if (linearLayoutCompat2 != null) {
                        linearLayoutCompat2.setVisibility(4);
                    }
                }
            }
        } catch (Exception unused) {
        }
        HomeViewModel viewModel = homeFragment.getViewModel();
        // Null speed strings become empty strings, so null never reaches the speed setters from
        // here.
        if (uploadSpeed == null) {
            uploadSpeed = "";
        }
        viewModel.getSpeedInfo().setSpeedUpload(uploadSpeed);
        HomeViewModel viewModel2 = homeFragment.getViewModel();
        if (downloadSpeed == null) {
            downloadSpeed = "";
        }
        viewModel2.getSpeedInfo().setSpeedDownload(downloadSpeed);
        // A fragment-bound callback of kind 14 is scheduled after every traffic report.
        ContextUtils.runOnFragment(homeFragment, new InternetCheckCallback(homeFragment, 14));
    }

    /**
     * Empty; pauses leave the home screen unchanged.
     */
    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onPaused(AtomException atomException, ConnectionDetails connectionDetails) {
    }

    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onRedialing(AtomException atomException, ConnectionDetails connectionDetails) {
        // A redial is shown as connecting again.
        this.fragment.handleConnecting();
        if (atomException != null) {
            atomException.printStackTrace();
        }
    }

    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onStateChange(String state) {
        // String.valueOf turns a null state into the text "null" before it is stored as
        // lastStatus.
        String valueOf = String.valueOf(state);
        HomeFragment fragment = this.fragment;
        fragment.lastStatus = valueOf;
        // Every state except "Disconnected" and "No network available" schedules callback kind 12;
        // "Disconnected" alone schedules kind 13, and "No network available" schedules neither.
        if (!Intrinsics.areEqual(state, "Disconnected") && !Intrinsics.areEqual(state, "No network available")) {
            ContextUtils.runOnFragment(fragment, new InternetCheckCallback(fragment, 12));
        }
        if (Intrinsics.areEqual(state, "Disconnected") && !Intrinsics.areEqual(state, "No network available")) {
            ContextUtils.runOnFragment(fragment, new InternetCheckCallback(fragment, 13));
        }
        // Switching on a null String throws NullPointerException, so a null state returns here.
        if (state == null) {
            return;
        }
        // Only these four states reach handleConnecting; any other state returns.
        switch (state) {
            case "Waiting for server reply":
                break;
            case "Connecting":
                break;
            case "Waiting for usable network":
                break;
            case "Validating":
                break;
            default:
                return;
        }
        fragment.handleConnecting();
    }

    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onUnableToAccessInternet(AtomException atomException, ConnectionDetails connectionDetails) {
        // Loss of internet access is only printed to the error stream; the screen is not updated.
        if (atomException != null) {
            atomException.printStackTrace();
        }
    }

    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onConnected(ConnectionDetails connectionDetails) {
        HomeFragment homeFragment = this.fragment;
        // Callback kind 11 is scheduled before handleConnected updates the fragment.
        ContextUtils.runOnFragment(homeFragment, new InternetCheckCallback(homeFragment, 11));
        homeFragment.handleConnected(connectionDetails);
        try {
            CoreNetworkModule.Companion companion = CoreNetworkModule.Companion;
            // Pooled connections are dropped on connect as well, mirroring the disconnect handler.
            companion.getApiGatewayHeadOkHttpClient().connectionPool().evictAll();
            companion.getApiGatewayOkHttpClient().connectionPool().evictAll();
            companion.getOAuthOkHttpClient().connectionPool().evictAll();
            companion.getOAuthMigrationOkHttpClient().connectionPool().evictAll();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Empty; the disconnect work happens in the ConnectionDetails overload.
     */
    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onDisconnected(boolean disconnected) {
    }

    @Override // com.lorrovia.sdk.android.VPNStateListener
    public final void onConnecting(VPNProperties vpnProperties, AtomConfiguration atomConfiguration) {
        HomeFragment homeFragment = this.fragment;
        try {
            HomeFragmentBinding homeFragmentBinding = homeFragment.getBinding();
            LinearLayoutCompat linearLayoutCompat = null;
            if (homeFragmentBinding != null) {
                linearLayoutCompat = homeFragmentBinding.statusLayout;
            }
            // Unlike the traffic handler, a present but hidden status layout ends this method
            // early; a missing layout continues to the status check.
            if (linearLayoutCompat != null) {
                if (!ViewKt.isVisible(linearLayoutCompat)) {
                    return;
                }
            }
            // The layout is hidden only while the view model status is not "DISCONNECTED".
            if (!Intrinsics.areEqual(homeFragment.getViewModel().getVpnStatus(), "DISCONNECTED")) {
                HomeFragmentBinding homeFragmentBinding2 = homeFragment.getBinding();
                if (homeFragmentBinding2 != null) {
                    View linearLayoutCompat2 = homeFragmentBinding2.statusLayout;
                    if (linearLayoutCompat2 != null) {
                        linearLayoutCompat2.setVisibility(4);
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
