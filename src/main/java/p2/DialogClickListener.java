/*
 * Handles a button press on one of the settings dialogs, choosing the action by the type fixed at
 * construction. Type 0 opens ProtocolActivity and posts a PostDelayAction that switches the
 * settings tab 200 ms later. Type 1 opens the system VPN settings screen. Every other type wipes
 * the stored preferences, sends a local broadcast, and shows two snackbars half a second apart,
 * with ContextUtils.backPressEnabled set to false between them.
 */
package p2;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.minerel.R;
import app.minerel.ui.settings.ui.advanced.protocol.ProtocolActivity;

import com.google.android.material.snackbar.Snackbar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import util.ContextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 takes the clear-preferences
     * path.
     */
    public final int type;
    public final SettingsFragment fragment;

    public DialogClickListener(SettingsFragment settingsFragment, int i) {
        this.type = i;
        this.fragment = settingsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.startActivity(new Intent(settingsFragment.getActivity(), ProtocolActivity.class));
                // This is posted on the main looper, so it runs 200 ms later, after this click
                // handler has returned and the dialog has been dismissed; PostDelayAction type 1
                // sets the ADVANCED tab on the activity view model.
                new Handler(Looper.getMainLooper()).postDelayed(new PostDelayAction(settingsFragment, 1), 200L);
                dialogInterface.dismiss();
                return;
            case 1:
                SettingsFragment settingsFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment2, "this$0");
                // If no activity handles the VPN settings action, the exception is printed and the
                // click does nothing more.
                try {
                    Intent intent = new Intent("android.net.vpn.SETTINGS");
                    intent.setFlags(268435456);
                    settingsFragment2.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                final SettingsFragment settingsFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment3, "this$0");
                SettingsViewModel generalViewModel = settingsFragment3.getSettingsViewModel();
                // The stored preferences, the split-tunnel app lists among them, are cleared
                // before the broadcast goes out, so listeners that read them see the cleared state.
                generalViewModel.getPersistenceStorage().clearPersistencePreferences();
                try {
                    Intent intent2 = new Intent();
                    intent2.setAction("action_clear_preference");
                    final FragmentActivity activity = settingsFragment3.getActivity();
                    // Without an attached activity there is no context for LocalBroadcastManager,
                    // so the broadcast is skipped, but the snackbars below are still attempted.
                    if (activity != null) {
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is read now, while the fragment is attached, and captured by the
                // delayed runnable.
                final String string = settingsFragment3.getString(R.string.successfully_cleared_the_preferences);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                View view = settingsFragment3.getView();
                if (view != null) {
                    // The flag is set to false here and back to true in the delayed runnable, so
                    // it stays false for the 500 ms between the two snackbars.
                    ContextUtils.backPressEnabled = false;
                    showSnackbar(settingsFragment3, view, "Clearing preferences", R.color.warning_background, R.color.secondary_color);
                }
                // new Handler() binds to the calling thread's looper, which for dialog clicks is
                // the UI thread. Once the fragment has no view, nothing is shown and Back stays
                // swallowed.
                new Handler().postDelayed(() -> {
                    View doneView = settingsFragment3.getView();
                    if (doneView != null) {
                        ContextUtils.backPressEnabled = true;
                        showSnackbar(settingsFragment3, doneView, string, 2131100930, 2131100883);
                    }
                }, 500L);
                return;
        }
    }

    /**
     * Builds a long-duration snackbar on the given view; the two colour arguments are resource ids
     * resolved through requireContext(), which throws if the fragment has detached.
     */
    private static void showSnackbar(SettingsFragment fragment, View view, String text, int backgroundColor, int textColor) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(fragment.requireContext().getColor(backgroundColor));
        snackbar.setTextColor(fragment.requireContext().getColor(textColor));
        snackbar.show();
    }
}
