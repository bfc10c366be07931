/*
 * Two public attribute-id arrays, one for text and one for color. Their elements can be changed,
 * and any change is shared by all readers.
 */
package app.theme;

/** Attribute resource id arrays. */
public final class ThemeAttrs {

  public static final int[] textAttrs = new int[] {
    16842931,
    2130969351,
    2130969352,
    2130969353,
    2130969402,
    2130969412,
    2130969413,
  };

  public static final int[] colorAttrs =
      new int[] {2130969335, 2130969878};
}
