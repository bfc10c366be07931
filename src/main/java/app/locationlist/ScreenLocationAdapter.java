/*
 * Fills a RecyclerView section, built on AdapterSection, with locations for the location screen.
 * The section has a header, an empty-state row reading no_results, and one card per location with
 * flag, screen-specific name, latency, premium and P2P markers and a favorite toggle. Rows reuse
 * CityLocationAdapter's view holder, but here the cities card is kept invisible and the favorite
 * card is always shown. The favorite tap goes to LocationItemClickListener and the row tap to
 * ClickDispatcher variant 0, both given this adapter and the bound location.
 */
package app.locationlist;

import app.minerel.R;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.common.util.extensions.ViewKt;

import com.google.android.material.card.MaterialCardView;

import locations.LocationActionHandler;
import locations.LocationItemClickListener;

import app.minerel.login.EmptyViewHolder;
import app.minerel.login.TvHelpersKt;

import app.sections.AdapterConfig;
import app.sections.AdapterSection;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class ScreenLocationAdapter extends AdapterSection {

    public final FragmentActivity activity;
    public final String title;
    /**
     * Held without copying; its size drives getItemCount, and each entry is cast to Location when
     * bound.
     */
    public final ArrayList<AtomDataManager.Location> locations;

    public final LocationActionHandler itemClickListener;
    public final LocationActionHandler favoriteListener;
    public final String selectedProtocol;

public ScreenLocationAdapter(FragmentActivity fragment, String title, ArrayList locations, LocationActionHandler itemClickListener, LocationActionHandler favoriteListener, String selectedProtocol) {
        super(createConfig());
        this.activity = fragment;
        this.title = title;
        this.locations = locations;
        this.itemClickListener = itemClickListener;
        this.favoriteListener = favoriteListener;
        this.selectedProtocol = selectedProtocol;
}

private static AdapterConfig createConfig() {
    AdapterConfig.AdapterConfigBuilder builder = new AdapterConfig.AdapterConfigBuilder();
    builder.itemResourceId = 2131558637;
    builder.itemViewId = 2131558641;
    builder.secondaryResourceId = 2131558633;
    return new AdapterConfig(builder);
}

@Override
public final int getItemCount() {
    return locations.size();
}

@Override
public final RecyclerView.ViewHolder createEmptyViewHolder(View view) {
    return new EmptyViewHolder(view);
}

@Override
public final RecyclerView.ViewHolder createHeaderViewHolder(View view) {
    ScreenHeaderViewHolder screenHeaderViewHolder = new ScreenHeaderViewHolder(view);
    View titleLabel = view.findViewById(R.id.section_title_text);
    screenHeaderViewHolder.titleView = (TextView) titleLabel;
    return screenHeaderViewHolder;
}

@Override
public final RecyclerView.ViewHolder createLocationViewHolder(View view) {
    return new ScreenLocationViewHolder(view);
}

@Override
public final void bindEmptyViewHolder(RecyclerView.ViewHolder emptyViewHolder) {
    EmptyViewHolder holder = (EmptyViewHolder) emptyViewHolder;
    FragmentActivity fragmentActivity = activity;
    // With no activity the message is null, which leaves the text view empty.
    String message = fragmentActivity != null ? fragmentActivity.getString(R.string.no_results) : null;
    TextView textView = holder.textView;
    textView.setText(message);
    textView.setTextColor(textView.getContext().getColor(R.color.purple_text));
}

@Override
public final void bindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder) {
    ScreenHeaderViewHolder screenHeaderViewHolder = (ScreenHeaderViewHolder) headerViewHolder;
    TextView textView = screenHeaderViewHolder.titleView;
    textView.setText(title);
    FragmentActivity fragmentActivity = activity;
    // The header, unlike rows, throws NullPointerException when the activity is null; on Android
    // TV the title is upper-cased.
    Objects.requireNonNull(fragmentActivity);
    if (TvHelpersKt.isAndroidTv(fragmentActivity)) {
        textView.setAllCaps(true);
    } else {
        textView.setAllCaps(false);
    }
    textView.setTextColor(textView.getContext().getColor(R.color.purple_text));
}

