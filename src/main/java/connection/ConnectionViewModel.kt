/*
 * Runs a user's VPN connect request through a fixed chain of checks (network, token migration,
 * account migration, session, login, VPN password and VPN permission) and then hands it to the VPN
 * client. Results reach the UI through single-fire events: connect state, account or password
 * prompts, and the battery prompt. connect is the entry point. connectNow repeats only the
 * password and permission part of that chain. Both end in connectLocation, which toggles the
 * connection from the home view, or in connectIfDisconnected, which only connects from the
 * disconnected state. The companion holds a timer, a pending auto-connect flag and a HomeViewModel
 * reference that all instances share, and the timeout task reads that reference to show its error
 * dialog.
 */
package connection

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.minerel.common.api.Result
import app.minerel.common.atom.Atom
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.analytics.Screen
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.data.inventory.LocationRepository
import app.minerel.common.data.switchserver.SwitchServerRepository
import app.minerel.common.model.Error
import app.minerel.common.model.LoggedInUser
import app.minerel.common.network.NetworkHandler
import app.minerel.common.network.RecentConnection
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.user.UserManager
import app.minerel.ui.base.connection.ConnectParams
import app.minerel.ui.dashboard.ui.home.HomeAction
import app.minerel.ui.dashboard.ui.home.HomeViewModel
import com.lorrovia.sdk.android.ConnectionDetails
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import java.util.Timer
import java.util.TimerTask

/**
 * Dependencies are public properties because applySmartConnect in the companion reaches them
 * through a passed-in instance rather than through this.
 */
