/*
 * Binds one navigation card. A NavigationModel supplies its icon, title, notification count and
 * alert flag, and a click on the card posts that model to the DashboardViewModel's navigation
 * event. Each of the two setters stores its object, sets a dirty bit and requests a rebind;
 * executeBindings then updates only the views tied to the set bits, and the click handler reads
 * both fields at click time. mapBindings runs without an id table, so all five slots come from the
 * views' binding tags.
 */
package app.minerel.databinding;

import app.minerel.BR;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.minerel.common.model.navigation.NavigationModel;
import app.minerel.common.util.Event;
import app.minerel.ui.dashboard.DashboardViewModel;

import app.minerel.generated.callback.OnClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.minerel.common.util.extensions.ViewKt;

import com.google.android.material.card.MaterialCardView;

public final class NavigationItemBinding2 extends NavigationCardBinding implements OnClickListener.Listener {

    public final AppCompatImageView iconView;
    public final TextView notificationBadge;
    public final ImageView alertIcon;
    public final AppCompatTextView titleView;

    /**
     * Click listener with source id 1; as the Listener, this binding receives its clicks in
     * _internalCallbackOnClick.
     */
    public final OnClickListener mCallback1;
    // Dirty bits: 1 = view model, 2 = navigation model, 4 = initial binding
    public long mDirtyFlags = -1L;

    public NavigationItemBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, null));
    }

    private NavigationItemBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root card, 1 the icon, 2 the title, 3 the notification badge and 4 the
        // alert icon.
        super(bindingComponent, view, (MaterialCardView) bindings[0]);
        AppCompatImageView imageView = (AppCompatImageView) bindings[1];
        this.iconView = imageView;
        imageView.setTag(null);
        this.titleView = (AppCompatTextView) bindings[2];
        this.titleView.setTag(null);
        this.notificationBadge = (TextView) bindings[3];
        this.notificationBadge.setTag(null);
        this.alertIcon = (ImageView) bindings[4];
        this.alertIcon.setTag(null);
        this.cardView.setTag(null);
        setRootTag(view);
        this.mCallback1 = new OnClickListener(NavigationItemBinding2.this, 1);
        synchronized (this) {
            // Only the initial bit is set, and on the first pass it both installs the click
            // listener and reads the model.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        NavigationModel model;
        int icon;
        boolean showAlert;
        String title;
        boolean showNotification;
        String notificationCount;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        model = mNavigationModel;
        icon = 0;
        showAlert = false;
        title = null;
        showNotification = false;
        notificationCount = null;

        // Mask 6 means the model changed or a full bind is due. With a null model the defaults
        // stand: title and count become null, and both indicators get setVisible(false).
        if ((6L & dirtyFlags) != 0L && model != null) {
            icon = model.getIcon();
            showAlert = model.showAlert();
            title = model.getTitle();
            showNotification = model.showNotification();
            notificationCount = model.getNotificationCountInString();
        }

        // The listener is attached only on the initial or an invalidated pass; later model
        // updates, with flags 2, skip this step.
        if ((4L & dirtyFlags) != 0L) {
            this.cardView.setOnClickListener(mCallback1);
        }

        if ((6L & dirtyFlags) != 0L) {
            AppCompatImageView icon0 = iconView;
            // An icon of -1 skips setImageResource and leaves whatever image the view already
            // shows.
            if (icon != -1) {
                icon0.setImageResource(icon);
            }
            TextViewBindingAdapter.setText(titleView, title);
            TextViewBindingAdapter.setText(notificationBadge, notificationCount);
            ViewKt.setVisible(notificationBadge, showNotification);
            ViewKt.setVisible(alertIcon, showAlert);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both fields are read at click time, so the latest model is sent even if no rebind has
        // run. With no view model the click does nothing, but a null model is still wrapped and
        // posted.
        DashboardViewModel viewModel = mDashboardViewModel;
        NavigationModel model = mNavigationModel;
        if (viewModel != null) {
            viewModel.getNavigationEvent().setValue(new Event<>(model));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void setDashboardViewModel(DashboardViewModel viewModel) {
        // Bit 1 alone changes no view in executeBindings, because the view model is used only on
        // click.
        this.mDashboardViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.dashboardViewModel);
        requestRebind();
    }

    @Override
    public final void setNavigationModel(NavigationModel navigationModel) {
        this.mNavigationModel = navigationModel;
        synchronized (this) {
            // Example: a new model gives flags 2, which passes mask 6 but not mask 4, so the views
            // refresh without re-attaching the listener.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.navigationModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.dashboardViewModel == variableId) {
            setDashboardViewModel((DashboardViewModel) variable);
        }
        else if (BR.navigationModel == variableId) {
            setNavigationModel((NavigationModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
