/*
 * Builds a preference screen of radio rows, one per translated language name, and keeps exactly
 * one row checked through setLanguageIndex. A tap checks the tapped row and records its code from
 * LANGUAGES by the same index. If that index differs from the repository's current one, a
 * non-cancelable dialog sends OK to LanguageDialogClickListener with 0 and Cancel with 1.
 */
package language

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import app.language.di.HiltComponentFragment
import app.language.di.LanguageDialogClickListener
import app.language.di.LanguageViewModel
import app.minerel.R
import app.minerel.util.RadioButtonPreference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lists the app's languages, one radio row each, with the current one checked. Picking another
 * asks for confirmation; cancelling checks the current language again.
 */
@AndroidEntryPoint
class LanguageFragment : HiltComponentFragment() {

    /**
     * Resolved on the first read of value; onCreatePreferences is the first reader here.
     */
    @JvmField
    val viewModel: Lazy<LanguageViewModel> = viewModels()

    /** The code of the language last picked, in the order of SettingsRepository's language names. */
    @JvmField
    var selectedLanguage = "en"

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)
        val settingsRepository = viewModel.value.settingsRepository
        settingsRepository.getTranslatedLanguageNames().forEachIndexed { index, name ->
            val row = RadioButtonPreference(context)
            row.key = "language_$index"
            row.title = name
            // The checked state is never written to shared preferences, so rows start unchecked
            // until setLanguageIndex runs.
            row.isPersistent = false
            row.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                setLanguageIndex(index)
                // The repository's names must follow LANGUAGES' order, with twelve at most,
                // because the index picks the code: for example, row 2 gives "de".
                selectedLanguage = LANGUAGES[index]
                // Tapping the language already in use only checks its row again, with no dialog.
                if (index != settingsRepository.getCurrentLanguageIndex()) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.app_name)
                        .setMessage(name)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, LanguageDialogClickListener(this, 0))
                        .setNegativeButton(R.string.cancel, LanguageDialogClickListener(this, 1))
                        .show()
                }
                true
            }
            screen.addPreference(row)
        }
        preferenceScreen = screen
        // Runs only after the screen is assigned, because setLanguageIndex returns early while
        // preferenceScreen is null.
        setLanguageIndex(settingsRepository.getCurrentLanguageIndex())
    }

    private companion object {
        val LANGUAGES = arrayOf("en", "fr", "de", "es", "ru", "tr", "pt", "ja", "it", "nl", "ko", "zh")
    }

    /** Checks the row of the language at [index] and unchecks the others. */
    fun setLanguageIndex(index: Int) {
        val screen = preferenceScreen ?: return
        // Each radio row's checked state comes from the index alone; rows that are not radio rows
        // are skipped.
        for (i in 0 until screen.preferenceCount) {
            (screen.getPreference(i) as? RadioButtonPreference)?.isChecked = i == index
        }
    }
}