open class ConnectionViewModel(
    @ApplicationContext open val context: Context,
    open val locationRepository: LocationRepository,
    open val switchServerRepository: SwitchServerRepository,
    open val atom: Atom,
    open val userManager: UserManager,
    open val dispatcherProvider: CoroutinesDispatcherProvider,
    open val networkHandler: NetworkHandler,
    open val recentConnection: RecentConnection,
    open val persistenceStorage: PersistenceStorage,
    open val gson: Gson
) : ViewModel() {

    /**
     * Emits the account gate result when no VPN password is set: account selection for users with
     * several VPN accounts, otherwise a password prompt for the current user.
     */
    private val mutableUserEvents = SingleLiveEvent<AccountGateState>()
    val userEvents: SingleLiveEvent<AccountGateState> = mutableUserEvents

    /**
     * Carries every outcome of the connect and logout checks: errors with an integer code and a
     * "login" or "connect" tag, offline, migration prompts, idle, ready and change-of-country
     * states.
     */
    private val mutableConnectState = SingleLiveEvent<LoginFlowState>()
    val connectState: SingleLiveEvent<LoginFlowState> = mutableConnectState

    private val mutableGracePeriodVisible = SingleLiveEvent<Boolean>()
    private val mutableBatteryPrompt = SingleLiveEvent<Boolean>()
    /**
     * Posted true only after the battery-optimization question has been recorded as asked.
     */
    val batteryPrompt: SingleLiveEvent<Boolean> = mutableBatteryPrompt

    companion object {
        /**
         * Only one timer is referenced at a time: startConnectTimeout cancels and replaces it, and
         * cancelReconnectTimer cancels and clears it.
         */
        var reconnectTimer: Timer? = null
        /**
         * connect resets this to false before running any of its checks.
         */
        var autoConnectPending = false
        /**
         * Read by the timeout task when it fires; if it is null then, the timeout ends without a
         * dialog.
         */
        var homeInstance: HomeViewModel? = null

        /**
         * Starts the timeout before asking the client to connect to a SmartConnect location. It
         * then records the attempt in recentConnection: interface and screen as strings, the
         * persisted filtered-server flag copied into the personalized status before the filtered
         * request is reset to false, and the split-tunnel status and protocol taken from storage.
         */
        fun applySmartConnect(viewModel: ConnectionViewModel, connectionType: ItemType, screen: Screen) {
            viewModel.startConnectTimeout()
            viewModel.atom.connect(
                AtomDataManager.Location(
                    locationType = AtomDataManager.LocationType.SmartConnect
                )
            )
            viewModel.recentConnection.selectedInterface = connectionType.toString()
            viewModel.recentConnection.setPersonalizedServerStatus(viewModel.persistenceStorage.filteredSeverRequestedStatus)
            viewModel.recentConnection.setFilteredSeverRequested(false)
            viewModel.recentConnection.selectedScreen = screen.toString()
            viewModel.recentConnection.connectVia = AtomDataManager.LocationType.SmartConnect.toString()
            viewModel.recentConnection.splitTunnelStatus = viewModel.persistenceStorage.splitTunnelStatus
            viewModel.recentConnection.selectedLocation = AtomDataManager.Location(
                locationType = AtomDataManager.LocationType.SmartConnect
            )
            viewModel.recentConnection.selectedProtocol = viewModel.persistenceStorage.protocol
        }

        @JvmStatic
        fun cancelReconnectTimer() {
            reconnectTimer?.cancel()
            reconnectTimer = null
        }
    }

    fun setConnectingLocation(location: AtomDataManager.Location?) {
        locationRepository.setConnectingLocation(location)
    }

    /**
     * Only a location whose filter list exists but is empty, and whose connectionType is not the
     * SwitchServer string, is synced. A null location or null filters do nothing, and the sync is
     * tied to viewModelScope.
     */
    fun syncServerFilter(location: AtomDataManager.Location?) {
        if (location != null) {
            val filters = location.serverFilters
            if (filters != null && filters.size == 0 && location.connectionType != ItemType.SwitchServer.toString()) {
                val loc = location
                viewModelScope.launch {
                    locationRepository.syncServerFilter(loc)
                }
            }
        }
    }

    /**
     * LoginAttempt and Logout always emit. SilentLogout always emits the offline state. IdleLogout
     * emits its error only for unpaid users and otherwise leaves the state untouched.
     */
    fun onEvent(stateChange: LogoutState) {
        when (stateChange) {
            is LogoutState.Logout -> {
                mutableConnectState.postValue(LoginFlowState.FailureState.LogoutOnFailure(stateChange.reason))
                return
            }
            is LogoutState.LoginAttempt -> {
                mutableConnectState.postValue(
                    LoginFlowState.MigrationState.AskForMigration(
                        stateChange.loginMethod, stateChange.loginVia
                    )
                )
                return
            }
            is LogoutState.IdleLogout -> {
                if (userManager.isUserUnPaid()) {
                    mutableConnectState.value =
                        LoginFlowState.FailureState.ConnectionError(2132017540, "login")
                }
            }
            is LogoutState.SilentLogout -> {
                mutableConnectState.postValue(LoginFlowState.FailureState.OfflineState.instance)
            }
        }
    }

    fun checkBatteryOptimization() {
        // && binds tighter than ||, so the first branch runs if the battery question was already
        // asked, or if the user is in the grace period with the notice not yet shown. Example: a
        // user who was never asked and is outside the grace period gets the prompt, and the next
        // call takes the first branch.
        if (!userManager.isGracePeriodVisible() && userManager.isUserInGracePeriod() || userManager.isBatteryOptimizationAsked()) {
            mutableGracePeriodVisible.postValue(userManager.isUserInGracePeriod())
        } else {
            userManager.askedBatteryOptimization()
            mutableBatteryPrompt.postValue(true)
        }
    }

    /**
     * An expired session emits the error and skips the battery check; a disabled but unexpired
     * session emits nothing and also skips it.
     */
    fun checkSession() {
        if (userManager.isUserSessionExpired()) {
            mutableConnectState.value =
                LoginFlowState.FailureState.ConnectionError(2132017625, "login")
        }
        if (!userManager.isUserSessionExpired() && !userManager.isUserSessionDisabled()) {
            checkBatteryOptimization()
        }
    }

    fun startConnectTimeout() {
        // Cancelling first keeps repeated connect attempts from leaving several pending timeouts.
        reconnectTimer?.cancel()
        reconnectTimer = null
        val timer = Timer()
        reconnectTimer = timer
        // Reports a timeout error if the VPN is still connecting after 30 seconds
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The status is read when the timer fires, not when it was scheduled. Any status
                // other than "CONNECTING", or a failed error lookup, ends the task with no dialog.
                // postValue is used because the task runs on the Timer's own thread.
                if (atom.getCurrentVpnStatus() == "CONNECTING") {
                    val home = homeInstance
                    if (home != null) {
                        val errorResult = home.errorRepository.getAtomError(-408)
                        if (errorResult is Result.Success<Error>) {
                            home.dialogEvent.postValue(HomeAction.AtomError(errorResult.data as Error))
                        }
                    }
                }
            }
        }, 30000L)
    }

    fun connect(params: ConnectParams) {
        // The interface name is stamped on the location before any check, so it stays set even
        // when a later check stops the flow; a null location is skipped.
        params.location?.connectionType = params.selectedInterfaceName.toString()
        // The first matching check wins. Example: an offline, unpaid user gets the network error
        // and never reaches connectNow.
        autoConnectPending = false

        if (!networkHandler.isConnected) {
            mutableConnectState.value =
                LoginFlowState.FailureState.ConnectionError(2132017650, "connect")
            return
        }
        // Any non-null result counts as a failed migration, whatever its value.
        if (userManager.isTokenMigrationFailed() != null) {
            mutableConnectState.value = LoginFlowState.FailureState.OfflineState.instance
            return
        }
        if (userManager.isMigrateToFARequired()) {
            mutableConnectState.value =
                LoginFlowState.MigrationState.AskForMigration(
                    userManager.getUser()?.email ?: "",
                    params.selectedScreen.toString()
                )
            return
        }
        // Unpaid, disabled and expired sessions skip the logged-in check and go to connectNow's
        // shorter chain.
        if (userManager.isUserUnPaid()) {
            connectNow(params)
            return
        }
        if (userManager.isUserSessionDisabled()) {
            connectNow(params)
            return
        }
        if (userManager.isUserSessionExpired()) {
            connectNow(params)
            return
        }
        if (!userManager.isUserLoggedIn()) {
            mutableConnectState.value =
                LoginFlowState.FailureState.ConnectionError(2132017631, "connect")
            return
        }
        if (userManager.isVPNPasswordNotSet()) {
            // If user is null, nothing is emitted and the call just returns; a user with several VPN
            // accounts is asked to pick one, whose password is then fetched.
            userManager.getUser()?.let { mutableUserEvents.value = if (userManager.isUserHasMultipleAccounts()) AccountGateState.AccountSelectionRequired(it.vpnAccounts.orEmpty()) else AccountGateState.PasswordRequired(it) }
            return
        }
        // Either condition ends the flow in IdleState instead of connecting.
        if (!atom.isVPNServicePrepared(context) || atom.isVpnAlwaysOn()) {
            mutableConnectState.postValue(LoginFlowState.IdleState.instance)
            return
        }
        // Marked as manual only once every check has passed.
        recentConnection.isConnectionInitiatedManually = true
        // The home view toggles the connection, while other screens only start one from the
        // disconnected state.
        if (params.isHomeView) {
            connectLocation(params.location, params.selectedScreen, params.selectedInterfaceName, params.isCOC)
        } else {
            connectIfDisconnected(params.location, params.selectedScreen, params.selectedInterfaceName, params.isCOC)
        }
    }

    /**
     * Repeats connect's checks from the VPN password onward, skipping the network, migration and
     * login checks.
     */
    fun connectNow(params: ConnectParams) {
        if (userManager.isVPNPasswordNotSet()) {
            userManager.getUser()?.let { mutableUserEvents.value = if (userManager.isUserHasMultipleAccounts()) AccountGateState.AccountSelectionRequired(it.vpnAccounts.orEmpty()) else AccountGateState.PasswordRequired(it) }
            return
        }
        if (!atom.isVPNServicePrepared(context) || atom.isVpnAlwaysOn()) {
            mutableConnectState.postValue(LoginFlowState.IdleState.instance)
            return
        }
        recentConnection.isConnectionInitiatedManually = true
        if (params.isHomeView) {
            connectLocation(params.location, params.selectedScreen, params.selectedInterfaceName, params.isCOC)
        } else {
            connectIfDisconnected(params.location, params.selectedScreen, params.selectedInterfaceName, params.isCOC)
        }
    }

    fun getVpnStatus(): String {
        return atom.getCurrentVpnStatus()
    }

    fun getConnectionDetails(): ConnectionDetails? {
        return atom.getConnectionDetails()
    }

    fun getUser(): LoggedInUser? {
        return userManager.getUser()
    }

    /**
     * Runs on viewModelScope's default dispatcher, unlike the smart-connect path in
     * connectLocation, which uses the io dispatcher.
     */
    fun connectWithLocation(
        location: AtomDataManager.Location,
        screen: Screen,
        connectionType: ItemType,
        isCOC: Boolean
    ) {
        viewModelScope.launch {
            ConnectWithLocationCoroutine(
                location, isCOC, this@ConnectionViewModel, connectionType, screen
            ).run()
        }
    }

    /**
     * A change-of-country request with a location connects whatever the status. Otherwise:
     * CONNECTED clears the timeout and disconnects; DISCONNECTED connects to the given location,
     * or runs smart connect when there is none; any other status, such as CONNECTING, does
     * nothing.
     */
    fun connectLocation(
        location: AtomDataManager.Location?,
        screen: Screen,
        connectionType: ItemType,
        isCOC: Boolean
    ) {
        if (isCOC && location != null) {
            connectWithLocation(location, screen, connectionType, isCOC)
            return
        }
        val status = atom.getCurrentVpnStatus()
        if (status == "CONNECTED") {
            cancelReconnectTimer()
            atom.disconnect()
        } else if (status == "DISCONNECTED") {
            if (location == null) {
                viewModelScope.launch(dispatcherProvider.io) {
                    SmartConnectVpnCoroutine(
                        this@ConnectionViewModel, connectionType, isCOC, screen
                    ).run()
                }
            } else {
                connectWithLocation(location, screen, connectionType, isCOC)
            }
        }
    }

    /**
     * When the VPN is not disconnected and this is not a change-of-country request, it emits
     * ChangeOfCountry and does not connect. Otherwise a location is required: ReadyState is
     * emitted before the launch, and a null location does nothing.
     */
    fun connectIfDisconnected(
        location: AtomDataManager.Location?,
        screen: Screen,
        connectionType: ItemType,
        isCOC: Boolean
    ) {
        val isDisconnected = atom.getCurrentVpnStatus() == "DISCONNECTED"
        if (!isDisconnected && !isCOC) {
            mutableConnectState.value =
                LoginFlowState.MigrationState.ChangeOfCountry(connectionType, location, screen)
        } else if (location != null) {
            mutableConnectState.value = LoginFlowState.ReadyState.instance
            connectWithLocation(location, screen, connectionType, isCOC)
        }
    }
}
