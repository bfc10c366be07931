package app.measurement;

import android.content.pm.PackageInfo;

import wrappers.PackageManagerProvider;
import wrappers.PackageManagerWrapper;

/**
 * Checks whether the Google Play Store version is sufficient for Install Referrer.
 */
public final class PlayStoreCheck {

    /** Minimum Play Store version code for Install Referrer. */
    static final int PLAY_STORE_MIN_VERSION = 80837300;

    /**
     * Captured once at construction, so later changes to the config's service do not affect this
     * check.
     */
    public final MeasurementService measurementService;

    /** Constructs with the given config. */
    public PlayStoreCheck(Config config) {
        this.measurementService = config.measurementService;
    }

    /** Returns true if the Play Store version is sufficient for Install Referrer. */
    public boolean isPlayStoreVersionSufficient() {
        try {
            MeasurementService measurementService = this.measurementService;
            PackageManagerWrapper pm = PackageManagerProvider.getPackageManager(measurementService.context);
            // A missing package manager is treated as an unsupported Play Store rather than an
            // error.
            if (pm == null) {
                Logger logger = measurementService.logger;
                MeasurementService.ensureInitialized(logger);
                logger.logs.warn("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            // Flag 128 is PackageManager.GET_META_DATA; the lookup throws if the Play Store
            // package is not installed.
            PackageInfo info = pm.getPackageInfo(128, "com.android.vending");
            int versionCode = info.versionCode;
            // The boundary is inclusive: a version code exactly equal to the minimum passes.
            return versionCode >= PLAY_STORE_MIN_VERSION;
        } catch (Exception e) {
            // Any failure, including an absent Play Store, yields false after logging.
            Logger logger = measurementService.logger;
            MeasurementService.ensureInitialized(logger);
            logger.logs.error(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
    }
}
