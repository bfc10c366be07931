/*
 * Records an editor's text around the cursor for input methods. It either stores the text in the
 * EditorInfo extras bundle under keys named after androidx's EditorInfoCompat or, through
 * Api30Impl, uses the platform's own setter.
 */
package app.inputmethod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoSurroundingText {
    public static final String[] EMPTY_MIME_TYPES = new String[0];

    // Stores the surrounding text and selection in the editor's extras bundle.
    public static void setSurroundingText(
            EditorInfo editorInfo,
            CharSequence text,
            int selectionHead,
            int selectionTail) {
        // The bundle is created on first use, and existing entries in it are kept.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // Copying into a SpannableStringBuilder stores a snapshot, so later edits to the caller's
        // text do not change it. A null text stores null under the key.
        SpannableStringBuilder internalsb = (text != null) ? new SpannableStringBuilder(text)
                : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                internalsb);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionTail);
    }

    public static final class Api30Impl {
        public static void setInitialSurroundingText(
                EditorInfo editorInfo, CharSequence text) {
            // Offset 0 states that the given text starts at the very beginning of the editor
            // content.
            editorInfo.setInitialSurroundingSubText(text, 0);
        }
    }
}
