/*
 * Passes window insets to the DrawerLayout it is attached to, flags whether a top system inset is
 * present, and then consumes the system window insets.
 */
package drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
  @Override
  public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
    final boolean topWindowInsetApplied = (insets.getSystemWindowInsetTop() > 0);
    // Assumes the listener is set only on a DrawerLayout; any other view causes a
    // ClassCastException.
    DrawerLayout drawerLayout = (DrawerLayout) v;
    drawerLayout.setChildInsets(WindowInsetsCompat.toWindowInsetsCompat(insets), topWindowInsetApplied);
    return insets.consumeSystemWindowInsets();
  }
}
