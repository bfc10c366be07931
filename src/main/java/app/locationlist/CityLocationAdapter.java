/*
 * Binds a list of locations into a RecyclerView section built on AdapterSection. The section has a
 * title header plus one card per location showing flag, name, latency, premium and P2P markers, a
 * cities shortcut and a favorite toggle. The section framework calls the create methods to build
 * holders and the bind methods to fill them, and getItemCount sizes the section from the locations
 * list. Taps are handed to LocationClickListener and ClickDispatcher, each given this adapter, the
 * bound location and the holder. LocationClickListener reads isSecondary and the handler fields
 * from the adapter when the click arrives, not at bind time.
 */
package app.locationlist;

import app.minerel.R;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.common.util.extensions.ViewKt;

import locations.LocationActionHandler;

import app.minerel.login.TvHelpersKt;

import com.google.android.material.card.MaterialCardView;

import app.sections.AdapterConfig;
import app.sections.AdapterSection;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class CityLocationAdapter extends AdapterSection {

    public final FragmentActivity activity;
    public final String title;
    /**
     * Held as passed in, with no copy made; elements are cast to AtomDataManager.Location only
     * when a row is bound.
     */
    public final ArrayList<AtomDataManager.Location> locations;

    public final LocationActionHandler itemClickListener;

    public final LocationActionHandler favoriteListener;

    public final LocationActionHandler cityClickListener;
    /**
     * Read by LocationClickListener variant 0: when true, a cities-card tap goes to
     * cityClickListener; otherwise a free location navigates to its cities screen.
     */
    public final boolean isSecondary;

public CityLocationAdapter(FragmentActivity fragment, String title, ArrayList locations, LocationActionHandler itemClickListener, LocationActionHandler favoriteListener, LocationActionHandler cityClickListener, boolean isSecondary) {
        // The superclass constructor must run first, so the config comes from a static method that
        // cannot touch the fields assigned below.
        super(createConfig());
        this.activity = fragment;
        this.title = title;
        this.locations = locations;
        this.itemClickListener = itemClickListener;
        this.favoriteListener = favoriteListener;
        this.cityClickListener = cityClickListener;
        this.isSecondary = isSecondary;
}

private static AdapterConfig createConfig() {
    AdapterConfig.AdapterConfigBuilder builder = new AdapterConfig.AdapterConfigBuilder();
    builder.itemResourceId = 2131558635;
    builder.itemViewId = 2131558640;
    builder.secondaryResourceId = 2131558632;
    return new AdapterConfig(builder);
}

@Override
public final int getItemCount() {
    return locations.size();
}

@Override
public final RecyclerView.ViewHolder createHeaderViewHolder(View view) {
    CityHeaderViewHolder cityHeaderViewHolder = new CityHeaderViewHolder(view);
    // The header layout needs a TextView with id section_title_text; if the id is absent,
    // findViewById returns null and bindHeaderViewHolder fails with a NullPointerException.
    View titleLabel = view.findViewById(R.id.section_title_text);
    cityHeaderViewHolder.titleView = (TextView) titleLabel;
    return cityHeaderViewHolder;
}

@Override
public final RecyclerView.ViewHolder createLocationViewHolder(View view) {
    return new CityLocationViewHolder(view);
}

@Override
public final void bindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder) {
    CityHeaderViewHolder cityHeaderViewHolder = (CityHeaderViewHolder) headerViewHolder;
    TextView textView = cityHeaderViewHolder.titleView;
    textView.setText(title);
    FragmentActivity fragmentActivity = activity;
    // Unlike the row binding, which tolerates a null activity, the header needs one and throws
    // NullPointerException here without it.
    Objects.requireNonNull(fragmentActivity);
    // Titles are upper-cased only on Android TV; setting false explicitly also clears caps left on
    // a recycled header.
    if (TvHelpersKt.isAndroidTv(fragmentActivity)) {
        textView.setAllCaps(true);
    } else {
        textView.setAllCaps(false);
    }
    textView.setTextColor(textView.getContext().getColor(R.color.purple_text));
}

