/*
 * Binds a recents section of a RecyclerView: a header, an empty-state row, and one row per
 * AtomDataManager.Location in the list. It follows the create-then-bind flow that the base
 * AdapterSection drives, with a config that sets three resource ids. Rows differ from the plain
 * location list: the favorite card and premium icon are hidden, latency is shown, and the P2P
 * label follows the location's own flag. The header is upper-cased only on Android TV and gets its
 * text colour set on each bind.
 */
package app.locationlist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.sections.AdapterConfig;
import app.sections.AdapterSection;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.common.util.extensions.ViewKt;
import app.minerel.login.EmptyViewHolder;
import app.minerel.login.TvHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import locations.LocationActionHandler;

import java.util.ArrayList;
import java.util.Locale;

public final class RecentsSection extends AdapterSection {
    public final FragmentActivity context;
    public final LocationActionHandler itemClickListener;
    public final ArrayList<AtomDataManager.Location> locations;
    public final String selectedProtocol;
    public final String title;

    public RecentsSection(FragmentActivity context, String title, ArrayList locations, LocationActionHandler itemClickListener, LocationActionHandler favoriteListener, String selectedProtocol) {
        // The config comes from a static method because instance state cannot be used before super
        // returns.
        super(buildConfig());
        this.context = context;
        this.title = title;
        this.locations = locations;
        this.itemClickListener = itemClickListener;
        this.selectedProtocol = selectedProtocol;
    }

    private static AdapterConfig buildConfig() {
        AdapterConfig.AdapterConfigBuilder adapterConfigBuilder = new AdapterConfig.AdapterConfigBuilder();
        // Three builder ids are set here, where the plain location list sets only one.
        adapterConfigBuilder.itemResourceId = 2131558635;
        adapterConfigBuilder.itemViewId = 2131558640;
        adapterConfigBuilder.secondaryResourceId = 2131558632;
        return new AdapterConfig(adapterConfigBuilder);
    }

    @Override
    public final int getItemCount() {
        // Only location rows are counted, so an empty list gives zero.
        return this.locations.size();
    }

    @Override
    public final RecyclerView.ViewHolder createEmptyViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
        // The title view is found once and cached on the holder, so binding only sets text and
        // style.
        View findViewById = view.findViewById(2131362961);
        headerViewHolder.titleView = (TextView) findViewById;
        return headerViewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder createLocationViewHolder(View view) {
        return new LocationViewHolder(view);
    }

    @Override
    public final void bindEmptyViewHolder(RecyclerView.ViewHolder viewHolder) {
        String string;
        TextView textView = ((EmptyViewHolder) viewHolder).textView;
        Context context = this.context;
        // With no context the empty row gets null text, which a TextView shows as empty.
        if (context != null) {
            string = context.getString(2132017804);
        } else {
            string = null;
        }
        textView.setText(string);
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        headerViewHolder.titleView.setText(this.title);
        FragmentActivity activity = this.context;
        // Unlike the other binds, this one does not accept a null context: checkNotNull throws
        // NullPointerException before the TV check runs.
        Intrinsics.checkNotNull(activity);
        // Both branches set allCaps because a recycled header keeps whatever setting it had
        // before.
        if (TvHelpersKt.isAndroidTv(activity)) {
            headerViewHolder.titleView.setAllCaps(true);
        } else {
            headerViewHolder.titleView.setAllCaps(false);
        }
        headerViewHolder.titleView.setTextColor(headerViewHolder.titleView.getContext().getColor(2131100785));
    }

    @Override
    public final void bindLocationViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Integer resourceId;
        // position must lie in 0..size-1 of the locations list, or get throws
        // IndexOutOfBoundsException.
        Object obj = this.locations.get(position);
        final AtomDataManager.Location location = (AtomDataManager.Location) obj;
        LocationViewHolder locationViewHolder = (LocationViewHolder) viewHolder;
        String displayNameLocationScreen = location.getDisplayNameLocationScreen();
        locationViewHolder.nameText.setText(displayNameLocationScreen);
        String code = location.getCode();
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps the drawable name stable on any device locale, so "IT" always becomes
        // "ic_rounded_it".
        String lowerCase = code.toLowerCase(locale);
        Context context = this.context;
        if (context != null) {
            try {
                Resources resources = context.getResources();
                if (resources != null) {
                    // getIdentifier returns 0 for a name with no drawable; the default id below
                    // covers only a null context or Resources, or a thrown exception.
                    resourceId = resources.getIdentifier("ic_rounded_".concat(lowerCase), "drawable", context.getPackageName());
                } else {
                    resourceId = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                resourceId = 2131231466;
            }
        } else {
            resourceId = null;
        }
        int intValue;
        if (resourceId != null) {
            intValue = resourceId.intValue();
        } else {
            intValue = 2131231466;
        }
        locationViewHolder.flagIcon.setBackgroundResource(intValue);
        View view = locationViewHolder.favoriteCard;
        // The favorite card is hidden in recents, yet its context still loads the favorite
        // drawable below.
        ViewKt.invisible(view);
        // Setting the background to null removes any background this recycled holder still
        // carries.
        locationViewHolder.extraRow.setBackground(null);
        locationViewHolder.location = location;
        ItemType.Location location2 = ItemType.Location.INSTANCE;
        boolean favorite = location.getFavorite();
        // The favorite flag picks between two drawable ids, starting from the first and switching
        // when the location is not a favorite.
        int i2 = 2131231119;
        if (!favorite) {
            i2 = 2131231118;
        }
        Drawable drawable = view.getContext().getDrawable(i2);
        locationViewHolder.favoriteIcon.setImageDrawable(drawable);
        Intrinsics.areEqual(this.selectedProtocol, "Proxy");
        TextView textView2 = locationViewHolder.latencyText;
        ViewKt.setVisibleOrGone(textView2, true);
        // Visibility is set in both branches so a recycled row does not keep another location's
        // P2P label.
        if (location.isP2pEnabled()) {
            ViewKt.setVisibleOrGone(locationViewHolder.p2pLabel, true);
        } else {
            ViewKt.setVisibleOrGone(locationViewHolder.p2pLabel, false);
        }
        ViewKt.setVisibleOrGone(locationViewHolder.badgeText, false);
        // Integer.MAX_VALUE and 0 both show the fixed string; any other latency, such as 120,
        // fills the format argument of the second string.
        if (location.getLatency() == Integer.MAX_VALUE || location.getLatency() == 0) {
            String string;
            if (context != null) {
                string = context.getString(2132018160);
            } else {
                string = null;
            }
            textView2.setText(string);
        } else {
            String string2;
            if (context != null) {
                string2 = context.getString(2132018799, Integer.valueOf(location.getLatency()));
            } else {
                string2 = null;
            }
            textView2.setText(string2);
        }
        // The premium icon is hidden on every recent row.
        ViewKt.invisible(locationViewHolder.premiumIcon);
        locationViewHolder.location = location;
        ItemType.Recent recent = ItemType.Recent.INSTANCE;
        // The click handler captures this row's location and holder, so a tap acts on the item
        // bound at that moment.
        locationViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, location, locationViewHolder, 6));
    }

    /**
     * Reuses the row views bound by CityLocationAdapter's row holder.
     */
    public static final class LocationViewHolder extends CityLocationAdapter.CityLocationViewHolder {
        public LocationViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Header holder whose titleView is set in createHeaderViewHolder and is null until then.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
