/*
 * Text binding helper that skips TextView.setText when the new string would show the same
 * characters as the view already does.
 */
package app.ui.text;

import android.text.Spanned;
import android.widget.TextView;

public final class TextBindingAdapters {

    // Updates the view only when the new text differs from what it already shows.
    public static void setTextIfChanged(TextView textView, String str) {
        CharSequence text = textView.getText();
        if (str == text) {
            return;
        }
        // A null string counts as equal to empty text, so clearing an already empty view does
        // nothing.
        if (str == null && text.length() == 0) {
            return;
        }
        if ((Object) str instanceof Spanned) {
            if (str.equals(text)) {
                return;
            }
        } else if ((str == null) == (text == null)) {
            if (str == null) {
                return;
            }
            // Strings of the same length are compared char by char. For example, "abc" against a
            // shown "abc" returns, while "abd" stops at index 2 and falls through to setText. A
            // different length always sets the text.
            int length = str.length();
            if (length == text.length()) {
                int i = 0;
                while (i < length && str.charAt(i) == text.charAt(i)) {
                    i++;
                }
                if (i >= length) {
                    return;
                }
            }
        }
        textView.setText(str);
    }
}
