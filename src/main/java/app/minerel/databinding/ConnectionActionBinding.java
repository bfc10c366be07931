/*
 * Abstract base for connection items that holds the icon, name and detail views and two variables:
 * a ConnectionInfo and an ActionType.ActionNone value that subclasses compare with the info's
 * action type to decide icon visibility.
 */
package app.minerel.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.annotation.Nullable;

import app.minerel.common.model.ActionType;
import app.minerel.common.model.ConnectionInfo;

import androidx.databinding.DataBindingComponent;

public abstract class ConnectionActionBinding extends ViewDataBinding {
    public final android.widget.ImageView iconView;

    public final android.widget.TextView nameView;

    public app.minerel.common.model.ConnectionInfo mConnectionInfo;
    public ConnectionActionBinding(DataBindingComponent bindingComponent, View root
        , android.widget.ImageView iconView
        , android.widget.TextView nameView
        , android.widget.TextView detailView
        ) {
        // Zero observed fields; both variables reach the binding only through their setters.
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.nameView = nameView;
        this.detailView = detailView;
    }

    /**
     * Sets the variable value for {@code connectionInfo}
     * @param connectionInfo - variable to set
     */
    public abstract void setConnectionInfo(@Nullable ConnectionInfo connectionInfo);

    /**
     * Subclasses compare this with ConnectionInfo.getActionType() using ==, so the match is by
     * identity, not equality.
     */
    public app.minerel.common.model.ActionType.ActionNone mActionType;
    public final android.widget.TextView detailView;

    /**
     * Sets the variable value for {@code actionType}
     * @param actionType - variable to set
     */
    public abstract void setActionType(@Nullable ActionType.ActionNone actionType);
}
