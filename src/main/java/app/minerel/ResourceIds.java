/*
 * Exposes two integer resource identifiers as one shared static array.
 */
package app.minerel;

public final class ResourceIds {
  public static final int[] resourceIds = new int[]{
      2130968668,
      2130970127
  };
}
