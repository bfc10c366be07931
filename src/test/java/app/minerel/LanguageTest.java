/*
 * Opens settings for a paid user and taps the language preference, then builds the
 * LanguageActivity from the intent that tap started. The test picks a language and confirms the
 * dialog. It then checks both the JVM's default locale and the configuration of a newly built
 * settings screen.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.minerel.ui.settings.SettingsActivity;
import app.minerel.ui.settings.ui.general.language.LanguageActivity;

import java.time.Duration;
import java.util.Locale;

import language.LanguageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings → Language: picking Français and confirming switches the app's locale for the screens that follow. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends StartRoute {

    @Test
    @Config(qualifiers = "+h1600dp") // a screen tall enough for every row
    public void pickedLanguageBecomesTheAppsLocale() {
        storeUser(SettingsScreenTest.PAID);
        SettingsActivity settings = SettingsScreenTest.open();
        // The click only records an activity start in the application shadow, which the next line
        // takes.
        SettingsScreenTest.page(settings, 0, p2.SettingsFragment.class).findPreference("key_language").performClick();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        // The fragment is found by its tag, so it has to be attached by the time setup returns.
        LanguageFragment languages = (LanguageFragment) activity.getSupportFragmentManager().findFragmentByTag("language_fragment");

        assertRowsShown(languages.getListView());
        languages.findPreference("language_1").performClick(); // Français
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One second of looper time runs the work the confirm posted before the locale is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("fr", Locale.getDefault().getLanguage());
        // A freshly built SettingsActivity shows that new screens pick up the chosen locale, not
        // only the process default.
        SettingsActivity next = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("fr", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
