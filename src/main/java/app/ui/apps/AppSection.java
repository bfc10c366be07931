/*
 * Supplies one adapter section of apps: a header with the subtitle, an empty-state message, and
 * one row per app. With selectionMode set, rows come from selectedApps, otherwise from allApps;
 * getItemCount, bindLocationViewHolder, getApps and isEmpty all make that same choice. addApp,
 * removeApp and setApps change allApps and, in selection mode, selectedApps too. Each row shows
 * the app's label and its package icon, plus an action button whose icon depends on allSelected.
 * Clicks on the button go to a ClickDispatcher given the row's holder and this section.
 */
package app.ui.apps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.data.inventory.ItemType;
import app.minerel.common.model.AppInfo;
import app.minerel.login.EmptyViewHolder;

import app.locationlist.ClickDispatcher;

import app.sections.AdapterSection;
import app.sections.AdapterConfig;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class AppSection extends AdapterSection {
    public final FragmentActivity fragment;
    public final String subtitle;
    public final ArrayList<AppInfo> allApps;
    public final Function3<AppInfo, Boolean, Integer, Unit> actionListener;
    public final boolean selectionMode;
    public final boolean allSelected;
    public final ArrayList<AppInfo> selectedApps;
    /**
     * Null until the first filter call, then a copy of the listed apps at that moment. Later
     * addApp, removeApp or setApps calls leave it unchanged, and every later filter rebuilds from
     * it.
     */
    private ArrayList<AppInfo> unfilteredApps;

    public AppSection(FragmentActivity fragment, String subtitle, ArrayList allApps, Function3 actionListener, boolean selectionMode, boolean allSelected) {
        super(AppSection.createAdapterConfig());
        this.fragment = fragment;
        this.subtitle = subtitle;
        this.allApps = allApps;
        this.actionListener = actionListener;
        this.selectionMode = selectionMode;
        this.allSelected = allSelected;
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        // Starts empty even in selection mode; only addApp and setApps fill it.
        this.selectedApps = arrayList;
    }

    /**
     * Builds the AdapterConfig passed to the superclass by setting the item, item-view and
     * secondary resource ids on a builder.
     */
    private static AdapterConfig createAdapterConfig() {
        AdapterConfig.AdapterConfigBuilder adapterConfigBuilder = new AdapterConfig.AdapterConfigBuilder();
        adapterConfigBuilder.itemResourceId = 2131558643;
        adapterConfigBuilder.itemViewId = 2131558642;
        adapterConfigBuilder.secondaryResourceId = 2131558634;
        return new AdapterConfig(adapterConfigBuilder);
    }

    @Override
    public final int getItemCount() {
        int size;
        if (this.selectionMode) {
            size = this.selectedApps.size();
        } else {
            size = this.allApps.size();
        }
        return size;
    }

    @Override
    public final RecyclerView.ViewHolder createEmptyViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        AppSection.TitleViewHolder title = new AppSection.TitleViewHolder(view);
        View viewById = view.findViewById(2131362961);
        title.titleView = (TextView) viewById;
        return title;
    }

    @Override
    public final RecyclerView.ViewHolder createLocationViewHolder(View view) {
        return new AppSection.PlainAppViewHolder(view);
    }

    @Override
    public final void bindEmptyViewHolder(RecyclerView.ViewHolder holder) {
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        boolean allSelected = this.allSelected;
        String text = null;
        Context context = this.fragment;
        // allSelected picks one of two empty-state strings. With a null activity, text stays null
        // and the view is given null text.
        if (allSelected) {
            if (context != null) {
                text = context.getString(2132017805);
            }
        } else if (context != null) {
            text = context.getString(2132017806);
        }
        emptyViewHolder.textView.setText(text);
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        AppSection.TitleViewHolder titleViewHolder = (AppSection.TitleViewHolder) holder;
        String subtitle = this.subtitle;
        titleViewHolder.titleView.setText(subtitle);
    }

    @Override
    public final void bindLocationViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position must be below the size that getItemCount reported for the same list, or get
        // throws IndexOutOfBoundsException.
        if (this.selectionMode) {
            AppInfo appInfo = this.selectedApps.get(position);
            this.bindApp(holder, appInfo);
        } else {
            AppInfo appInfo = this.allApps.get(position);
            this.bindApp(holder, appInfo);
        }
    }

    public final void addApp(AppInfo appInfo) {
        this.allApps.add(appInfo);
        if (this.selectionMode) {
            this.selectedApps.add(appInfo);
        }
    }

    public final void bindApp(RecyclerView.ViewHolder holder, AppInfo appInfo) {
        // Works because createLocationViewHolder always returns a PlainAppViewHolder. Any other
        // holder type throws ClassCastException here.
        AppSection.AppViewHolder appViewHolder = (AppSection.PlainAppViewHolder) holder;
        ImageView iconView = appViewHolder.iconView;
        String label = appInfo.getLabel();
        appViewHolder.labelView.setText(label);
        // getApplicationIcon throws when the package is not installed. The exception is printed,
        // and the icon view keeps whatever drawable it already had; the label and button are still
        // bound.
        try {
            Drawable applicationIcon = iconView.getContext().getPackageManager().getApplicationIcon(appInfo.getPackageName());
            iconView.setImageDrawable(applicationIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The holder carries its app, and the holder is what gets passed to the ClickDispatcher
        // below.
        appViewHolder.appInfo = appInfo;
        ItemType.Selected selected = ItemType.Selected.INSTANCE;
        boolean allSelected = this.allSelected;
        ImageButton actionButton = appViewHolder.actionButton;
        actionButton.setImageDrawable(allSelected ? actionButton.getContext().getDrawable(2131231216) : actionButton.getContext().getDrawable(2131231048));
        actionButton.setOnClickListener(new ClickDispatcher(appViewHolder, this, holder, 12));
    }

    public final ArrayList<AppInfo> getApps() {
        // Returns the live list, not a copy, so changes made by callers change the rows shown.
        return this.selectionMode ? this.selectedApps : this.allApps;
    }

    /**
     * Keeps in the listed apps only those whose label contains the text, ignoring case; a null or
     * empty text lists them all again. The apps listed before the first filter are the source.
     */
    public final void filter(String text) {
        // For example, if [Maps, Mail, Clock] are listed, filter("ma") saves all three and keeps
        // Maps and Mail. Then filter(null) restores all three from the saved copy.
        ArrayList<AppInfo> apps = getApps();
        if (this.unfilteredApps == null) {
            this.unfilteredApps = new ArrayList<>(apps);
        }
        apps.clear();
        // Both the query and the labels are lowercased with the default locale, so matching
        // ignores case.
        String query = text == null ? "" : text.toLowerCase();
        for (AppInfo appInfo : this.unfilteredApps) {
            if (query.isEmpty() || appInfo.getLabel().toLowerCase().contains(query)) {
                apps.add(appInfo);
            }
        }
    }

    public final boolean isEmpty() {
        // Uses the same list that getItemCount counts, so it is true exactly when the count is 0.
        return (this.selectionMode ? this.selectedApps : this.allApps).isEmpty();
    }

    /**
     * Returns the app's index in the displayed list before removal, or -1 if it is absent. remove
     * deletes only the first equal entry. In selection mode the app is also dropped from allApps.
     */
    public final int removeApp(AppInfo appInfo) {
        ArrayList<AppInfo> allApps = this.allApps;
        int indexOf;
        if (this.selectionMode) {
            ArrayList<AppInfo> selectedApps = this.selectedApps;
            indexOf = selectedApps.indexOf(appInfo);
            selectedApps.remove(appInfo);
            allApps.remove(appInfo);
        } else {
            indexOf = allApps.indexOf(appInfo);
            allApps.remove(appInfo);
        }
        return indexOf;
    }

    /**
     * Both lists end up with newList's contents. Passing allApps itself as newList leaves it
     * empty, because it is cleared before addAll.
     */
    public final void setApps(ArrayList<AppInfo> newList) {
        ArrayList<AppInfo> allApps = this.allApps;
        allApps.clear();
        allApps.addAll(newList);
        if (this.selectionMode) {
            ArrayList<AppInfo> selectedApps = this.selectedApps;
            selectedApps.clear();
            selectedApps.addAll(newList);
        }
    }

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
        }
    }

    public static final class PlainAppViewHolder extends AppViewHolder {
        public PlainAppViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up the button, icon and label views once, when the holder is created; appInfo is set
     * later by bindApp.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public AppInfo appInfo;
        public final ImageButton actionButton;
        public final ImageView iconView;
        public final TextView labelView;

        public AppViewHolder(View view) {
            super(view);
            View buttonView = view.findViewById(2131361986);
            actionButton = (ImageButton) buttonView;
            View imageView = view.findViewById(2131362258);
            iconView = (ImageView) imageView;
            View textView = view.findViewById(2131362955);
            labelView = (TextView) textView;
        }
    }
}
