/*
 * Holds five fixed int arrays of resource attribute ids, which are assigned once when the class is
 * initialized.
 */
package app.minerel.res;

public final class StyleableIds {
   public static final int[] ATTRS_MAIN;
   public static final int[] ATTRS_LAYOUT;
   public static final int[] ATTRS_TEXT;
   public static final int[] ATTRS_COLOR;
   public static final int[] ATTRS_SHAPE;

   static {
      // ATTRS_MAIN and ATTRS_SHAPE share their first id; each array keeps its own element order,
      // which positional lookups depend on.
      ATTRS_MAIN = new int[]{16843173, 16843551, 16844359, 2130968630, 2130969336};
      ATTRS_LAYOUT = new int[]{2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211};
      ATTRS_TEXT = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969202, 2130969212, 2130969213, 2130969214, 2130970120};
      ATTRS_COLOR = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      ATTRS_SHAPE = new int[]{16843173, 16844052};
   }
}
