/*
 * Persists per-user app settings in a private SharedPreferences file, and every key passed through
 * the typed get and set helpers is prefixed with the current user's VPN username or, failing that,
 * their uuid. The logged-in user is re-read from the encrypted Storage on each key lookup, so a
 * change of stored user immediately switches which values are visible. Lists, filters, error
 * states and per-protocol maps are stored as Gson JSON strings and decoded on read, falling back
 * to empty lists or fixed defaults when nothing is stored. The device UUID and remove() use raw,
 * unprefixed keys. clearPersistencePreferences deletes a fixed set of the current user's keys.
 */
package app.minerel.common.storage

import android.content.Context

import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager.Location
import app.minerel.common.atom.bpc.LocationServerFilter
import app.minerel.common.di.qualifiers.EncryptedStorage
import app.minerel.common.model.AppInfo
import app.minerel.common.model.ErrorState
import app.minerel.common.model.Experiment
import app.minerel.common.model.LoggedInUser
import app.minerel.common.util.extensions.removeAll

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Random
import java.util.UUID

/**
 * Property initializers run in declaration order before the init block, so sharedPreferences and
 * the lazy defaults exist by the time init writes the personalized-server flag.
 */
class PersistenceSharedPreferencesStorage(
    val context: Context,
    val gson: Gson,
    @EncryptedStorage val storage: Storage,
) : PersistenceStorage {
    /**
     * The file name is the app_name string followed by "-persistence". MODE_PRIVATE keeps the file
     * readable only by this app.
     */
    private val sharedPreferences = context.getSharedPreferences(
        "${context.getString(
            R.string.app_name
        )}-"+"persistence",
        Context.MODE_PRIVATE
    )

    /**
     * Each TypeToken keeps the generic element type, so Gson builds real Location, AppInfo or
     * Experiment objects instead of lists of generic maps.
     */
    private val listType = object : TypeToken<ArrayList<Location>>() {}.type
    private val appsListType = object : TypeToken<ArrayList<AppInfo>>() {}.type
    private val experimentListType = object : TypeToken<ArrayList<Experiment>>() {}.type

    /**
     * Parsed anew on every access with no caching, so each prefix computation reflects whatever
     * registered_user currently holds.
     */
    private val user: LoggedInUser?
        get() = gson.fromJson(storage.getString("registered_user"), LoggedInUser::class.java)

    private val defaultPersonalizedValue: Boolean by lazy {
        settingDefaultPersonalizedValue()
    }

    /**
     * Lazily created, and only when key_device_uuid is missing, because getUUID reads it only
     * after the lookup finds nothing. Creating it also stores it, so later reads find the
     * saved value.
     */
    private val defaultUUID: String by lazy {
        settingDefaultUUID()
    }

    /**
     * Writes the random default only when no personalized-server flag is stored yet, so any
     * earlier value is kept.
     */
    init {
        // contains() checks the key prefixed for the user stored at construction time, so a user
        // who signs in later starts without a stored flag.
        if (!sharedPreferences.contains(getPreferenceKey("key_personalized_server"))) {
            setBoolean("key_personalized_server", defaultPersonalizedValue)
        }
    }

    /**
     * nextInt(100) yields 0..99, and the test is <= 50, so 51 of the 100 outcomes give true, for
     * example 50 gives true and 51 gives false.
     */
    private fun settingDefaultPersonalizedValue(): Boolean {
        val random = Random()
        val percentage = 50
        val randomNumber = random.nextInt(100)
        return randomNumber <= percentage
    }

    private fun settingDefaultUUID(): String {
        // also(::setUUID) saves the new value before returning it, so the lazy default and the
        // stored key stay equal.
        return UUID.randomUUID().toString().also(::setUUID)
    }

    private fun setUUID(uuid: String) {
        // The key is written without the user prefix, so one device id is shared by every user on
        // the device.
        with(sharedPreferences.edit()) {
            putString("key_device_uuid", uuid)
            apply()
        }
    }

    override fun clearPersistencePreferences() {
        // This repeats the prefix rule of getPreferenceKey, so the names built below match the
        // names the setters wrote for the current user.
        val key = if (user?.vpnCredentials != null) {
            user?.vpnCredentials?.username
        } else {
            user?.uuid
        }
        with(sharedPreferences.edit()) {
            // Each name must equal prefix + key exactly as the setters build it. Keys not listed,
            // such as _has_user_given_protocol_choice, key_personalized_server or key_experiments,
            // survive the clear.
            removeAll(
                "${key}_favorites",
                "${key}_recents",
                "${key}_desired_outcome",
                "${key}_ask_for_store_rating",
                "${key}_has_user_rated_on_play_store",
                "${key}preference_protocol",
                "${key}allowed_apps",
                "${key}skipped_apps",
                "${key}key_coc_preference",
                "${key}key_grace_period_visibility",
                "${key}key_connect_to_fall_back",
                "${key}split_tunnel_status",
                "${key}key_token_migration_failed",
                "${key}do_feedback_frequency",
                "${key}_ask_for_store_rating_count",
                "${key}key_multiport_range",
                "${key}key_automatic_port_status",
            )
            // apply() updates the in-memory map at once and writes to disk in the background.
            apply()
        }
    }

    override fun getFavorites(): ArrayList<Location> {
        val list = ArrayList<Location>()
        // When nothing is stored, getString gives "", Gson returns null for empty input, and the
        // elvis turns that into an empty list. Copying into a new ArrayList always gives the
        // caller a mutable list.
        list.addAll(gson.fromJson(getString("_favorites"), listType)?: emptyList())
        return list
    }

    override fun hasGivenProtocolChoice(): Boolean {
        return getBoolean("_has_user_given_protocol_choice")
    }

    override fun setHasGivenProtocolChoice(choiceGiven: Boolean) {
        setBoolean("_has_user_given_protocol_choice", choiceGiven)
    }

    override val isComingFromLogin: Boolean

        get() {
        return getBoolean("key_user_coming_from_login")
    }

    override fun isDefaultProtocolSettedForTV(): Boolean {
        return getBoolean("key_is_default_protocol_setted",false)
    }

    override fun setDefaultProtocolTV(protocolSetted: Boolean) {
        setBoolean("key_is_default_protocol_setted",protocolSetted)
    }

    @Synchronized
    override fun saveRecents(list: ArrayList<Location>) {
        setString("_recents", gson.toJson(list, listType))
    }

    override fun saveFavorites(list: ArrayList<Location>) {
        setString("_favorites", gson.toJson(list, listType))
    }

    override fun getRecents(): ArrayList<Location> {
        val list = ArrayList<Location>()
        list.addAll(gson.fromJson(getString("_recents"), listType)?: emptyList())
        return list
    }

    override fun hasReferredAFriend(): Boolean {
        return getBoolean("_has_user_referred_a_friend")
    }

    override fun setReferAFriend(referred: Boolean) {
        setBoolean("_has_user_referred_a_friend", referred)
    }

    override fun hasRatedOnPlayStore(): Boolean {
        return getBoolean("_has_user_rated_on_play_store")
    }

    override fun setHasRatedBefore(rated: Boolean) {
        return setBoolean("_has_user_rated_on_play_store", rated)
    }

    override fun setAskForStoreRating(ask: Boolean) {
        return setBoolean("_ask_for_store_rating", ask)
    }

    override fun askForStoreRating(): Boolean {
        // Defaults to true, so asking stays on until it is explicitly turned off.
        return getBoolean("_ask_for_store_rating", true)
    }

    override var protocol: String
        get() {
        // ifEmpty treats both a missing key and a stored empty string as "Automatic".
        return getString("preference_protocol").ifEmpty {
            "Automatic"
        }
    }
        set(protocol) {
        setString("preference_protocol", protocol)
    }
    override var locationServerFilter: LocationServerFilter
        set(locationServerFilter) {
        setString("key_server_filter", gson.toJson(locationServerFilter))
    }

        get() {
        val locationServerFilterValues = getString("key_server_filter")
        // An empty string means no filter was ever saved, so a freshly constructed
        // LocationServerFilter is returned instead of decoding.
        return if (locationServerFilterValues.isNotEmpty()) gson.fromJson(
            locationServerFilterValues, LocationServerFilter::class.java) else LocationServerFilter()
    }

    override var personalizedServerStatus: Boolean

        set(status) {
        return setBoolean("key_personalized_server", status)
    }

        get() {
        // The fallback covers a user whose prefixed key was absent when init ran. It returns the
        // instance's single random value without storing it.
        return getBoolean("key_personalized_server", defaultPersonalizedValue)
    }

    override var filteredSeverRequestedStatus: Boolean

        set(status) {
        return setBoolean("key_personalized_server_request", status)
    }

        get() {
        return getBoolean("key_personalized_server_request")
    }

    override fun getUserSpeedTestGroup(): String {
        val list = ArrayList<Experiment>()
        // This decodes the stored experiment list, or uses an empty one if none is stored. The
        // result is the group of the first experiment named "Speedtest", or "" when there is none.
        val experiments = gson.fromJson<List<Experiment>>(getString("key_experiments"), experimentListType)?: emptyList()
        experiments.forEach {
            if (it.name == "Speedtest") {
                list.add(it)
            }
        }
        val group = list.getOrNull(0)?.group
        return group ?: ""
    }

    override val isExperimentedUser: Boolean
        get() {
        // This is true only when the Speedtest group is exactly "B". An empty or missing group
        // gives false.
        return getUserSpeedTestGroup() == "B"
    }

    override fun setUserExperiments(list: ArrayList<Experiment>) {
        setString("key_experiments", gson.toJson(list, experimentListType))
    }

    override fun isBatteryOptimizationAsked(): Boolean {
        return getBoolean("key_battery_optimization")
    }

    override fun askedBatteryOptimization() {
        setBoolean("key_battery_optimization", true)
    }

    override fun getConnectionTimeFreemium(): String {
        // The value is kept as a string, and an empty or missing value yields "900000".
        return getString("connection_time_freemium").ifEmpty {
            "900000"
        }
    }

    override fun setFromLoginStatus(status: Boolean) {
        return setBoolean("key_user_coming_from_login", status)
    }

    override fun setConnectionTimeFreemium(connectionTimeInMillis: String) {
        setString("connection_time_freemium",connectionTimeInMillis)
    }

    override var reward: String

        get() {
        return getString("reward_time_freemium")
    }

        set(connectionTimeInMillis) {
        setString("reward_time_freemium",connectionTimeInMillis)
    }

    override fun getIsAppNotLaunchFirst(): Boolean {
        return getBoolean("key_launch_first")
    }

    override fun setIsAppNotLaunchFirst(status: Boolean) {
        return setBoolean("key_launch_first", status)
    }

    override fun getSkippedApps(): ArrayList<AppInfo> {
        val list = ArrayList<AppInfo>()
        list.addAll(gson.fromJson(getString("skipped_apps"), appsListType)?: emptyList())
        return list
    }

    override fun saveSkippedApps(list: ArrayList<AppInfo>) {
        setString("skipped_apps", gson.toJson(list, appsListType))
    }

    override fun getAllowedApps(): ArrayList<AppInfo> {
        val list = ArrayList<AppInfo>()
        list.addAll(gson.fromJson(getString("allowed_apps"), appsListType)?: emptyList())
        return list
    }

    /**
     * This reads the selected_apps key, which is not among the keys clearPersistencePreferences
     * removes. It returns an empty list when nothing is stored.
     */
    override fun getLegacySelectedAppsForSplitTunnel(): ArrayList<AppInfo> {
        val list = ArrayList<AppInfo>()
        list.addAll(gson.fromJson(getString("selected_apps"), appsListType)?: emptyList())
        return list
    }

    override fun saveAllowedApps(list: ArrayList<AppInfo>) {
        setString("allowed_apps", gson.toJson(list, appsListType))
    }

    override var isRememberCOC: Boolean

        get() {
        return getBoolean("key_coc_preference")
    }

        set(status) {
        setBoolean("key_coc_preference", status)
    }

    override var gracePeriodVisibility: Boolean

        get() {
        return getBoolean("key_grace_period_visibility")
    }

        set(status) {
        setBoolean("key_grace_period_visibility", status)
    }

    override var connectToFallbackStatus: Boolean

        get() {
        // Unlike most flags here, this one defaults to true when unset.
        return getBoolean("key_connect_to_fall_back", true)
    }

        set(status) {
       setBoolean("key_connect_to_fall_back", status)
    }

    override var splitTunnelStatus: String

        get() {
        return getString("split_tunnel_status").ifEmpty { "split_tunnel_status_off" }
    }

        set(status) {
        setString("split_tunnel_status", status)
    }

    override var tokenMigrationErrorState: ErrorState?

        get() {
        // An empty stored string decodes to null, so a cleared state reads back as null.
        return gson.fromJson(getString("key_token_migration_failed"), ErrorState::class.java)
    }


        set(errorState) {
        // A null state is stored as "", which the getter turns back into null.
        setString("key_token_migration_failed", errorState?.let { gson.toJson(it) }?:"")
    }

    override fun getIsRootDetectionPerformed(): Boolean {
        return getBoolean("is_root_detection_performed" ,false)
    }

    override fun setIsRootDetectionPerformed(isRootDetectionPerformed: Boolean) {
        setBoolean("is_root_detection_performed", isRootDetectionPerformed)
    }

    override var migrationRequiredStatus: Boolean

        set(status) {
        setBoolean("key_migration_required", status)
    }

        get() {
       return getBoolean("key_migration_required", false)
    }

    override var consentStatus: Boolean

        set(status) {
        setBoolean("key_has_user_consented",status)
    }

        get() {
        return getBoolean("key_has_user_consented",false)
    }

    override var feedBackFrequency: Int

        get() {
        // Defaults to 20 when this user has no stored value.
        return getInt("do_feedback_frequency", 20)
    }

        set(frequency) {
        setInt("do_feedback_frequency", frequency)
    }

    override var storeRatingCount: Int

        get() {
        return getInt("_ask_for_store_rating_count", 0)
    }

        set(count) {
        setInt("_ask_for_store_rating_count", count)
    }

    override fun getProtocolPortRange(protocol: String): String? {
        // Gson decodes into a raw HashMap, so the cast to Map<String, String> is unchecked. It
        // returns null when nothing is stored or the protocol has no entry.
        return (gson.fromJson(getString("key_multiport_range"), HashMap::class.java) as? Map<String, String>)?.get(protocol)
    }

    override fun setProtocolPortRange(protocol: String, port: String) {
        val obj = HashMap<String, String>()
        // The whole map is read, copied, changed in one entry and rewritten. When nothing is
        // stored, decoding yields null and the resulting exception is caught, so the map starts
        // empty and holds only this protocol.
        try {
            gson.fromJson(getString("key_multiport_range"), HashMap::class.java).entries.forEach {
                obj[it.key as String] = it.value as String
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        obj[protocol] = port
        setString("key_multiport_range", gson.toJson(obj))
    }

    override fun getAutomaticPortStatus(protocol: String): Boolean {
        // Missing data or a missing protocol entry both give true, so automatic port choice is on
        // by default.
        return (gson.fromJson(getString("key_automatic_port_status"), HashMap::class.java) as? Map<String, Boolean>)?.get(protocol) ?: true
    }

    override fun setAutomaticPortStatus(status: Boolean, protocol: String) {
        val obj = HashMap<String, Boolean>()
        try {
            // This uses the same read-merge-write pattern as setProtocolPortRange. A failed decode
            // starts from an empty map, which drops any earlier entries.
            gson.fromJson(getString("key_automatic_port_status"), HashMap::class.java).entries.forEach {
                obj[it.key as String] = it.value as Boolean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        obj[protocol] = status
        setString("key_automatic_port_status", gson.toJson(obj))
    }


    /**
     * Every typed getter and setter passes its key through getPreferenceKey, so values are
     * isolated per user.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = with(sharedPreferences) {
        getBoolean(getPreferenceKey(key), defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int = with(sharedPreferences) {
        getInt(getPreferenceKey(key), defaultValue)
    }

    override fun getString(key: String, defaultValue: String): String = with(sharedPreferences) {
        // orEmpty converts the platform's nullable result to "", which the JSON readers above
        // treat as "nothing stored".
        getString(getPreferenceKey(key), defaultValue).orEmpty()
    }

    override fun setBoolean(key: String, value: Boolean) =
        with(sharedPreferences.edit()) {
            putBoolean(getPreferenceKey(key), value)
            apply()
        }

    override fun setInt(key: String, value: Int) = with(sharedPreferences.edit()) {
        putInt(getPreferenceKey(key), value)
        apply()
    }

    override fun setString(key: String, value: String) =
        with(sharedPreferences.edit()) {
            putString(getPreferenceKey(key), value)
            apply()
        }

    /**
     * A user with credentials username "u1" and key "_favorites" gets "u1_favorites". Keys without
     * a leading underscore join directly, as in "u1preference_protocol". With no user, the
     * template prints null as "null", for example "null_favorites".
     */
    override fun getPreferenceKey(key: String): String {
        val prefix = if (user?.vpnCredentials != null) {
            user?.vpnCredentials?.username
        } else {
            user?.uuid
        }
        return "${prefix}${key}"
    }

    override fun remove(key: String) {
        // The key is used as given, without the user prefix, so callers must pass the full stored
        // name.
        sharedPreferences.edit().remove(key).apply()
    }

    override fun getUUID(): String {
        val key = with(sharedPreferences) {
            // This reads the raw, unprefixed device key. Only when it is missing does the lazy
            // defaultUUID run, which generates and saves a new id.
            getString("key_device_uuid", null) ?: defaultUUID
        }
        return key.toString()
    }

}
