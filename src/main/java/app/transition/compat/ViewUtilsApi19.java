/*
 * Wraps View calls that may be missing on the running platform. The transition-alpha methods try
 * the View method through a nested helper. On NoSuchMethodError they clear a static flag, so later
 * calls fall back to plain alpha. setVisibilityFlags reaches View's private mViewFlags field by
 * reflection; the field is looked up once and cached in static fields shared by all instances.
 */
package app.transition.compat;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public class ViewUtilsApi19 {

    /**
     * Static, so one failed lookup disables the direct path for the whole process, not just this
     * instance.
     */
    public static boolean transitionAlphaAvailable = true;

    @SuppressLint("NewApi")
    public float getTransitionAlpha(View view) {
        if (transitionAlphaAvailable) {
            try {
                // A missing View method surfaces as NoSuchMethodError from the helper, which is
                // caught below.
                return TransitionAlphaHelper.getTransitionAlpha(view);
            } catch (NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint("NewApi")
    public void setTransitionAlpha(View view, float alpha) {
        if (transitionAlphaAvailable) {
            try {
                TransitionAlphaHelper.setTransitionAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        view.setAlpha(alpha);
    }

    public void setVisibilityFlags(View view, int visibility) {
        if (!mViewFlagsFetched) {
            fetchViewFlagsField();
        }
        // If the field could not be found, the call does nothing.
        if (mViewFlagsField != null) {
            try {
                // Example: stored flags 0x100C with visibility 0x4 give (0x100C & ~0xC) | 0x4 =
                // 0x1004, and bits outside 0xC are kept. Any bits of visibility outside 0xC are
                // ORed in unchanged.
                int viewFlags = mViewFlagsField.getInt(view);
                // Replace the visibility bits (0xc) with the requested value
                viewFlags = (viewFlags & ~0xc) | visibility;
                mViewFlagsField.setInt(view, viewFlags);
            } catch (IllegalAccessException e) {
            }
        }
    }

    @SuppressLint("SoonBlockedPrivateApi")
    private static void fetchViewFlagsField() {
        try {
            mViewFlagsField = View.class.getDeclaredField("mViewFlags");
            mViewFlagsField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
        }
        // Marked as fetched even when the lookup fails, so a missing field is searched for only
        // once and later calls become no-ops.
        mViewFlagsFetched = true;
    }

    public static Field mViewFlagsField;
    public static boolean mViewFlagsFetched = false;

    public static final class TransitionAlphaHelper {
        public static float getTransitionAlpha(View view) {
            return view.getTransitionAlpha();
        }

        public static void setTransitionAlpha(View view, float alpha) {
            view.setTransitionAlpha(alpha);
        }
    }
}
