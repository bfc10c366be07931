/*
 * One click listener for the home screen whose behaviour is chosen by an integer action code fixed
 * at construction. onClick switches on that code to open activities, toggle or cancel the VPN
 * connection, copy the tunnel IP or expand a section. Codes 0 to 11 have their own cases, and any
 * other code falls to the default, which opens ProtocolActivity. All work goes through the
 * fragment and its view models.
 */
package ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.util.DeviceUtil;
import app.minerel.ui.dashboard.ui.home.ConnectionIntent;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.dashboard.ui.home.HomeViewModel;
import app.minerel.ui.locations.LocationsActivity;
import app.minerel.ui.settings.SettingsActivity;
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity;

import fragment.BaseBindingFragment;

import connection.ConnectionViewModel;

import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.databinding.ScreenHomeBinding;

import app.minerel.common.util.ConnectionStateUtil;

import kotlin.jvm.internal.Intrinsics;

public final class HomeClickListener implements View.OnClickListener {

	public final int action;
	public final HomeFragment fragment;

	public HomeClickListener(HomeFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	/**
	 * Always selects action 9; the location argument is not stored.
	 */
	public HomeClickListener(AtomDataManager.Location location, HomeFragment fragment) {
		this.action = 9;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
			case 0:
				HomeViewModel vm = fragment.getViewModel();
				((HomeFragment) fragment).showRewardDialog();
				break;
			case 1:
				Fragment thisFragment = fragment;
				Intent intent = new Intent(thisFragment.getActivity(), LocationsActivity.class);
				thisFragment.startActivity(intent);
				Activity activity = thisFragment.getActivity();
				if (activity != null) {
					// Custom enter and exit animations for the LocationsActivity transition,
					// skipped when the fragment is no longer attached to an activity.
					activity.overridePendingTransition(2130772024, 2130772019);
				}
				break;
			case 2:
				HomeFragment thisFragment2 = fragment;
				// Disabling the view stops further clicks from reaching this listener until it is
				// enabled again.
				view.setEnabled(false);
				HomeFragment.pulseView(view);
				// While the status is "CONNECTING" the tap does nothing beyond the pulse. Freemium
				// users tapping from "DISCONNECTED" go through checkFreemiumTimeout instead of
				// connecting directly; every other case toggles the connection.
				if (!Intrinsics.areEqual(thisFragment2.getViewModel().getVpnStatus(), "CONNECTING")) {
					if (thisFragment2.getViewModel().getUserManager().isFreemiumOrPremium().equals("freemium")) {
						if (ConnectionStateUtil.isCurrentState(thisFragment2, "DISCONNECTED")) {
							thisFragment2.checkFreemiumTimeout();
						} else {
							thisFragment2.toggleConnection(null);
						}
					} else {
						thisFragment2.toggleConnection(null);
					}
				}
				break;
			case 3:
				HomeFragment thisFragment3 = fragment;
				if (!thisFragment3.getViewModel().isConnecting()) {
					thisFragment3.openActivity(LocationsActivity.class);
				}
				break;
			case 4:
				HomeFragment thisFragment4 = fragment;
				if (thisFragment4.isConnecting) {
					HomeFragmentBinding homeFragmentBinding = thisFragment4.getBinding();
					CharSequence binding = null;
					ScreenHomeBinding ipLayout;
					CharSequence text2;
					if (homeFragmentBinding != null && (ipLayout = homeFragmentBinding.ipLayout) != null) {
						text2 = ((TextView) ipLayout.valueView).getText();
					} else {
						text2 = null;
					}
					boolean isEmpty = true;
					if (text2 != null) {
						if (text2.length() != 0) {
							isEmpty = false;
						}
					}
					if (!isEmpty) {
						HomeFragmentBinding homeFragmentBinding2 = thisFragment4.getBinding();
						if (homeFragmentBinding2 != null) {
							ScreenHomeBinding ipLayout2 = homeFragmentBinding2.ipLayout;
							if (ipLayout2 != null) {
								binding = ((TextView) ipLayout2.valueView).getText();
							}
						}
						String replace = String.valueOf(binding).replace("VPN IP: ", "");
						thisFragment4.getViewModel().handleEvent(new ConnectionIntent.CopyIp(replace));
					}
				}
				break;
			case 5:
				BaseBindingFragment thisFragment5 = fragment;
				thisFragment5.openActivity(SettingsActivity.class);
				break;
			case 6:
				HomeFragment thisFragment6 = fragment;
				// While lastStatus is "Server replied" or "Waiting for server reply", or the state
				// is "Disconnecting", the user only gets a toast. Otherwise the attempt is
				// cancelled and saved preferences cleared.
				if (Intrinsics.areEqual(((HomeFragment) fragment).lastStatus, "Server replied") || Intrinsics.areEqual(((HomeFragment) fragment).lastStatus, "Waiting for server reply") || ConnectionStateUtil.isCurrentState(thisFragment6, "Disconnecting")) {
					Toast.makeText(thisFragment6.requireContext(), "VPN is getting connected, please wait", 0).show();
				} else {
					view.setEnabled(false);
					HomeFragment.pulseView(view);
					thisFragment6.isBatteryPromptShown = true;
					HomeViewModel vm2 = thisFragment6.getViewModel();
					// The reconnect timer and the connection attempt are both stopped before saved
					// connection preferences are cleared.
					ConnectionViewModel.cancelReconnectTimer();
					vm2.getAtom().cancel();
					vm2.getRecentConnection().clearConnectionPreferences();
				}
				break;
			case 7:
				fragment.getViewModel().handleEvent(new ConnectionIntent.SwitchServer(null));
				break;
			case 8:
				HomeFragment thisFragment7 = fragment;
				view.setEnabled(false);
				HomeFragment.pulseView(view);
				// Same decision as action 2, but without the "CONNECTING" guard, so it also runs
				// while connecting.
				if (thisFragment7.getViewModel().getUserManager().isFreemiumOrPremium().equals("freemium")) {
					if (ConnectionStateUtil.isCurrentState(thisFragment7, "DISCONNECTED")) {
						thisFragment7.checkFreemiumTimeout();
					} else {
						thisFragment7.toggleConnection(null);
					}
				} else {
					thisFragment7.toggleConnection(null);
				}
				break;
			case 9:
				HomeFragment thisFragment8 = fragment;
				// Only Android TV devices react, and elsewhere this action does nothing. A
				// connected VPN opens the location list. The second branch needs every listed
				// check to hold, and when it does not, the connection is toggled.
				if (DeviceUtil.INSTANCE.isAndroidTVDevice(thisFragment8.requireContext())) {
					if (Intrinsics.areEqual(thisFragment8.getLocationViewModel().getVpnStatus(), "CONNECTED")) {
						thisFragment8.openActivity(LocationsActivity.class);
					} else if (!Intrinsics.areEqual(
						thisFragment8.getLocationViewModel().getVpnStatus(), "DISCONNECTED") &&
						thisFragment8.getViewModel().isConnecting() &&
						ConnectionStateUtil.isCurrentState(thisFragment8, "Connecting") &&
						ConnectionStateUtil.isCurrentState(thisFragment8, "CONNECTED")) {
						thisFragment8.openActivity(LocationsActivity.class);
					} else {
						thisFragment8.toggleConnection(null);
					}
				}
				break;
			case 10:
				HomeFragment thisFragment9 = fragment;
				// Actions 10 and 11 behave identically: collapse when expanded, otherwise post
				// HomeUiRunnable with code 8 to the current thread's looper after a 50 ms delay.
				if (thisFragment9.isExpanded) {
					thisFragment9.collapseSection();
				} else {
					new Handler().postDelayed(new HomeUiRunnable(thisFragment9, 8), 50);
				}
				break;
			case 11:
				HomeFragment thisFragment10 = fragment;
				if (thisFragment10.isExpanded) {
					thisFragment10.collapseSection();
				} else {
					new Handler().postDelayed(new HomeUiRunnable(thisFragment10, 8), 50);
				}
				break;
			default:
				BaseBindingFragment thisFragment11 = fragment;
				thisFragment11.openActivity(ProtocolActivity.class);
		}
	}
}
