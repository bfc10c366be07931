/*
 * Holds a zero constant; initializing the class also builds and null-checks the "WM-InputMerger"
 * log tag, which is not stored.
 */
package app.minerel.work;

import kotlin.jvm.internal.Intrinsics;

public final class InputMergerLogTag {
    public static final int ZERO;

    static {
        ZERO = 0;
        String tagWithPrefix = Logger.tagWithPrefix("InputMerger");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"InputMerger\")");
    }
}
