/*
 * Adds a guarded call that sets all four edges of a view in one step. If the View method is
 * missing, a static flag is cleared, and this and every later call do nothing.
 */
package app.transition.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi29 extends ViewUtilsApi22 {

    public static boolean leftTopRightBottomAvailable = true;

    @SuppressLint("NewApi")
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (leftTopRightBottomAvailable) {
            try {
                // Edges pass through unchanged in left, top, right, bottom order.
                LeftTopRightBottomHelper.setLeftTopRightBottom(view, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                leftTopRightBottomAvailable = false;
            }
        }
    }

    public static final class LeftTopRightBottomHelper {
        public static void setLeftTopRightBottom(View view, int left, int top, int right,
                int bottom) {
            view.setLeftTopRightBottom(left, top, right, bottom);
        }
    }
}
