/*
 * Holds the dashboard screen's state and turns each DashboardEvent passed to setStateEvent into
 * LiveData updates that the screen observes. Every event is handled in a coroutine on the io
 * dispatcher. One-off results, such as navigation targets, the grace-period flag and the badge
 * count, are posted to SingleLiveEvents. The onboarding step is set on uiState from a nested
 * main-thread launch. The drawer is a NavigationAdapter owned by this view model, and
 * generateNavigationList refills it. The badgeCount and inGracePeriod fields keep the last values
 * posted, so they can be read directly.
 */
package app.minerel.ui.dashboard

import auth.UserProfileHandler
import app.dashboard.listeners.NavigationAdapter
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.minerel.common.atom.Atom
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.dashboard.DashboardRepository
import app.minerel.common.data.notification.NotificationRepository
import app.minerel.common.di.qualifiers.DefaultStorage
import app.minerel.common.model.NotificationData
import app.minerel.common.model.navigation.NavigationModel
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.settings.SettingsRepository
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.storage.Storage
import app.minerel.common.user.UserManager
import app.minerel.common.util.DeviceUtil
import app.minerel.common.util.Event
import livedata.SingleLiveEvent
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import session.AccountViewModel

/**
 * The atom and userManager used in the methods below are members inherited from AccountViewModel,
 * because the constructor parameters with those names are not properties of this class.
 */
