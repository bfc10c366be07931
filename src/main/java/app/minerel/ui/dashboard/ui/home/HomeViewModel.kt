/*
 * Holds the home screen's state and turns the ConnectionIntent values the screen sends into calls
 * on the VPN connection (atom), the location repository and the clipboard. It answers through
 * LiveData events that the fragment observes. Every connect goes through connect from
 * ConnectionViewModel, and a request parked in pendingConnectParams starts only when an Initiate
 * intent arrives. After a connection, FetchRecent clears the connected-location cache, records the
 * connected location as a recent one, then posts it on the main dispatcher through
 * PostLocationValueCoroutine.
 */
package app.minerel.ui.dashboard.ui.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.minerel.common.atom.Atom
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.error.ErrorRepository
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.data.inventory.LocationRepository
import app.minerel.common.data.ipaddress.IpAddressManager
import app.minerel.common.data.notification.NotificationRepository
import app.minerel.common.data.switchserver.SwitchServerRepository
import app.minerel.common.data.zendesk.ZenDeskRepository
import app.minerel.common.di.qualifiers.SharedStorage
import app.minerel.common.model.ConnectionInfo
import app.minerel.common.network.NetworkHandler
import app.minerel.common.network.RecentConnection
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.settings.SettingsRepository
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.storage.Storage
import app.minerel.common.user.SessionRating
import app.minerel.common.user.UserManager
import app.minerel.ui.base.connection.ConnectParams
import auth.UserProfileHandler
import com.google.gson.Gson
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.DisconnectionMethodType
import connection.ConnectionViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import ui.home.PostLocationValueCoroutine

