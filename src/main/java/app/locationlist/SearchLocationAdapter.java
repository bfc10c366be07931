/*
 * Shows search results as a RecyclerView section built on AdapterSection, with a titled header, a
 * focusable no-results row and location cards. Each card shows a flag, a name and a favorite
 * toggle; its latency, P2P and badge views are hidden and its cities card is invisible. The
 * handlers are FragmentActionHandler instances, and taps are handed to ClickDispatcher, variant 1
 * for the favorite card and variant 2 for the row.
 */
package app.locationlist;

import app.minerel.R;

import ui.home.FragmentActionHandler;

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

import app.minerel.login.EmptyViewHolder;

import app.sections.AdapterConfig;
import app.sections.AdapterSection;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class SearchLocationAdapter extends AdapterSection {

    public final String title;
    /**
     * Held without copying; entries are cast to Location when bound.
     */
    public final ArrayList<AtomDataManager.Location> items;
    public final FragmentActionHandler itemClickListener;
    public final FragmentActionHandler favoriteListener;
    public final String selectedProtocol;
    public final FragmentActivity activity;

public SearchLocationAdapter(FragmentActivity fragment, String searchType, ArrayList items, FragmentActionHandler itemClickListener, FragmentActionHandler favoriteListener, String selectedProtocol) {
        super(createConfig());
        activity = fragment;
        // The searchType argument becomes the header title.
        title = searchType;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.favoriteListener = favoriteListener;
        this.selectedProtocol = selectedProtocol;
}

private static AdapterConfig createConfig() {
    AdapterConfig.AdapterConfigBuilder builder = new AdapterConfig.AdapterConfigBuilder();
    // Only the item layout is set; the other builder fields keep the builder's defaults.
    builder.itemResourceId = 2131558635;
    return new AdapterConfig(builder);
}

@Override
public final int getItemCount() {
    return 0;
}

@Override
public final RecyclerView.ViewHolder createEmptyViewHolder(View view) {
    return new EmptyViewHolder(view);
}

@Override
public final RecyclerView.ViewHolder createHeaderViewHolder(View view) {
    SearchHeaderViewHolder searchHeaderViewHolder = new SearchHeaderViewHolder(view);
    View titleLabel = view.findViewById(R.id.section_title_text);
    searchHeaderViewHolder.titleView = (TextView) titleLabel;
    return searchHeaderViewHolder;
}

@Override
public final RecyclerView.ViewHolder createLocationViewHolder(View view) {
    return new SearchLocationViewHolder(view);
}

@Override
public final void bindEmptyViewHolder(RecyclerView.ViewHolder emptyViewHolder) {
    EmptyViewHolder holder = (EmptyViewHolder) emptyViewHolder;
    FragmentActivity fragmentActivity = activity;
    holder.textView.setText(fragmentActivity != null ? fragmentActivity.getString(R.string.no_results) : null);
    // Both the row and its text are marked focusable, so the no-results row can receive focus.
    holder.itemView.setFocusable(true);
    holder.textView.setFocusable(true);
}

/**
 * Sets the title as is, without the TV upper-casing or text colour of the other adapters' headers,
 * and needs no activity.
 */
@Override
public final void bindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder) {
    ((SearchHeaderViewHolder) headerViewHolder).titleView.setText(title);
}

@Override
public final void bindLocationViewHolder(RecyclerView.ViewHolder itemViewHolder, int type) {
    // The int argument indexes items and must be below its size.
    Object item = items.get(type);
    AtomDataManager.Location location = (AtomDataManager.Location) item;
    SearchLocationViewHolder searchLocationViewHolder = (SearchLocationViewHolder) itemViewHolder;
    String displayName = location.getDisplayName();
    TextView textView = searchLocationViewHolder.nameText;
    textView.setText(displayName);
    String countryCode = location.getCode().toLowerCase(Locale.ROOT);
    Integer flagResId = null;
    FragmentActivity fragmentActivity = activity;
    if (fragmentActivity != null) {
        try {
            Resources resources = fragmentActivity.getResources();
            if (resources != null) {
                flagResId = Integer.valueOf(resources.getIdentifier("ic_rounded_".concat(countryCode), "drawable", fragmentActivity.getPackageName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            flagResId = Integer.valueOf(R.drawable.ic_unknown);
        }
    }
    // The flag goes in as the background. A missing drawable yields id 0; only a null activity,
    // null resources or a thrown lookup falls back to ic_unknown.
    searchLocationViewHolder.flagIcon.setBackgroundResource(flagResId != null ? flagResId.intValue() : R.drawable.ic_unknown);
    MaterialCardView materialCardView = searchLocationViewHolder.favoriteCard;
    ViewKt.visible(materialCardView);
    Drawable drawable = materialCardView.getContext().getDrawable(location.getFavorite() ? R.drawable.ic_outline_favorite_off : R.drawable.ic_outline_favorite);
    AppCompatImageView appCompatImageView = searchLocationViewHolder.favoriteIcon;
    appCompatImageView.setImageDrawable(drawable);
    // ClickDispatcher variant 1 gets the holder first and the adapter second, an argument order
    // that differs from the row listener below.
    materialCardView.setOnClickListener(new ClickDispatcher(searchLocationViewHolder, this, itemViewHolder, 1));
    ViewKt.invisible(searchLocationViewHolder.cardView);
    // the comparison result is not used
    Objects.equals(this.selectedProtocol, "Proxy");
    TextView textView2 = searchLocationViewHolder.latencyText;
    // Latency, P2P and badge views are all hidden for search rows.
    ViewKt.setVisibleOrGone(textView2, false);
    ViewKt.setVisibleOrGone(searchLocationViewHolder.p2pLabel, false);
    ViewKt.setVisibleOrGone(searchLocationViewHolder.badgeText, false);
    // The latency text is still filled by the shared rule, with MAX_VALUE or 0 giving
    // unknown_latency, though its view stays gone.
    if (location.getLatency() == Integer.MAX_VALUE || location.getLatency() == 0) {
        textView2.setText(fragmentActivity != null ? fragmentActivity.getString(R.string.unknown_latency) : null);
    } else {
        textView2.setText(fragmentActivity != null ? fragmentActivity.getString(R.string.latency_value, new Object[]{Integer.valueOf(location.getLatency())}) : null);
    }
    searchLocationViewHolder.location = location;
    ItemType.Favorite favoriteType = ItemType.Favorite.INSTANCE;
    // The listener variant number picks the click behaviour inside ClickDispatcher.
    ClickDispatcher locationClickListener = new ClickDispatcher(this, location, searchLocationViewHolder, 2);
    itemViewHolder.itemView.setOnClickListener(locationClickListener);
}

public static final class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public SearchHeaderViewHolder(View view) {
        super(view);
    }
}

/**
 * Reuses CityLocationAdapter's holder, so the search item layout needs the same view ids.
 */
public static final class SearchLocationViewHolder extends CityLocationAdapter.CityLocationViewHolder {
    public SearchLocationViewHolder(View view) {
        super(view);
    }
}
}
