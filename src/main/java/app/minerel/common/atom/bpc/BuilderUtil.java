/*
 * Forwards a delimited append to StringBuilderUtil, passing every argument unchanged.
 */
package app.minerel.common.atom.bpc;

import strings.StringBuilderUtil;

public final class BuilderUtil {
    public static String appendDelimited(StringBuilder builder, String text, char delimiter) {
        return StringBuilderUtil.appendDelimited(builder, text, delimiter);
    }
}
