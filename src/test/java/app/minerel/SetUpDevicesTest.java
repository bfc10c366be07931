/*
 * Opens SetUpDevicesActivity for a stored paid user and checks that its device rows are readable
 * and large enough to tap. It then taps each row in order and reads the data URL of the activity
 * each tap starts. Exactly three links are expected, in the order Windows, iOS, macOS.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.minerel.ui.setupdevices.SetUpDevicesActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Set up other devices: each download link opens (on a TV too, through Custom Tabs: the code shows no QR for them; QrCodeOnTvTest shows a TV QR). */
@RunWith(RobolectricTestRunner.class)
public class SetUpDevicesTest extends StartRoute {

    @Test
    public void downloadLinksOpen() {
        storeUser(SettingsScreenTest.PAID);
        SetUpDevicesActivity activity = Robolectric.buildActivity(SetUpDevicesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the rows currently attached to the RecyclerView are collected, so all three must be
        // laid out on screen at once.
        RecyclerView devices = (RecyclerView) activity.binding.featureCard;
        View[] rows = new View[devices.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = devices.getChildAt(i);
        }
        Screens.assertReadable(activity.getWindow().getDecorView(), rows);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < devices.getChildCount(); i++) {
            devices.getChildAt(i).performClick();
            // getNextStartedActivity takes recorded intents one at a time, so each tap's link is
            // read straight after it; a tap that starts nothing gives null and the getDataString
            // call throws.
            opened.add(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        }
        assertEquals(3, opened.size());
        String[] links = {"downloads.example/windows/", "downloads.example/ios/", "downloads.example/macos/"};
        for (int i = 0; i < links.length; i++) {
            // Checked by containment, so each link's path must appear in the opened URL at the
            // row's position.
            assertTrue(opened.toString(), opened.get(i).contains(links[i]));
        }
    }
}
