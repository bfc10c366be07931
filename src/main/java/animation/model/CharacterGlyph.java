/*
 * Holds one character's shapes with its size, font family and style, hashed from character, style
 * and family only.
 */
package animation.model;

import java.util.ArrayList;

public final class CharacterGlyph {
    public final ArrayList shapes;
    public final char character;
    public final double size;
    public final String fontFamily;
    public final String style;

    public CharacterGlyph(ArrayList shapes, char character, double size, String fontFamily, String style) {
        this.shapes = shapes;
        this.character = character;
        this.size = size;
        this.fontFamily = fontFamily;
        this.style = style;
    }

    public static int computeHash(char character, String style, String fontFamily) {
        // For 'A' (65) the first argument is 2015; a null fontFamily throws NullPointerException
        // here, and glyphs differing only in shapes or size hash alike.
        return util.BundleUtils.combineHash(character * 31, 31, style) + fontFamily.hashCode();
    }

    @Override
    public final int hashCode() {
        return computeHash(this.character, this.style, this.fontFamily);
    }
}
