/*
 * Supplies the device-setup screen with a fixed list of three platforms and opens links on
 * request. handleEvent is the single entry point: Idle posts a Success result holding Windows, iOS
 * and Mac entries, each with its own icon, to the devices LiveData, and OpenUrl passes the URL to
 * the given activity's openUrl. Account handling is inherited from AccountViewModel.
 */
package app.minerel.ui.setupdevices

import androidx.lifecycle.MutableLiveData

import app.minerel.R
import app.minerel.common.api.Result
import app.minerel.common.atom.Atom
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.otherdevice.OtherDevicesRepository
import app.minerel.common.model.OtherDevice
import app.minerel.common.notification.NotificationHelper
import app.minerel.common.user.UserManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import session.AccountViewModel

@HiltViewModel
class SetUpDevicesViewModel @Inject constructor(
    atom: Atom,
    userManager: UserManager,
    notificationHelper: NotificationHelper,
    otherDevicesRepository: OtherDevicesRepository,
    dispatcherProvider: CoroutinesDispatcherProvider
) : AccountViewModel(atom, userManager, notificationHelper) {

    private val mutableDevices = MutableLiveData<Result<List<OtherDevice>>>()
    val devices: MutableLiveData<Result<List<OtherDevice>>> = mutableDevices

    fun handleEvent(event: SetUpDevicesState) {
        when (event) {
            is SetUpDevicesState.Idle -> {
                // postValue may be called from any thread; if several posts arrive before the main
                // thread dispatches, only the last list is delivered.
                mutableDevices.postValue(
                    Result.Success(
                        mutableListOf<OtherDevice>(
                            OtherDevice(
                                windowsName,
                                windowsUrl,
                                iconId = R.drawable.ic_device_pc
                            ),
                            OtherDevice(
                                iosName,
                                iosUrl,
                                iconId = R.drawable.ic_device_ios
                            ),
                            OtherDevice(
                                macName,
                                macUrl,
                                iconId = R.drawable.ic_device_mac
                            ),
                        )
                    )
                )
            }

            is SetUpDevicesState.OpenUrl -> {
                event.activity.openUrl(event.activity, event.url)
            }
        }
    }

    /**
     * These properties are initialised in declaration order during construction, before any
     * outside call to handleEvent can happen, so Idle always reads them already set.
     */
    private val windowsUrl = "https://downloads.example/windows/"

    private val windowsName = "Windows"

    private val iosUrl = "https://downloads.example/ios/"

    private val iosName = "iOS"

    private val macUrl = "https://downloads.example/macos/"

    private val macName = "Mac"
}
