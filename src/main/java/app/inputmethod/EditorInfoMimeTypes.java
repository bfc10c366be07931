/*
 * Sets which content MIME types the editor accepts by assigning the EditorInfo field directly,
 * which replaces any earlier array.
 */
package app.inputmethod;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoMimeTypes {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
