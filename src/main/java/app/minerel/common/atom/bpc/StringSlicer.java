/*
 * Forwards to BundleUtils.sliceString, reordering arguments so start and end come first.
 */
package app.minerel.common.atom.bpc;

import bundle.BundleUtils;

public final class StringSlicer {
    public static int sliceString(String value, int start, int end) {
        return BundleUtils.sliceString(start, end, value);
    }
}
