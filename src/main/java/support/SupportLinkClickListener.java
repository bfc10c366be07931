/*
 * Click handler for the support screen. Each instance is bound to one index and, when clicked,
 * starts QRCodeActivity with extras that describe a web address to show. The activity also serves
 * as the launch context. Indexes 0 to 2 pick fixed addresses, and any other value falls to the
 * default branch. The extras carry the raw address under "data" and the address for the code under
 * "barCodeUrl".
 */
package support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.minerel.R;
import app.minerel.ui.qr.QRCodeActivity;
import app.minerel.ui.settings.ui.support.SupportActivity;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import util.ContextUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SupportLinkClickListener implements View.OnClickListener {
    /**
     * Selects the destination in onClick; it is set once in the constructor and never changed.
     */
    public final int index;
    public final SupportActivity activity;

    public SupportLinkClickListener(SupportActivity supportActivity, int i) {
        this.index = i;
        this.activity = supportActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        Context context = this.activity;
        // Index 0, index 2 and the default branch share one pattern: the raw address goes under
        // "data", and "barCodeUrl" comes from ContextUtils.buildUrl(context, address, true).
        switch (i) {
            case 0: {
                Bundle bundle = BundleKt.bundleOf(new Pair<>("data", "https://vpnservice-app.example/terms-of-services"));
                bundle.putString("barCodeUrl", ContextUtils.buildUrl(context, "https://vpnservice-app.example/terms-of-services", true));
                Intent intent = new Intent(context, (Class<?>) QRCodeActivity.class);
                intent.putExtras(bundle);
                // Launched from the activity context itself, so no new-task flag is needed.
                context.startActivity(intent);
                break;
            }
            // Unlike the other branches, both extras hold the same unprocessed address, and a
            // "description" string taken from resources is added.
            case 1: {
                // Throws at once if the activity reference is null, before any bundle is built.
                Intrinsics.checkNotNullParameter(context, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("data", "https://vpnservice.example/");
                bundle.putString("barCodeUrl", "https://vpnservice.example/");
                bundle.putString("description", context.getString(R.string.qr_code_desc_terms_of_services));
                Intent intent = new Intent(context, (Class<?>) QRCodeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            }
            case 2: {
                Bundle bundle = BundleKt.bundleOf(new Pair<>("data", "https://authentication.vpnservice.example/android-faq?mode=light"));
                bundle.putString("barCodeUrl", ContextUtils.buildUrl(context, "https://authentication.vpnservice.example/android-faq?mode=light", true));
                Intent intent = new Intent(context, (Class<?>) QRCodeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            }
            // Catches every other index, including negative values and values above 2, so an
            // unexpected index still launches QRCodeActivity rather than doing nothing.
            default: {
                Bundle bundle = BundleKt.bundleOf(new Pair<>("data", "https://direct.lc.chat"));
                bundle.putString("barCodeUrl", ContextUtils.buildUrl(context, "https://direct.lc.chat", true));
                Intent intent = new Intent(context, (Class<?>) QRCodeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            }
        }
    }
}
