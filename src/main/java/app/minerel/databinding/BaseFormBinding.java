/*
 * Holds the button and the text input of a form layout for subclasses to fill in. The binding
 * tracks no observable fields.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFormBinding extends ViewDataBinding {
    public final AppCompatButton button;
    public final EditText input;

    public BaseFormBinding(DataBindingComponent bindingComponent, View view, AppCompatButton appCompatButton, EditText editText) {
        super(bindingComponent, view, 0);
        this.button = appCompatButton;
        this.input = editText;
    }
}
