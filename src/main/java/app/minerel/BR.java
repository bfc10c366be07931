/*
 * Gives each data-binding variable a fixed int id; binding classes, setVariable and
 * notifyPropertyChanged take these ids instead of names, so each value must stay unique within the
 * class.
 */
package app.minerel;

/**
 * The variable ids of the data-binding layouts, as the binding compiler numbers them (alphabetical,
 * 0 is "all properties").
 */
public class BR {
  public static final int _all = 0;

  public static final int actionType = 1;

  public static final int addon = 2;

  public static final int connectionInfo = 3;

  public static final int dashboardViewModel = 4;

  public static final int device = 5;

  public static final int model = 6;

  public static final int navigationModel = 7;

  public static final int plan = 8;

  public static final int viewModel = 9;
}
