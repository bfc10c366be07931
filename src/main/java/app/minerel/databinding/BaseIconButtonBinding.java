/*
 * Abstract, so only the variant class is ever built; all three constructor arguments pass
 * unchanged to ViewDataBinding, the last being the count of observed local fields.
 */
package app.minerel.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding compiler's base class for the row_split_tunnel layout; its variant class does the binding.
 */
public abstract class BaseIconButtonBinding extends ViewDataBinding {
    protected BaseIconButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
