/*
 * Binds a NavigationModel to a clickable menu tile with an icon, title, badge count and alert
 * icon, and forwards taps to a DashboardViewModel. Setters set flag bits (0x1 view model, 0x2
 * navigation model, 0x4 full rebind) and call requestRebind. executeBindings rewrites the tile
 * only for 0x2 or 0x4 and installs the click listener only on the full pass. Taps arrive in
 * _internalCallbackOnClick through clickCallback, which reads both variables at click time, so a
 * new view model takes effect without any rebind.
 */
package app.minerel.databinding;

import app.minerel.BR;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.minerel.common.model.navigation.NavigationModel;
import app.minerel.common.util.Event;
import app.minerel.ui.dashboard.DashboardViewModel;

import app.minerel.common.util.extensions.ViewKt;
import app.minerel.generated.callback.OnClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class NavigationItemBinding extends NavigationCardBinding implements OnClickListener.Listener {
    /**
     * Bits 0x1 view model, 0x2 navigation model, 0x4 full rebind; read and reset under
     * synchronized(this).
     */
    public long mDirtyFlags;
    public final android.widget.FrameLayout itemLayout;

    public final androidx.appcompat.widget.AppCompatImageView iconView;

    public final androidx.appcompat.widget.AppCompatTextView titleView;

    public final android.widget.TextView badgeView;

    public final android.widget.ImageView alertIcon;

    /**
     * Sends clicks back to _internalCallbackOnClick with source id 1; that method does not check
     * the id.
     */
    public final OnClickListener clickCallback;

    public NavigationItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five tagged slots: 0 the FrameLayout root, 1 icon, 2 title, 3 badge, 4 alert icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private NavigationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes null as cardView, so that inherited field stays null here; the tile's views are
        // held in this class's own fields instead.
        super(bindingComponent, root, null);
        mDirtyFlags = -1;
        this.itemLayout = (FrameLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.iconView = (AppCompatImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (AppCompatTextView) bindings[2];
        this.titleView.setTag(null);
        this.badgeView = (TextView) bindings[3];
        this.badgeView.setTag(null);
        this.alertIcon = (ImageView) bindings[4];
        this.alertIcon.setTag(null);
        setRootTag(root);
        // Created after the views so the listener is ready before the first pass attaches it.
        clickCallback = new OnClickListener(this, 1);
        synchronized(this) {
            // Full first pass: attaches the click listener and writes the tile from the current
            // model.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setter called during binding leaves its bit for a
            // new pass.
            mDirtyFlags = 0;
        }
        java.lang.String navigationModelTitle = null;
        int navigationModelIcon = 0;
        app.minerel.common.model.navigation.NavigationModel navigationModel = this.mNavigationModel;
        java.lang.String navigationModelNotificationCountInString = null;
        boolean navigationModelShowAlert = false;
        boolean navigationModelShowNotification = false;

        // Bit 0x1 is left out of this mask because no view displays the view model.
        if ((dirtyFlags & 0x6L) != 0) {
            

                // A null model leaves title and count null, both flags false and the icon 0.
                if (navigationModel != null) {
                    // read navigationModel.title
                    navigationModelTitle = navigationModel.getTitle();
                    // read navigationModel.icon
                    navigationModelIcon = navigationModel.getIcon();
                    // read navigationModel.showAlert
                    navigationModelShowAlert = navigationModel.showAlert();
                    // read navigationModel.showNotification
                    navigationModelShowNotification = navigationModel.showNotification();
                    // read navigationModel.notificationCountInString
                    navigationModelNotificationCountInString = navigationModel.getNotificationCountInString();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full pass and then stays on the layout across
            // later model changes.
            this.itemLayout.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // an icon of -1 leaves the current image in place
            if (navigationModelIcon != -1) {
                // A null model gives icon 0, which is not -1, so 0 is passed to setImageResource.
                this.iconView.setImageResource(navigationModelIcon);
            }
            TextViewBindingAdapter.setText(this.titleView, navigationModelTitle);
            // The badge text and its visibility come from separate model values, so the text is
            // set even when the badge is passed false.
            TextViewBindingAdapter.setText(this.badgeView, navigationModelNotificationCountInString);
            ViewKt.setVisible(this.badgeView, navigationModelShowNotification);
            ViewKt.setVisible(this.alertIcon, navigationModelShowAlert);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // dashboardViewModel
        app.minerel.ui.dashboard.DashboardViewModel dashboardViewModel = mDashboardViewModel;
        // navigationModel
        app.minerel.common.model.navigation.NavigationModel navigationModel = mNavigationModel;
        // Without a view model the tap is dropped; otherwise the current navigation model,
        // possibly null, is wrapped in a new Event and set on the view model's navigation event.
        if (dashboardViewModel != null) {
            dashboardViewModel.getNavigationEvent().setValue(new Event<>(navigationModel));
        }
    }

    @Override
    public final void setDashboardViewModel(@Nullable DashboardViewModel dashboardViewModel) {
        this.mDashboardViewModel = dashboardViewModel;
        synchronized(this) {
            // Bit 0x1 alone makes executeBindings write nothing; the stored view model is used
            // only when a click reads it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dashboardViewModel);
        requestRebind();
    }

    @Override
    public final void setNavigationModel(@Nullable NavigationModel navigationModel) {
        this.mNavigationModel = navigationModel;
        synchronized(this) {
            // 0x2 is inside mask 0x6, so the tile is rewritten on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.navigationModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind also re-attaches the click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes the two known ids to their setters; any other id returns false.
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
