/*
 * Base view model that holds the VPN connection object, the user manager and the notification
 * helper for its subclasses. It exposes the logged-in user and login state through the user
 * manager. logoutAndDisconnect orders its steps as disconnect, cancel the notification, then log
 * out.
 */
package session;

import androidx.lifecycle.ViewModel;

import app.minerel.common.atom.Atom;
import app.minerel.common.model.LoggedInUser;
import app.minerel.common.notification.NotificationHelper;
import app.minerel.common.user.UserManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class AccountViewModel extends ViewModel {
    public final Atom atom;
    public final UserManager userManager;
    public final NotificationHelper notificationHelper;

    public AccountViewModel(Atom atom, UserManager userManager, NotificationHelper notificationHelper) {
        this.atom = atom;
        this.userManager = userManager;
        this.notificationHelper = notificationHelper;
    }

    public Atom getAtom() {
        return atom;
    }

    public NotificationHelper getNotificationHelper() {
        return notificationHelper;
    }

    public final LoggedInUser getLoggedInUser() {
        return getUserManager().getUser();
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public final boolean isUserLoggedIn() {
        return getUserManager().isUserLoggedIn();
    }

    /**
     * Disconnects the VPN unless it is already disconnected, cancels the notification and logs the user out.
     */
    public final void logoutAndDisconnect() {
        // Intrinsics.areEqual accepts null, so a null status counts as not disconnected and still
        // triggers disconnect().
        if (!Intrinsics.areEqual(getAtom().getCurrentVpnStatus(), "DISCONNECTED")) {
            getAtom().disconnect();
        }
        getNotificationHelper().cancelNotification(10001);
        getUserManager().logout();
    }
}