/**
 * Home screen state. Hilt builds it (key `app.minerel.ui.dashboard.ui.home.c`) with the 19
 * dependencies in this order; connection handling comes from ConnectionViewModel.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext override val context: Context,
    val notificationHelper: NotificationHelper,
    val atomDataManager: AtomDataManager,
    @SharedStorage val storage: Storage,
    val zenDeskRepository: ZenDeskRepository,
    override val atom: Atom,
    override val userManager: UserManager,
    override val locationRepository: LocationRepository,
    override val dispatcherProvider: CoroutinesDispatcherProvider,
    override val networkHandler: NetworkHandler,
    override val recentConnection: RecentConnection,
    @JvmField val errorRepository: ErrorRepository,
    override val switchServerRepository: SwitchServerRepository,
    val ipAddressManager: IpAddressManager,
    override val persistenceStorage: PersistenceStorage,
    override val gson: Gson,
    val userProfileHandler: UserProfileHandler,
    val settingsRepository: SettingsRepository,
    val notificationRepository: NotificationRepository
) : ConnectionViewModel(
    context,
    locationRepository,
    switchServerRepository,
    atom,
    userManager,
    dispatcherProvider,
    networkHandler,
    recentConnection,
    persistenceStorage,
    gson
) {

    /** Dialogs the home screen shows (atom errors, switch server, dismiss). */
    @JvmField
    val dialogEvent = SingleLiveEvent<HomeAction>()

    /** One-off requests to the home fragment (connect with given parameters). */
    val homeEvent = SingleLiveEvent<HomeEvent>()

    /**
     * Carries the rating request built on GetSessionRating: the intent's inSession flag together
     * with what userManager reports for the desired outcome at that moment.
     */
    val sessionRatingEvent = SingleLiveEvent<SessionRatingAction>()

    /** True once an IP was copied; the fragment shows a toast and resets it to false. */
    val ipCopiedEvent = MutableLiveData<Boolean>()

    @JvmField
    val locationLiveData = MutableLiveData<AtomDataManager.Location>()

    val connectedLocationState = MutableLiveData<LocationState>()

    /**
     * Only the Reset intent writes it here, setting it to false.
     */
    val hasNasIdentifier = MutableLiveData<Boolean>()

    val errorEvent = SingleLiveEvent<Any>()

    /** Connection parameters waiting for the VPN permission or a protocol switch. */
    var pendingConnectParams: ConnectParams? = null

    /** Freemium reward time granted so far, in milliseconds (stored as the reward). */
    var lastElapsedTime: Long = persistenceStorage.reward.toLongOrNull() ?: 0L

    /** Upload and download speeds of the running connection. */
    val speedInfo: RecentConnection
        get() = recentConnection

    /** Rows of the connection details list shown while connected. */
    val connectionInfoData = ArrayList<ConnectionInfo>()

    /** Chronometer base (elapsedRealtime) of the running connection. */
    val connectedElapsedTime: Long
        get() {
            // Without a connected time the base is now, so a chronometer reads zero; otherwise the
            // wall-clock age of the connection is taken off elapsedRealtime, the clock a
            // chronometer counts on.
            val connectedTime = atom.getConnectedTime() ?: return SystemClock.elapsedRealtime()
            // Example: elapsedRealtime 500000, current time 1000000 and connected at 940000 give
            // 500000 - 60000 = 440000, so the chronometer shows one minute.
            return SystemClock.elapsedRealtime() - (System.currentTimeMillis() - connectedTime.time)
        }

    init {
        // The connect timeout (ConnectionViewModel.startConnectTimeout) reports through the
        // latest home view model.
        homeInstance = this
    }

    /**
     * Only the exact status string "CONNECTING" counts; any other status reads as not connecting.
     */
    fun isConnecting(): Boolean = getVpnStatus() == "CONNECTING"

    /** The protocol row: asks the fragment to confirm leaving the current connection. */
    fun showHomeDialog() {
        // Set with value, not postValue, so this must be called on the main thread, and observers
        // see it at once.
        dialogEvent.value = HomeAction.Dismiss.INSTANCE
    }

    /** The location card opens the locations screen. */
    fun onActionClick() {
        dialogEvent.value = HomeAction.SwitchActivity()
    }

    fun sendEvent(event: HomeEvent) {
        // postValue makes this callable from any thread; two posts before the main thread runs
        // deliver only the later one, as LiveData keeps a single pending value.
        homeEvent.postValue(event)
    }

    fun clearConnectingLocation(location: AtomDataManager.Location?) {
        // Hands the argument, null included, unchanged to setConnectingLocation.
        setConnectingLocation(location)
    }

    fun handleEvent(intent: ConnectionIntent) {
        // Disconnect, Cancel and Pause all stop the reconnect timer, and only the first two then
        // act on atom; CancelSwitchServer and any intent not listed do nothing.
        when (intent) {
            is ConnectionIntent.Connect -> connect(intent.connectParams)
            // Another server of the given location, else of the one connected last (the home
            // screen's switch-server control names none).
            is ConnectionIntent.SwitchServer ->
                connect(ConnectParams(intent.location ?: recentConnection.selectedLocation, false, ItemType.SwitchServer, Screen.Dashboard, true))
            is ConnectionIntent.FetchRecent -> viewModelScope.launch(dispatcherProvider.io) {
                // Runs on the io dispatcher in viewModelScope, so it stops if the view model is
                // cleared.
                fetchRecentLocation(this@HomeViewModel, intent.connectionDetails)
            }
            is ConnectionIntent.Initiate -> pendingConnectParams?.let {
                // Cleared before connecting, so a repeated Initiate cannot start the same request
                // twice; with nothing pending, Initiate does nothing.
                pendingConnectParams = null
                connect(it)
            }
            is ConnectionIntent.Disconnect -> {
                cancelReconnectTimer()
                atom.disconnect()
            }
            is ConnectionIntent.Cancel -> {
                cancelReconnectTimer()
                atom.cancel()
            }
            is ConnectionIntent.Pause -> cancelReconnectTimer()
            // Each connecting state re-arms the connect timeout, so a stalled connect is reported.
            is ConnectionIntent.Retry -> startConnectTimeout()
            is ConnectionIntent.Reset -> hasNasIdentifier.value = false
            // Sent once connected: where the connection came out (the location and VPN IP shown).
            is ConnectionIntent.Ignore -> viewModelScope.launch(dispatcherProvider.io, block = getConnectedLocationBlock(this))
            is ConnectionIntent.CancelSwitchServer -> Unit
            is ConnectionIntent.CopyIp -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip's label is "ip" and its text is copiedIp as given; the flag is raised
                // right after for the toast.
                clipboard.setPrimaryClip(ClipData.newPlainText("ip", intent.copiedIp))
                ipCopiedEvent.value = true
            }
            is ConnectionIntent.GetSessionRating -> sessionRatingEvent.value =
                SessionRatingAction.UserSessionRating(
                    SessionRating(
                        inSession = intent.inSession,
                        isDesiredOutcome = userManager.isDesiredOutcomeAchieved()
                    )
                )
            else -> Unit
        }
    }

    /**
     * Starts PostLocationValueCoroutine on the main dispatcher inside viewModelScope and returns
     * at once without waiting; clearing the view model cancels it.
     */
    fun postLocationValue(details: ConnectionDetails?, location: AtomDataManager.Location) {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(dispatcherProvider.main, block = PostLocationValueCoroutine(this, details, location, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Records the location of the last connection as a recent one. */
    suspend fun recordRecentConnection(details: ConnectionDetails?, location: AtomDataManager.Location?) {
        // The given location wins, else the selected one; with both null nothing is recorded or
        // posted. Example: a null location with a selected location X records and posts X.
        val recent = location ?: recentConnection.selectedLocation ?: return
        // addRecent suspends until it finishes, so the location is among the recents before it is
        // posted to the screen.
        locationRepository.addRecent(recent)
        postLocationValue(details, recent)
    }

    /**
     * The first recent location, or null when the recents list is empty.
     */
    suspend fun getRecentLocationAsync(): AtomDataManager.Location? =
        locationRepository.getRecents().items.firstOrNull()

    /**
     * With no recents, falls back to a new SmartConnect location instead of null.
     */
    suspend fun getRecentLocation(): AtomDataManager.Location =
        getRecentLocationAsync() ?: AtomDataManager.Location(locationType = AtomDataManager.LocationType.SmartConnect)

    /**
     * Static helpers, reachable from Java through JvmStatic. isDisconnectedByUser is true only for
     * COCDisconnected, and false for null details or any other method.
     */
    companion object {
        /**
         * A change-of-country disconnect is followed by a connect to the new location, so the
         * home screen keeps its connecting location and asks for no rating.
         */
        @JvmStatic
        fun isDisconnectedByUser(details: ConnectionDetails?): Boolean =
            details?.disconnectionMethodType == DisconnectionMethodType.COCDisconnected

        @JvmStatic
        suspend fun fetchRecentLocation(viewModel: HomeViewModel, details: ConnectionDetails?) {
            // The cache is cleared before recording, and recordRecentConnection falls back to the
            // selected location when connectedLocation is null.
            viewModel.locationRepository.clearConnectedLocationCache()
            viewModel.recordRecentConnection(details, viewModel.recentConnection.connectedLocation)
        }
    }
}
