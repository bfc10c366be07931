/*
 * Holds the app's shared preferences and builds locale lists for a configuration. The chosen
 * locale goes first, followed by the system defaults, so resources resolve in that order.
 */
package app.language.di;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.LocaleList;

import app.minerel.App;
import app.minerel.R;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class LocaleManager {

    public final SharedPreferences preferences;

    public LocaleManager(App context) {
        // The file name is the app name plus "-shared"; mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(context.getString(R.string.app_name) + "-shared", 0);
    }

    /**
     * Sets the given locale, followed by the system's default locales, on the configuration.
     */
    public static void applyLocale(Configuration configuration, Locale locale) {
        // The insertion-ordered set keeps the chosen locale first and drops repeats. For example,
        // fr chosen with system [en, fr] yields [fr, en].
        LinkedHashSet<Locale> locales = new LinkedHashSet<>();
        locales.add(locale);
        LocaleList systemLocales = LocaleList.getDefault();
        int count = systemLocales.size();
        for (int i = 0; i < count; i++) {
            Locale systemLocale = systemLocales.get(i);
            locales.add(systemLocale);
        }
        Locale[] localeArray = (Locale[]) locales.toArray(new Locale[0]);
        configuration.setLocales(new LocaleList(Arrays.copyOf(localeArray, localeArray.length)));
    }
}
