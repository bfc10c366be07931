/*
 * Declares a typed settings contract on top of the key-value Storage interface, so callers use
 * named flags, counters, strings and lists instead of raw keys. It inherits the Boolean, Int and
 * String getters and setters from Storage. Most settings appear either as a Kotlin var or as a
 * getter and setter pair. A few, such as isComingFromLogin and isExperimentedUser, are read-only
 * vals here.
 */
package app.minerel.common.storage

import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.atom.bpc.LocationServerFilter
import app.minerel.common.model.AppInfo
import app.minerel.common.model.ErrorState
import app.minerel.common.model.Experiment

import java.util.ArrayList

/**
 * PersistenceStorage acts as wrapper over shared preference
 */
interface PersistenceStorage : Storage {

    fun getIsAppNotLaunchFirst(): Boolean

    fun setIsAppNotLaunchFirst(status: Boolean)

    val isComingFromLogin: Boolean

    var isRememberCOC: Boolean

    var locationServerFilter: LocationServerFilter

    var consentStatus: Boolean

    fun setFromLoginStatus(status: Boolean)

    fun isBatteryOptimizationAsked(): Boolean

    fun askedBatteryOptimization()

    fun getPreferenceKey(key: String): String

    /**
     * The list getters and savers take and return mutable java.util.ArrayList rather than a
     * read-only List, so callers must build or accept that concrete type.
     */
    fun getRecents(): ArrayList<AtomDataManager.Location>

    fun getFavorites(): ArrayList<AtomDataManager.Location>

    fun saveRecents(recents: ArrayList<AtomDataManager.Location>)

    fun saveFavorites(favorites: ArrayList<AtomDataManager.Location>)

    fun saveAllowedApps(apps: ArrayList<AppInfo>)

    fun saveSkippedApps(apps: ArrayList<AppInfo>)

    fun getAllowedApps(): ArrayList<AppInfo>

    fun getSkippedApps(): ArrayList<AppInfo>

    fun getUUID(): String

    var reward: String

    val isExperimentedUser: Boolean

    fun hasGivenProtocolChoice(): Boolean

    fun setHasGivenProtocolChoice(choiceGiven: Boolean)

    var protocol: String

    fun getLegacySelectedAppsForSplitTunnel(): ArrayList<AppInfo>

    fun clearPersistencePreferences()

    var splitTunnelStatus: String

    /**
     * Port ranges are keyed by a protocol string, so each protocol keeps its own range.
     */
    fun setProtocolPortRange(protocol: String, port: String)

    /**
     * The result is nullable, so callers must handle a protocol with no stored range.
     */
    fun getProtocolPortRange(protocol: String): String?

    fun setAutomaticPortStatus(status: Boolean, protocol: String)

    /**
     * The automatic-port flag is also keyed per protocol, alongside that protocol's port range.
     */
    fun getAutomaticPortStatus(protocol: String): Boolean

    fun setDefaultProtocolTV(protocolSetted: Boolean)

    fun isDefaultProtocolSettedForTV(): Boolean

    fun getUserSpeedTestGroup(): String

    var storeRatingCount: Int

    fun hasRatedOnPlayStore(): Boolean

    fun setHasRatedBefore(rated: Boolean)

    fun hasReferredAFriend(): Boolean
    fun setReferAFriend(referred: Boolean)

    var gracePeriodVisibility: Boolean

    /**
     * Unlike the other properties this one is nullable, so the absence of a migration error can be
     * represented.
     */
    var tokenMigrationErrorState: ErrorState?

    fun getIsRootDetectionPerformed(): Boolean

    fun setIsRootDetectionPerformed(performed: Boolean)

    var feedBackFrequency: Int

    var migrationRequiredStatus: Boolean

    var connectToFallbackStatus: Boolean

    var filteredSeverRequestedStatus: Boolean

    fun askForStoreRating(): Boolean

    fun setAskForStoreRating(ask: Boolean)

    var personalizedServerStatus: Boolean

    fun setUserExperiments(experiments: ArrayList<Experiment>)

    fun setConnectionTimeFreemium(connectionTimeInMillis: String)

    fun getConnectionTimeFreemium(): String
}
