/*
 * Stores the language code, theme and coach-mark flag through SharedPreferencesStorage and maps
 * language codes to display names. languageNames always reads from an English-locale copy of the
 * resources. getTranslatedLanguageNames reads through the context's own locale. getLanguageName,
 * getCurrentLanguageIndex and both name arrays share one code order, so an index from one fits the
 * others.
 */
package app.minerel.common.settings

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import app.minerel.R as AppResources
import app.minerel.common.storage.SharedPreferencesStorage
import app.minerel.common.util.KEY_CURRENT_LANGUAGE

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale

class SettingsRepository(
    @ApplicationContext val context: Context,
    private val storage: SharedPreferencesStorage
    
) {
    /**
     * Built once at construction; it stays English even when the app's locale changes later.
     */
    val res = getLocalizedResources(context, Locale.ENGLISH)

    /**
     * Copies the configuration so that setting the locale does not alter the context's own
     * configuration.
     */
    private fun getLocalizedResources(context: Context, desiredLocale: Locale): Resources {
        val conf = Configuration(context.resources.configuration)
        conf.setLocale(desiredLocale)
        // createConfigurationContext returns a separate context; the original context keeps its
        // locale.
        val localizedContext = context.createConfigurationContext(conf)
        return localizedContext.resources
    }

    /** Stored under key_current_language, where App, BaseActivity and the home screen read the language. */
    fun setCurrentLanguage(languageIso: String) : String = languageIso.also { storage.setString(KEY_CURRENT_LANGUAGE, it) }

    /**
     * Returns "en" when no language has been stored.
     */
    fun getCurrentLanguage() :String {

        return storage.getString(KEY_CURRENT_LANGUAGE, "en")
    }

    /**
     * Unknown codes fall back to the English entry; for example, "pt" maps to index 6, read from
     * the language_pt_br string, and "xx" gives index 0.
     */
    fun getLanguageName(languageIso: String) : String {

        // Indexes the freshly built languageNames array, then converts the CharSequence to a
        // String.
        return when(languageIso) {
            "en" -> languageNames[0]
            "fr" -> languageNames[1]
            "de" -> languageNames[2]
            "es" -> languageNames[3]
            "ru" -> languageNames[4]
            "tr" -> languageNames[5]
            "pt" -> languageNames[6]
            "ja" -> languageNames[7]
            "it" -> languageNames[8]
            "nl" -> languageNames[9]
            "ko" -> languageNames[10]
            "zh" -> languageNames[11]
            else -> languageNames[0]
        }.toString()
    }

    /**
     * The getter builds a new array on every access, calling getString twelve times; the order
     * must match getCurrentLanguageIndex.
     */
    val languageNames: Array<CharSequence>
        get() = arrayOf(
            res.getString(AppResources.string.language_en),
            res.getString(AppResources.string.language_fr),
            res.getString(AppResources.string.language_de),
            res.getString(AppResources.string.language_es),
            res.getString(AppResources.string.language_ru),
            res.getString(AppResources.string.language_tr),
            res.getString(AppResources.string.language_pt_br),
            res.getString(AppResources.string.language_ja),
            res.getString(AppResources.string.language_it),
            res.getString(AppResources.string.language_nl),
            res.getString(AppResources.string.language_ko),
            res.getString(AppResources.string.language_zh)
        )

    /**
     * Positions match languageNames and getTranslatedLanguageNames; for example, stored "ja" gives
     * 7 and an unrecognized code gives 0.
     */
    fun getCurrentLanguageIndex(): Int {

        return when(getCurrentLanguage()) {
            "en" -> 0
            "fr" -> 1
            "de" -> 2
            "es" -> 3
            "ru" -> 4
            "tr" -> 5
            "pt" -> 6
            "ja" -> 7
            "it" -> 8
            "nl" -> 9
            "ko" -> 10
            "zh" -> 11
            else -> 0
        }
    }

    /**
     * Read and written under the literal key "key_theme" with no default passed, so the result for
     * an unset key depends on the storage.
     */
    var theme: Int
        get() = storage.getInt("key_theme")
        set(value) = storage.setInt("key_theme", value)



    /**
     * Uses the context directly, so these names follow the app's current locale, not the fixed
     * English res.
     */
    fun getTranslatedLanguageNames(): Array<CharSequence> {

        return arrayOf(
            context.getString(AppResources.string.language_en),
            context.getString(AppResources.string.language_fr),
            context.getString(AppResources.string.language_de),
            context.getString(AppResources.string.language_es),
            context.getString(AppResources.string.language_ru),
            context.getString(AppResources.string.language_tr),
            context.getString(AppResources.string.language_pt_br),

            context.getString(AppResources.string.language_ja),
            context.getString(AppResources.string.language_it),
            context.getString(AppResources.string.language_nl),
            context.getString(AppResources.string.language_ko),
            context.getString(AppResources.string.language_zh)

        )

    }

    /**
     * Returns false until setCoachMarksViewed runs.
     */
    fun isCoachMarksViewed() = storage.getBoolean("key_coach_marks_viewed", false)

    /**
     * This class only ever sets the flag to true; nothing here resets it.
     */
    fun setCoachMarksViewed() = storage.setBoolean("key_coach_marks_viewed", true)


}
