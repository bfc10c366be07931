/*
 * Keeps a family and style taken from the first and third constructor arguments.
 */
package animation.model;

public final class FontInfo {
    public final String family;
    public final String style;

    public FontInfo(String fontFamily, String fontStyle, String styleVal) {
        this.family = fontFamily;
        this.style = styleVal;
    }
}
