package drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
  @Override
  public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
    // The status-bar background is drawn only when the insets reserve top space.
    final boolean topWindowInsetApplied = (insets.getSystemWindowInsetTop() > 0);
    DrawerLayout drawerLayout = (DrawerLayout) v;
    drawerLayout.mLastInsets = insets;
    drawerLayout.mDrawStatusBarBackground = topWindowInsetApplied;
    drawerLayout.setWillNotDraw(!topWindowInsetApplied && drawerLayout.getBackground() == null);
    drawerLayout.requestLayout();
    // Consuming the insets keeps children from applying them again.
    return insets.consumeSystemWindowInsets();
  }
}