@Override
public final void bindLocationViewHolder(RecyclerView.ViewHolder itemViewHolder, int type) {
    // The int argument is used as the position in locations, so it must lie between 0 and size
    // minus one, or get throws IndexOutOfBoundsException.
    Object item = locations.get(type);
    AtomDataManager.Location location = (AtomDataManager.Location) item;
    CityLocationViewHolder cityLocationViewHolder = (CityLocationViewHolder) itemViewHolder;
    String displayName = location.getDisplayName();
    TextView textView = cityLocationViewHolder.nameText;
    textView.setText(displayName);
    // Lower-casing with Locale.ROOT keeps the resource name independent of the device locale; a
    // code of "US" gives the name ic_rounded_us.
    String countryCode = location.getCode().toLowerCase(Locale.ROOT);
    Integer flagResId = null;
    FragmentActivity fragmentActivity = this.activity;
    if (fragmentActivity != null) {
        try {
            Resources resources = fragmentActivity.getResources();
            if (resources != null) {
                // getIdentifier returns 0 when no drawable has that name, and that 0 is kept. The
                // ic_unknown fallback applies only when the activity or its resources are null, or
                // when the lookup throws.
                flagResId = Integer.valueOf(resources.getIdentifier("ic_rounded_".concat(countryCode), "drawable", fragmentActivity.getPackageName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            flagResId = Integer.valueOf(R.drawable.ic_unknown);
        }
    }
    cityLocationViewHolder.flagIcon.setImageResource(flagResId != null ? flagResId.intValue() : R.drawable.ic_unknown);
    TextView textView2 = cityLocationViewHolder.latencyText;
    ViewKt.setVisibleOrGone(textView2, true);
    // The premium icon shows only for locations that are not free.
    ViewKt.setVisibleOrGone(cityLocationViewHolder.premiumIcon, true ^ location.isFree());
    if (location.isP2pEnabled()) {
        ViewKt.setVisibleOrGone(cityLocationViewHolder.p2pLabel, true);
    } else {
        ViewKt.setVisibleOrGone(cityLocationViewHolder.p2pLabel, false);
    }
    ViewKt.setVisibleOrGone(cityLocationViewHolder.badgeText, false);
    // Both Integer.MAX_VALUE and 0 count as no measured latency and show unknown_latency. Any
    // other value, say 42, becomes the single format argument of latency_value. With a null
    // activity the text is set to null.
    if (location.getLatency() == Integer.MAX_VALUE || location.getLatency() == 0) {
        textView2.setText(fragmentActivity != null ? fragmentActivity.getString(R.string.unknown_latency) : null);
    } else {
        textView2.setText(fragmentActivity != null ? fragmentActivity.getString(R.string.latency_value, new Object[]{Integer.valueOf(location.getLatency())}) : null);
    }
    MaterialCardView materialCardView = cityLocationViewHolder.cardView;
    // The cities card is shown and given a LocationClickListener of variant 0 only when the
    // location reports cities available; otherwise it is gone.
    if (!location.isCitiesAvailable()) {
        ViewKt.setVisibleOrGone(materialCardView, false);
    } else {
        ViewKt.setVisibleOrGone(materialCardView, true);
        materialCardView.setOnClickListener(new LocationClickListener(this, location, cityLocationViewHolder, 0));
    }
    // Set after the views are filled, so the holder carries the location it currently shows.
    cityLocationViewHolder.location = location;
    ItemType.Location locationType = ItemType.Location.INSTANCE;
    MaterialCardView materialCardView2 = cityLocationViewHolder.favoriteCard;
    // A favorite location gets ic_outline_favorite_off, and a non-favorite gets
    // ic_outline_favorite.
    Drawable drawable = materialCardView2.getContext().getDrawable(location.getFavorite() ? R.drawable.ic_outline_favorite_off : R.drawable.ic_outline_favorite);
    AppCompatImageView appCompatImageView = cityLocationViewHolder.favoriteIcon;
    appCompatImageView.setImageDrawable(drawable);
    // The favorite card's tap goes to ClickDispatcher variant 5. The whole row's tap goes to
    // LocationClickListener variant 1, which reports the location to itemClickListener.
    ClickDispatcher favoriteClickListener = new ClickDispatcher(this, location, itemViewHolder, 5);
    materialCardView2.setOnClickListener(favoriteClickListener);
    LocationClickListener locationClickListener2 = new LocationClickListener(this, location, cityLocationViewHolder, 1);
    itemViewHolder.itemView.setOnClickListener(locationClickListener2);
}

/**
 * Looks up the row's views by id once per holder. The Screen and Search holders reuse this lookup,
 * so their layouts need the same ids and view types, or these casts fail.
 */
public static class CityLocationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null until the first bind; each bind overwrites it.
     */
    public AtomDataManager.Location location;

    public final MaterialCardView cardView;
    public final TextView p2pLabel;
    public final ImageView premiumIcon;
    public final TextView badgeText;

    public final ImageView flagIcon;

    public final TextView nameText;

    public final TextView latencyText;

    public final MaterialCardView favoriteCard;

    public final LinearLayout extraRow;

    public final AppCompatImageView favoriteIcon;

    public CityLocationViewHolder(View view) {
        super(view);
        // looked up but not kept
        view.findViewById(R.id.location_card_root);
        View edgeCard = view.findViewById(R.id.location_card_edge_to_edge);
        this.cardView = (MaterialCardView) edgeCard;
        View p2pBadge = view.findViewById(R.id.location_p2p_badge);
        this.p2pLabel = (TextView) p2pBadge;
        View premiumImage = view.findViewById(R.id.location_card_premium_icon);
        this.premiumIcon = (ImageView) premiumImage;
        View primaryBadge = view.findViewById(R.id.location_primary_badge);
        this.badgeText = (TextView) primaryBadge;
        View flagImage = view.findViewById(R.id.location_card_flag);
        this.flagIcon = (ImageView) flagImage;
        View titleLabel = view.findViewById(R.id.location_card_title);
        this.nameText = (TextView) titleLabel;
        View secondaryBadge = view.findViewById(R.id.location_secondary_badge);
        this.latencyText = (TextView) secondaryBadge;
        View favoriteCardView = view.findViewById(R.id.location_card_favorite_card);
        this.favoriteCard = (MaterialCardView) favoriteCardView;
        View metricRow = view.findViewById(R.id.location_card_metric_row);
        this.extraRow = (LinearLayout) metricRow;
        View favoriteImage = view.findViewById(R.id.location_card_favorite_icon);
        this.favoriteIcon = (AppCompatImageView) favoriteImage;
    }
}

public static final class CityHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public CityHeaderViewHolder(View view) {
        super(view);
    }
}
}
