/*
 * Checks that on a TV a premium user's subscription link reaches the screen as a QR code that
 * scans back to the link. The test stores a paid user, opens account details and presses the
 * divider control. It then builds QRCodeActivity from the recorded intent and waits for the image
 * view to leave its placeholder. Finally it decodes the shown bitmap with ZXing's reader.
 * Screens.assertReadable checks each screen's layout before its control is used.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.qr.QRCodeActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On a TV, a link shows as a QR code (QRCodeActivity, ZXing through Glide): a premium user's
 * account details, its Manage subscription control (divider) pressed, show the subscriptions page
 * as a QR that decodes back to the link, with the title and Close apart. (The set-up-devices rows
 * open their links through Custom Tabs on a TV too: the code has no QR for them.) Glide fits the bitmap to the display's longest side; on
 * Robolectric's legacy graphics (the only mode on Arm Linux) a rescaled bitmap keeps no pixels, so
 * the TV's display here is 660 px long, ZXing's matrix size, and Glide hands the bitmap on as made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w660dp-h400dp-television-mdpi")
public class QrCodeOnTvTest extends StartRoute {

    @Test
    public void subscriptionLinkShowsAsQrCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The qualifiers give a television resource configuration; the UI mode manager's own mode
        // type is set too, so code that asks the service also sees a TV.
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        storeUser(SettingsScreenTest.PAID);
        AccountDetailsActivity details = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        // A second of looper time lets the work posted while the screen binds the stored user run
        // before the layout is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.assertReadable(details.getWindow().getDecorView(), details.binding.divider);
        // On a TV the control is reached by a remote's focus rather than by touch, so it must take
        // focus.
        assertTrue(details.binding.divider.isFocusable());
        details.binding.divider.performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), intent.getComponent().getClassName());
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        // The placeholder is a BitmapDrawable too, so only a pixel comparison with its bitmap
        // tells the loading image from the QR.
        Drawable placeholder = qr.getDrawable(R.drawable.placeholder_image);
        Drawable shown = null;
        // Up to 100 rounds of 100 ms looper time plus 50 ms real sleep, since Glide decodes off
        // the main thread in wall-clock time. The loop ends early once the view shows a bitmap
        // that differs from the placeholder's.
        for (int i = 0; i < 100 && !((shown = qr.binding.iconView.getDrawable()) instanceof BitmapDrawable
                && !((BitmapDrawable) shown).getBitmap().sameAs(((BitmapDrawable) placeholder).getBitmap())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // If the loop ran out, the message prints whatever drawable was shown last.
        assertTrue("no QR bitmap is shown: " + shown, shown instanceof BitmapDrawable);
        // Idling settles the layout after the bitmap arrives, before overlaps and sizes are
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertReadable(qr.getWindow().getDecorView(), qr.binding.actionButton);
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        // getPixels fills a row-major ARGB array with the width as stride, the form
        // RGBLuminanceSource reads; HybridBinarizer turns it black and white for QRCodeReader,
        // whose decode throws when no code is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must equal the subscriptions link exactly, not merely contain it.
        assertEquals("https://play.google.com/store/account/subscriptions", decoded);
    }
}
