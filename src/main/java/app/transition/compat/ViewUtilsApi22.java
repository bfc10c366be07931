/*
 * Adds matrix transforms between a view's local and global coordinates, each guarded by its own
 * static flag. The first NoSuchMethodError clears that flag, and later calls return without
 * touching the matrix.
 */
package app.transition.compat;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsApi22 extends ViewUtilsApi19 {

    public static boolean transformToGlobalAvailable = true;
    public static boolean transformToLocalAvailable = true;

    @SuppressLint("NewApi")
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (transformToGlobalAvailable) {
            try {
                MatrixHelper.transformMatrixToGlobal(view, matrix);
            } catch (NoSuchMethodError e) {
                // After a failure, the matrix stays as the caller passed it, with no fallback
                // computation.
                transformToGlobalAvailable = false;
            }
        }
    }

    @SuppressLint("NewApi")
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (transformToLocalAvailable) {
            try {
                MatrixHelper.transformMatrixToLocal(view, matrix);
            } catch (NoSuchMethodError e) {
                transformToLocalAvailable = false;
            }
        }
    }

    /**
     * Keeps the direct View calls apart, so a missing method reaches the guarded callers above as
     * a NoSuchMethodError they catch.
     */
    public static final class MatrixHelper {
        public static void transformMatrixToGlobal(View view, Matrix matrix) {
            view.transformMatrixToGlobal(matrix);
        }

        public static void transformMatrixToLocal(View view, Matrix matrix) {
            view.transformMatrixToLocal(matrix);
        }

        public static void setAnimationMatrix(View view, Matrix matrix) {
            view.setAnimationMatrix(matrix);
        }
    }
}
