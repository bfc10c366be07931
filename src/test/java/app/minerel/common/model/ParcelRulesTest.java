package app.minerel.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Parcel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // plain models: no need of the app's own start
public class ParcelRulesTest {

    @Test
    public void fusionAuthActionsUnparcelToTheirSingletons() {
        Parcel parcel = Parcel.obtain();
        FusionAuthAction.AccessToken.INSTANCE.writeToParcel(parcel, 0);
        parcel.writeString("next");
        parcel.setDataPosition(0);

        assertSame(FusionAuthAction.AccessToken.INSTANCE, FusionAuthAction.AccessToken.CREATOR.createFromParcel(parcel));
        assertEquals("next", parcel.readString());
        parcel.recycle();
    }

    @Test
    public void subscriptionAddOnsAreReadBackByTheirCount() {
        ArrayList<AddOns> addOns = new ArrayList<>();
        addOns.add(new AddOns("2027-01-01", "dedicated-ip", "active", "Dedicated IP"));
        addOns.add(new AddOns("2027-02-01", "port-forwarding", "expired", "Port forwarding"));
        B2c b2c = new B2c("monthly", addOns, "2027-03-01", "active", "vpn-user", "h-1", "playstore", null, 1);
        Parcel parcel = Parcel.obtain();
        b2c.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        B2c read = B2c.CREATOR.createFromParcel(parcel);

        assertEquals(2, read.getAddons().size());
        assertEquals("port-forwarding", read.getAddons().get(1).getSlug());
        assertEquals("2027-03-01", read.getExpiry());
        assertEquals(Integer.valueOf(1), read.isTrial());
        parcel.recycle();
    }
}