@HiltViewModel
class DashboardViewModel @Inject constructor(
	@ApplicationContext val context: Context,
	atom: Atom,
	userManager: UserManager,
	notificationHelper: NotificationHelper,
	@DefaultStorage val defaultStorage: Storage,
	val gson: Gson,
	val dispatcherProvider: CoroutinesDispatcherProvider,
	val userProfileHandler: UserProfileHandler,
	val settingsRepository: SettingsRepository,
	notificationRepository: NotificationRepository,
	private val persistenceStorage: PersistenceStorage,
	private val dashboardRepository: DashboardRepository,
) : AccountViewModel(atom, userManager, notificationHelper) {


	/**
	 * Holds the latest onboarding step chosen by PerformChecks. As a plain MutableLiveData it
	 * keeps that value for observers that start later.
	 */
	val uiState = MutableLiveData<DashboardAction>()
	/**
	 * Each navigation request posted here is meant to be handled once. It is posted from the io
	 * thread through postValue.
	 */
	val navigationTargets = SingleLiveEvent<NavigationTarget>()


	@JvmField
	val effectHandler = NavigationAdapter(this)

	val navigationEvent = MutableLiveData<Event<NavigationModel>>()

	val gracePeriodState = SingleLiveEvent<Boolean>()
	val badgeCountState = SingleLiveEvent<Int>()
	/**
	 * Mirrors the last value posted to badgeCountState.
	 */
	@JvmField
	var badgeCount = 0
	@JvmField
	var inGracePeriod: Boolean = false
	private var isInitialized: Boolean = false

	/** Set once the dashboard has sent a user without a session to the sign-in screen. */
	var authRedirectDone: Boolean = false

	/** A theme chosen in settings instead of the one that follows the system. */
	val isCustomTheme: Boolean
		get() = settingsRepository.theme != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM

	/** Fills the drawer with the entries for the user's plan (the TV list on TV devices). */
	fun generateNavigationList() {
		// The repository is told whether this is a TV device. Its list is copied into a mutable
		// list that the adapter then owns.
		effectHandler.items = dashboardRepository.getNavigationList(DeviceUtil.isAndroidTVDevice(context)).toMutableList()
		// The adapter does not redraw after its items are replaced until this call is made.
		effectHandler.notifyDataSetChanged()
	}

	/** On TV, support is offered as a QR code only to a signed-in account. */
	fun shouldShowDownloadQr(): Boolean = userManager.isUserLoggedIn()


	/**
	 * Returns at once; all results arrive later through the LiveData fields. Refresh and any other
	 * event do nothing.
	 */
	fun setStateEvent(event: DashboardEvent) {
		viewModelScope.launch(dispatcherProvider.io) {
             when (event) {
	            	is DashboardEvent.ScreenStop -> {
		                // The profile is not fetched when the user has just come from login. It is
		                // also skipped when there is no current user.
		                if (!userManager.isComingFromLogin()) {
			                val currentUser = userManager.getUser()
			                if (currentUser != null) {
				                userProfileHandler.fetchUserProfile(currentUser)
			                }
		                }
	                }

	            	is DashboardEvent.PerformChecks-> {
		                // Nothing is emitted while a token-migration failure is recorded (any
		                // non-null value) or a migration is still required.
		                if (userManager.isTokenMigrationFailed() == null && !userManager.isMigrateToFARequired()) {

			                val isComingFromVpnPermission: Boolean = event.isComingFromVpnPermission

			                /**
					          Checks in order: consent, VPN permission, coach marks.
					        **/

			                if (userManager.isUserLoggedIn() && !userManager.getUserConsentStatus()) {

				                // LiveData.value may only be set on the main thread, hence the
				                // nested launch. Consent is checked first, so a logged-in user
				                // without consent gets Loading even when the VPN is not prepared.
				                viewModelScope.launch(dispatcherProvider.main) {
					                uiState.value = DashboardAction.DashboardLoading.INSTANCE
				                }
			                } else if ((!atom.isVPNServicePrepared(context) && userManager.isUserLoggedIn() && !isComingFromVpnPermission)) {

				                // When returning from the VPN permission prompt this step is
				                // skipped and control falls through to the coach-mark check.
				                viewModelScope.launch(dispatcherProvider.main) {
					                uiState.value = DashboardAction.DashboardReady.INSTANCE
				                }
			                } else if (!settingsRepository.isCoachMarksViewed() && userManager.isUserLoggedIn()) {

				                // Signed-out users match none of these branches, so uiState is
				                // left unchanged.
				                viewModelScope.launch(dispatcherProvider.main) {
					                uiState.value = DashboardAction.DashboardIdle.INSTANCE
				                }
			                }
		                }
	                }

	            	is DashboardEvent.HandleNotificationIntent -> {
		                if (event.intentExtra.isNotEmpty()) {
			                // The payload is acted on for signed-out users or for users who have
			                // consented. A signed-in user without consent has it dropped.
			                if (!userManager.isUserLoggedIn() || userManager.getUserConsentStatus()) {
				                val extra = event.intentExtra
				                try {
					                // A payload that is not valid JSON throws and is dropped by
					                // the catch below. A JSON null yields null and is skipped.
					                val data = gson.fromJson(extra, NotificationData::class.java)
					                if (data != null) {
						                // An action that matches no branch posts nothing.
						                when (data.action) {
							                "open-url" -> {
								                navigationTargets.postValue(NavigationTarget.OpenUrl(data.destination))
							                }

							                "open-member-area" ->
							                {
								                navigationTargets.postValue(NavigationTarget.MemberArea(data.destination))
							                }

							                "quick-connect" -> {
								                navigationTargets.postValue(NavigationTarget.NavigationDefault.INSTANCE)
							                }

							                "open-screen" -> {
								                navigationTargets.postValue(NavigationTarget.OpenScreen(data.destination))
							                }
						                }
					                }
				                } catch (e: Exception) {
					                // Ignore malformed notification payload
				                }
			                }
		                }
	                }

	            	is DashboardEvent.ConnectVpn -> {

		                // For example, a non-empty via with the status "CONNECTED" posts nothing.
		                // Only the exact string "DISCONNECTED" leads to navigation.
		                if ((event.via.isNotEmpty()) && atom.getCurrentVpnStatus() == "DISCONNECTED") {
			                navigationTargets.postValue(NavigationTarget.NavigationDefault.INSTANCE)
		                }
	                }

	            	is DashboardEvent.ScreenStart -> {
		                // The field is stored before posting, so direct reads and observers see
		                // the same value.
		                inGracePeriod = userManager.isUserInGracePeriod()
		                gracePeriodState.postValue(inGracePeriod)
		            }

	            	is DashboardEvent.HandleReadCountChange -> {
		                // A null readCount becomes 0, so the posted badge is 0.
		                badgeCount = event.readCount ?: 0
		                badgeCountState.postValue(badgeCount)
		            }

					is DashboardEvent.Refresh -> {

					}

		            else -> {

		            }
                }
        }
    }
}
