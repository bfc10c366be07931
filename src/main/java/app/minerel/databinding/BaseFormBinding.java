package app.minerel.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import binding.BindingComponent;
import binding.ViewBindingBase;

/**
 * A form with one input field and one button.
 */
public abstract class BaseFormBinding extends ViewBindingBase {
    public final AppCompatButton button;
    public final EditText input;

    public BaseFormBinding(BindingComponent bindingComponent, View view, AppCompatButton appCompatButton, EditText editText) {
        // Passes 0 as the first argument to the base constructor.
        super(0, view, bindingComponent);
        this.button = appCompatButton;
        this.input = editText;
    }
}
