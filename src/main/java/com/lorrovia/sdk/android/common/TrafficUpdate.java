/*
 * Keeps four byte counts from one moment and turns them into short text. Each getter runs its
 * count through formatBytes, the speed getters add "/s", and getNotificationString joins all four.
 * The fields are final, so a new reading needs a new object.
 */
package com.lorrovia.sdk.android.common;

import java.util.Locale;

/**
 * One reading of the VPN session's traffic: bytes received and sent since the session began, and
 * the download and upload rates in bytes per second, each also given as readable text.
 */
public class TrafficUpdate {

    private final long sessionDownload;
    private final long sessionUpload;
    private final long downloadSpeed;
    private final long uploadSpeed;

    public TrafficUpdate(long sessionDownload, long sessionUpload, long downloadSpeed, long uploadSpeed) {
        this.sessionDownload = sessionDownload;
        this.sessionUpload = sessionUpload;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
    }

    public String getSessionDownloadString() {
        return formatBytes(sessionDownload);
    }

    public String getSessionUploadString() {
        return formatBytes(sessionUpload);
    }

    public String getDownloadSpeedString() {
        return formatBytes(downloadSpeed) + "/s";
    }

    public String getUploadSpeedString() {
        return formatBytes(uploadSpeed) + "/s";
    }

    /**
     * The rates and session totals as one line for the status notification.
     */
    public String getNotificationString() {
        // With speeds 1536 and 100 and totals 2048 and 0, this gives "↓ 1.5 KB/s (2.0 KB)  ↑ 100
        // B/s (0 B)".
        return "\u2193 " + getDownloadSpeedString() + " (" + getSessionDownloadString() + ")  \u2191 "
                + getUploadSpeedString() + " (" + getSessionUploadString() + ")";
    }

    private static String formatBytes(long bytes) {
        // Below 1024 the exact count is shown, so 0 gives "0 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // Divides by 1024 until the value is under 1024 or TB is reached. 1536 becomes 1.5 KB, and
        // 5368709120 is divided three times into 5.0 GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark whatever the device language.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
