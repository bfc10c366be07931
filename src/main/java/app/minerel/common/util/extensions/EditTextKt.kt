package app.minerel.common.util.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Passing 0 as flags requests the keyboard without forcing it. Focus is requested before the show
 * call, since the input method only shows for the focused view.
 */
fun EditText.showKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    this.requestFocus()
    imm.showSoftInput(this, 0)
}
