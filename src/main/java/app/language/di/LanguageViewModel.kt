package app.language.di

import androidx.lifecycle.ViewModel
import app.minerel.common.data.otherdevice.OtherDevicesRepository
import app.minerel.common.settings.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model of the language screen: the settings that hold the app's language, and the cached
 * data that a change of language clears.
 */
@HiltViewModel
class LanguageViewModel @Inject constructor(
    @JvmField val settingsRepository: SettingsRepository,
    @JvmField val cache: OtherDevicesRepository,
) : ViewModel()
