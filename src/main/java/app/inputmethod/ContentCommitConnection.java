/*
 * Wraps an editor's InputConnection so that rich content committed by a keyboard is offered first
 * to a ContentCommitCallback. The callback receives a compat wrapper, which is null below API 25
 * or when no content info was given. If the callback returns false, the content goes on to the
 * wrapped connection.
 */
package app.inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import callbacks.ContentCommitCallback;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ContentCommitCallback callback;

    public ContentCommitConnection(InputConnection inputConnection, ContentCommitCallback callback) {
        // Passing false makes the wrapper immutable, so its target cannot be swapped later through
        // setTarget.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoCompat inputContentInfoCompat = null;
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            inputContentInfoCompat = new InputContentInfoCompat(
                    new InputContentInfoCompat.Api25Impl(inputContentInfo));
        }
        return callback.onCommitContent(inputContentInfoCompat, flags, opts)
                || super.commitContent(inputContentInfo, flags, opts);
    }
}
