/*
 * Gives one interface, InputContentInfoImpl, for committed content's URI, description, link URI
 * and permission request on every API level. On API 25 and above, Api25Impl forwards each call to
 * a platform InputContentInfo. Below that, LegacyImpl only holds the three values, grants nothing
 * on requestPermission and unwraps to null. The three-value constructor picks the implementation
 * by SDK level, while the other adopts an existing Api25Impl, as ContentCommitConnection does.
 */
package app.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {

    public final InputContentInfoImpl impl;

    public InputContentInfoCompat(
            Uri contentUri,
            android.content.ClipDescription description,
            Uri linkUri) {
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new Api25Impl(contentUri, description, linkUri);
        } else {
            impl = new LegacyImpl(contentUri, description, linkUri);
        }
    }

    public InputContentInfoCompat(Api25Impl inputContentInfoImpl) {
        impl = inputContentInfoImpl;
    }

    // Backed by the platform InputContentInfo.
    public static final class Api25Impl implements InputContentInfoImpl {
        public final InputContentInfo info;

        /**
         * Accepts Object so callers need not name the platform type, but anything that is not an
         * InputContentInfo throws ClassCastException here.
         */
        public Api25Impl(Object inputContentInfo) {
            info = (InputContentInfo) inputContentInfo;
        }

        public Api25Impl(Uri contentUri, android.content.ClipDescription description,
                  Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public final Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return info.getDescription();
        }

        @Override
        public final Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public final void requestPermission() {
            info.requestPermission();
        }

        @Override
        public final Object unwrap() {
            return info;
        }
    }

    public interface InputContentInfoImpl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        void requestPermission();

        Object unwrap();
    }

    // Plain value holder without a platform object.
    public static final class LegacyImpl implements InputContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public LegacyImpl(Uri contentUri, ClipDescription description,
                   Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return contentUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return description;
        }

        @Override
        public final Uri getLinkUri() {
            return linkUri;
        }

        /**
         * Without a platform object there is nothing to request, so this does nothing.
         */
        @Override
        public final void requestPermission() {}

        @Override
        public final Object unwrap() {
            // Callers must handle null, because there is no platform object to return.
            return null;
        }
    }
}