@Override
public final void bindLocationViewHolder(RecyclerView.ViewHolder itemViewHolder, int type) {
    // The int argument is the position in locations and must be below its size.
    Object item = locations.get(type);
    AtomDataManager.Location location = (AtomDataManager.Location) item;
    ScreenLocationViewHolder screenLocationViewHolder = (ScreenLocationViewHolder) itemViewHolder;
    // Uses the location-screen form of the name rather than getDisplayName.
    String displayName = location.getDisplayNameLocationScreen();
    TextView textView = screenLocationViewHolder.nameText;
    textView.setText(displayName);
    String countryCode = location.getCode().toLowerCase(Locale.ROOT);
    Integer flagResId = null;
    FragmentActivity fragmentActivity = this.activity;
    if (fragmentActivity != null) {
        try {
            Resources resources = fragmentActivity.getResources();
            if (resources != null) {
                // Looks up "ic_rounded_" plus the lower-cased code; getIdentifier yields 0 if no
                // such drawable exists. ic_unknown is used only when the activity or resources are
                // null, or the lookup throws.
                flagResId = Integer.valueOf(resources.getIdentifier("ic_rounded_".concat(countryCode), "drawable", fragmentActivity.getPackageName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            flagResId = Integer.valueOf(R.drawable.ic_unknown);
        }
    }
    // Here the flag is set as the view's background, not its image content.
    screenLocationViewHolder.flagIcon.setBackgroundResource(flagResId != null ? flagResId.intValue() : R.drawable.ic_unknown);
    MaterialCardView materialCardView = screenLocationViewHolder.favoriteCard;
    // Shown on every bind, whatever the location.
    ViewKt.visible(materialCardView);
    // True exactly when the location is not free, so the premium icon appears only for non-free
    // locations.
    boolean free = true ^ location.isFree();
    ViewKt.setVisibleOrGone(screenLocationViewHolder.premiumIcon, free);
    Drawable drawable = materialCardView.getContext().getDrawable(location.getFavorite() ? R.drawable.ic_outline_favorite_off : R.drawable.ic_outline_favorite);
    AppCompatImageView appCompatImageView = screenLocationViewHolder.favoriteIcon;
    appCompatImageView.setImageDrawable(drawable);
    materialCardView.setOnClickListener(new LocationItemClickListener(screenLocationViewHolder, this, location, itemViewHolder));
    // Invisible rather than gone, so the cities card still takes up its space in the row.
    ViewKt.invisible(screenLocationViewHolder.cardView);
    // the comparison result is not used
    Objects.equals(this.selectedProtocol, "Proxy");
    TextView textView2 = screenLocationViewHolder.latencyText;
    ViewKt.setVisibleOrGone(textView2, true);
    if (location.isP2pEnabled()) {
        ViewKt.setVisibleOrGone(screenLocationViewHolder.p2pLabel, true);
    } else {
        ViewKt.setVisibleOrGone(screenLocationViewHolder.p2pLabel, false);
    }
    ViewKt.setVisibleOrGone(screenLocationViewHolder.badgeText, false);
    // MAX_VALUE and 0 both mean no measured latency; a value of 85 would instead become the format
    // argument of latency_value.
    if (location.getLatency() == Integer.MAX_VALUE || location.getLatency() == 0) {
        textView2.setText(fragmentActivity != null ? fragmentActivity.getString(R.string.unknown_latency) : null);
    } else {
        textView2.setText(fragmentActivity != null ? fragmentActivity.getString(R.string.latency_value, new Object[]{Integer.valueOf(location.getLatency())}) : null);
    }
    screenLocationViewHolder.location = location;
    ItemType.Favorite favoriteType = ItemType.Favorite.INSTANCE;
    // The whole row's tap goes to ClickDispatcher variant 0 with this adapter, the location and
    // the holder.
    ClickDispatcher locationClickListener = new ClickDispatcher(this, location, screenLocationViewHolder, 0);
    itemViewHolder.itemView.setOnClickListener(locationClickListener);
}

public static final class ScreenHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public ScreenHeaderViewHolder(View view) {
        super(view);
    }
}

/**
 * Adds nothing to CityLocationAdapter's holder, so the screen's row layout must carry the same
 * view ids.
 */
public static final class ScreenLocationViewHolder extends CityLocationAdapter.CityLocationViewHolder {
    public ScreenLocationViewHolder(View view) {
        super(view);
    }
}
}
