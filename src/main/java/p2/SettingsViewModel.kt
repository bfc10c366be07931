/*
 * A Hilt view model with no body that only exposes injected collaborators as public properties;
 * SettingsFragment reads storage, the user manager, the settings repository and the VPN status
 * through it.
 */
package p2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.minerel.common.atom.Atom
import app.minerel.common.data.inventory.LocationRepository
import app.minerel.common.data.splittunnel.SplitTunnelRepository
import app.minerel.common.settings.SettingsRepository
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * SettingsFragment gets it with viewModels(), so each fragment has its own instance, and that
 * instance outlives configuration changes.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val atom: Atom,
    val userManager: UserManager,
    val locationRepository: LocationRepository,
    val persistenceStorage: PersistenceStorage,
    val settingsRepository: SettingsRepository,
    val splitTunnelRepository: SplitTunnelRepository,
) : ViewModel()
