/*
 * Fills one section of a RecyclerView with location rows, plus a header showing the title and an
 * empty-state row. The base AdapterSection gets its config from buildConfig and asks this class
 * for the row count and for view holders of each kind. Each bind method then copies one
 * AtomDataManager.Location, or the title, into its holder. A row bind derives a flag drawable from
 * the location code, picks a favorite icon, formats latency, and attaches click listeners that
 * capture the bound location and holder. The context may be null, and the binds then fall back to
 * null text or a default drawable id.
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
import kotlin.jvm.internal.Intrinsics;
import locations.LocationItemClickListener;
import ui.home.FragmentActionHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class LocationListAdapter extends AdapterSection {
    public final FragmentActivity context;
    public final FragmentActionHandler favoriteListener;
    public final FragmentActionHandler itemClickListener;
    public final ArrayList<AtomDataManager.Location> locations;
    public final String selectedProtocol;
    public final String title;

    public LocationListAdapter(FragmentActivity context, String title, ArrayList locations, FragmentActionHandler itemClickListener, FragmentActionHandler favoriteListener, String selectedProtocol) {
        // buildConfig is static because no instance field can be read before super returns.
        super(buildConfig());
        this.context = context;
        this.title = title;
        this.locations = locations;
        this.itemClickListener = itemClickListener;
        this.favoriteListener = favoriteListener;
        this.selectedProtocol = selectedProtocol;
    }

    private static AdapterConfig buildConfig() {
        AdapterConfig.AdapterConfigBuilder adapterConfigBuilder = new AdapterConfig.AdapterConfigBuilder();
        // Only the item resource id is set here; the other builder fields are left as the builder
        // has them.
        adapterConfigBuilder.itemResourceId = 2131558636;
        return new AdapterConfig(adapterConfigBuilder);
    }

    @Override
    public final int getItemCount() {
        // Counts only location rows, so an empty list gives zero.
        return this.locations.size();
    }

    @Override
    public final RecyclerView.ViewHolder createEmptyViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
        // The title view is looked up once and cached on the holder, so bindHeaderViewHolder only
        // sets text; titleView stays null if the view has no child with this id.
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
        ((HeaderViewHolder) viewHolder).titleView.setText(this.title);
    }

    @Override
    public final void bindLocationViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Integer resourceId;
        // position indexes the locations list directly, so it must lie in 0..size-1 or get throws
        // IndexOutOfBoundsException.
        Object obj = this.locations.get(position);
        AtomDataManager.Location location = (AtomDataManager.Location) obj;
        LocationViewHolder locationViewHolder = (LocationViewHolder) viewHolder;
        String displayNameLocationScreen = location.getDisplayNameLocationScreen();
        locationViewHolder.nameText.setText(displayNameLocationScreen);
        String code = location.getCode();
        // Locale.ROOT keeps the lowercasing independent of the device locale, so a code like "IT"
        // always becomes the name "ic_rounded_it" and is not altered by a Turkish locale.
        Locale locale = Locale.ROOT;
        String lowerCase = code.toLowerCase(locale);
        Context context2 = this.context;
        if (context2 != null) {
            try {
                Resources resources = context2.getResources();
                if (resources != null) {
                    // getIdentifier returns 0 when no drawable has this name; the default id below
                    // is used only when the context or Resources is null or the lookup throws.
                    resourceId = resources.getIdentifier("ic_rounded_".concat(lowerCase), "drawable", context2.getPackageName());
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
        locationViewHolder.location = location;
        ItemType.Location location2 = ItemType.Location.INSTANCE;
        int intValue2;
        // Favorite state picks one of two drawables, and the icon is set on every bind because
        // holders are recycled between locations.
        if (location.getFavorite()) {
            intValue2 = 2131231119;
        } else {
            intValue2 = 2131231118;
        }
        View view = locationViewHolder.favoriteCard;
        Drawable drawable = view.getContext().getDrawable(intValue2);
        locationViewHolder.favoriteIcon.setImageDrawable(drawable);
        // The listener captures this row's location and both holder references, so a tap on the
        // favorite card acts on the item bound at that time.
        view.setOnClickListener(new LocationItemClickListener(this, location, viewHolder, locationViewHolder, 3));
        Intrinsics.areEqual(this.selectedProtocol, "Proxy");
        TextView textView2 = locationViewHolder.latencyText;
        // Latency, P2P label and badge are all hidden for rows in this section.
        ViewKt.setVisibleOrGone(textView2, false);
        ViewKt.setVisibleOrGone(locationViewHolder.p2pLabel, false);
        ViewKt.setVisibleOrGone(locationViewHolder.badgeText, false);
        // Integer.MAX_VALUE and 0 both get the fixed string with no number; any other value, for
        // example 45, is passed as the format argument of the second string.
        if (location.getLatency() == Integer.MAX_VALUE || location.getLatency() == 0) {
            String string;
            if (context2 != null) {
                string = context2.getString(2132018160);
            } else {
                string = null;
            }
            textView2.setText(string);
        } else {
            String string2;
            if (context2 != null) {
                string2 = context2.getString(2132018799, Integer.valueOf(location.getLatency()));
            } else {
                string2 = null;
            }
            textView2.setText(string2);
        }
        locationViewHolder.location = location;
        ItemType.Recent recent = ItemType.Recent.INSTANCE;
        // The row click handler likewise captures the bound location and holder.
        locationViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, location, locationViewHolder, 7));
    }

    /**
     * Scans for a stored location whose id equals the argument's id, compared with
     * Intrinsics.areEqual so two null ids count as equal; on a hit it returns the list's own
     * indexOf for the argument, and an empty list or no match gives -1.
     */
    public final int indexOf(AtomDataManager.Location location) {
        ArrayList<AtomDataManager.Location> arrayList = this.locations;
        Iterator<AtomDataManager.Location> it = arrayList.iterator();
        while (it.hasNext()) {
            AtomDataManager.Location next = it.next();
            if (Intrinsics.areEqual(location.getId(), next.getId())) {
                return arrayList.indexOf(location);
            }
        }
        return -1;
    }

    /**
     * Holder for location rows; its views, such as nameText, flagIcon and favoriteCard, all come
     * from CityLocationAdapter.CityLocationViewHolder.
     */
    public static final class LocationViewHolder extends CityLocationAdapter.CityLocationViewHolder {
        public LocationViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Header holder whose titleView is set by createHeaderViewHolder and is null until then.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
