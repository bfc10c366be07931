/*
 * Binds a ConnectionInfo to a material card with the connection name, a detail line from
 * ConnectionDetailBinder and an action icon. setConnectionInfo sets bit 0x1, setActionType sets
 * 0x2, and invalidateAll and the constructor set 0x4. executeBindings rewrites the icon for any
 * bit but the name and detail only for 0x1 or 0x4. The icon is hidden exactly when the info's
 * action type is the identical object held in mActionType.
 */
package app.minerel.databinding;

import app.minerel.BR;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.minerel.common.model.ActionType;
import app.minerel.common.model.ConnectionInfo;
import app.minerel.common.util.extensions.ViewKt;

import com.google.android.material.card.MaterialCardView;

import bindings.ConnectionDetailBinder;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ConnectionItemCardBinding extends ConnectionActionBinding {
    /**
     * 0x1 marks new info, 0x2 a new action type, 0x4 a full rebind; zero means nothing pending.
     */
    public long mDirtyFlags;
    public ConnectionItemCardBinding(DataBindingComponent bindingComponent, View root) {
        // Slots come from binding tags: 0 the card, 1 name, 2 detail, 3 icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ConnectionItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
                mDirtyFlags = -1;
        iconView.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        nameView.setTag(null);
        detailView.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Sets the full-rebind bit so the first pass fills every view.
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
            // Locked snapshot and reset, so concurrent setter calls are not lost but trigger a
            // further pass.
            mDirtyFlags = 0;
        }
        app.minerel.common.model.ConnectionInfo connectionInfo = this.mConnectionInfo;
        app.minerel.common.model.ActionType.ActionNone actionType = this.mActionType;
        java.lang.String connectionInfoName = null;
        boolean connectionInfoActionTypeNone = false;
        app.minerel.common.model.ActionType connectionInfoActionType = null;

        if ((dirtyFlags & 0x7L) != 0) {
            

                    // A null info leaves its action type null, which then equals mActionType only
                    // if that is null too.
                    if (connectionInfo != null) {
                        // read ConnectionInfo.actionType
                        connectionInfoActionType = connectionInfo.getActionType();
                    }


                    // read ConnectionInfo.actionType == actionType
                    connectionInfoActionTypeNone = (connectionInfoActionType) == (actionType);
        }

        // Name and detail skip a pass triggered only by setActionType, because 0x2 is not in mask
        // 0x5.
        if ((dirtyFlags & 0x5L) != 0) {
            
                    if (connectionInfo != null) {
                        // read ConnectionInfo.getName()
                        connectionInfoName = connectionInfo.getName();
                    }
        }

        boolean iconVisible = false;
        if ((dirtyFlags & 0x7L) != 0) {

                    
                    // Example: the info's type is the same ActionNone instance that was set gives
                    // equal, so the icon is hidden; any other object, or null against a set value,
                    // shows it.
                    iconVisible = (connectionInfoActionTypeNone) ? (false) : (true);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewKt.setVisibleOrGone(this.iconView, iconVisible);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, connectionInfoName);
            // Passes the info even when null; the detail text for that case is left to
            // bindConnectionDetail.
            ConnectionDetailBinder.bindConnectionDetail(this.detailView, connectionInfo);
        }
    }

    @Override
    public final void setConnectionInfo(@Nullable ConnectionInfo connectionInfo) {
        this.mConnectionInfo = connectionInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.connectionInfo);
        requestRebind();
    }

    @Override
    public final void setActionType(@Nullable ActionType.ActionNone actionType) {
        this.mActionType = actionType;
        synchronized(this) {
            // Only the icon branch reacts to bit 0x2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionType);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change is ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes the two known ids to their setters; unknown ids leave state unchanged and return
        // false.
        if (BR.connectionInfo == variableId) {
            setConnectionInfo((ConnectionInfo) variable);
        }
        else if (BR.actionType == variableId) {
            setActionType((ActionType.ActionNone) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
