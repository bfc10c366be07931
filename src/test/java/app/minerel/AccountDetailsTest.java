package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.minerel.common.model.AccountDetailsRowModel;
import app.minerel.ui.accountdetails.AccountDetailsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account details list the stored user's VPN username, e-mail, account type and the rest of the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest extends StartRoute {

    @Test
    public void rowsShowTheStoredUser() {
        storeUser("{\"uuid\":\"0b6a4c8e-1f59-4d2a-9c3e-5e1a0f7b2d11\",\"method\":\"email\",\"email\":\"paid.user@example.com\","
                + "\"client_type\":\"paid\",\"status\":\"active\",\"vpnCredentials\":{\"username\":\"vpnpaid1\",\"password\":\"p\"},"
                + "\"profileData\":{\"email\":\"paid.user@example.com\",\"client_type\":\"paid\",\"status\":\"active\"}}");
        AccountDetailsActivity activity = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> rows = new ArrayList<>();
        for (AccountDetailsRowModel row : activity.getRows()) {
            rows.add(row.getTitle() + "=" + row.getValue());
        }
        assertEquals(rows.toString(), activity.getString(R.string.vpn_username_title) + "=vpnpaid1", rows.get(0));
        assertEquals(rows.toString(), activity.getString(R.string.email_address_settings_title) + "=paid.user@example.com", rows.get(1));
        assertEquals(rows.toString(), activity.getString(R.string.account_type_title) + "=paid", rows.get(2));
    }
}
