/*
 * Immutable holder for a notification id, a notification and a foreground service type, with value
 * equality and hashing over all three fields.
 */
package app.minerel.work;

import android.app.Notification;

public final class ForegroundInfo {
    public final int foregroundServiceType;
    public final int notificationId;
    public final Notification notification;

    /**
     * The parameter order (id, notification, type) differs from the field declaration order.
     */
    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj != null) {
                Class cls = obj.getClass();
                // Uses an exact class match rather than instanceof, so only another ForegroundInfo
                // can be equal.
                if (ForegroundInfo.class == cls) {
                    ForegroundInfo foregroundInfo = (ForegroundInfo) obj;
                    // The two int fields are compared first, and notification.equals runs only
                    // when both match; it requires this.notification to be non-null.
                    if (this.notificationId != foregroundInfo.notificationId) {
                        return false;
                    } else if (this.foregroundServiceType != foregroundInfo.foregroundServiceType) {
                        return false;
                    } else {
                        return this.notification.equals(foregroundInfo.notification);
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Computes (notificationId*31 + foregroundServiceType)*31 plus the notification's hash;
        // for example, id 1 and type 2 give 1023 plus that hash. Equal objects hash alike because
        // equals compares the same three fields.
        return this.notification.hashCode() + ((((this.notificationId * 31) + this.foregroundServiceType) * 31));
    }

    @Override
    public final String toString() {
        // Produces text such as "ForegroundInfo{mNotificationId=1, mForegroundServiceType=2,
        // mNotification=...}", using the notification's own toString.
        StringBuilder stringBuilder = new StringBuilder("ForegroundInfo{");
        stringBuilder.append("mNotificationId=");
        stringBuilder.append(this.notificationId);
        stringBuilder.append(", mForegroundServiceType=");
        stringBuilder.append(this.foregroundServiceType);
        stringBuilder.append(", mNotification=");
        stringBuilder.append(this.notification);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
