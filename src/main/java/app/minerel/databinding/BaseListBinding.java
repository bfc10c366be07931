/*
 * Only a shared type for the variant bindings; the constructor forwards its three arguments to
 * ViewDataBinding untouched.
 */
package app.minerel.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding compiler's base class for the reason_dialog_list layout; its variant class does the binding.
 */
public abstract class BaseListBinding extends ViewDataBinding {
    protected BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
