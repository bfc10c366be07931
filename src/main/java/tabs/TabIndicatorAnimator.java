/*
 * Positions the tab indicator for a selection offset f that runs from 0 to 1 between two tabs. In
 * mode 0, each edge slides on its own curve so that the indicator stretches ahead and then catches
 * up. In every other mode the indicator jumps to the nearer tab and fades out and back in around
 * the midpoint.
 */
package tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.Interpolation;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends TabIndicatorInterpolator {
    public final int mode;

    public TabIndicatorAnimator(int i) {
        this.mode = i;
    }

    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View view, View view2, float f, Drawable indicator) {
        int i = this.mode;
        if (i != 0) {
            // Bounds come from the first tab until f reaches 0.5 and from the second tab from then
            // on.
            RectF tabViewContentBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, f < 0.5f ? view : view2);
            // The range arguments run the factor from 1 to 0 over the first half and from 0 to 1
            // over the second.
            float f2 = f < 0.5f
                    ? Interpolation.interpolateInRange(1.0f, 0.0f, 0.0f, 0.5f, f)
                    : Interpolation.interpolateInRange(0.0f, 1.0f, 0.5f, 1.0f, f);
            indicator.setBounds((int) tabViewContentBounds.left, indicator.getBounds().top, (int) tabViewContentBounds.right, indicator.getBounds().bottom);
            // Scales the factor to the 0–255 alpha range.
            indicator.setAlpha((int) (f2 * 255.0f));
            return;
        }
        RectF startBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view);
        RectF endBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view2);
        float f2;
        float f4;
        // When moving right, the left edge follows 1−cos and the right edge follows sin, so the
        // right edge leads: at f = 0.5 they are 0.29 and 0.71 of the way. Moving left swaps the
        // curves.
        if (startBounds.left < endBounds.left) {
            double d = f * 3.141592653589793 / 2.0;
            f2 = (float) (1.0d - Math.cos(d));
            f4 = (float) Math.sin(d);
        } else {
            double d2 = f * 3.141592653589793 / 2.0;
            f2 = (float) Math.sin(d2);
            f4 = (float) (1.0d - Math.cos(d2));
        }
        // Each edge is interpolated between its start and end position by its own fraction; top
        // and bottom stay unchanged.
        indicator.setBounds(Interpolation.interpolate(f2, (int) startBounds.left, (int) endBounds.left), indicator.getBounds().top, Interpolation.interpolate(f4, (int) startBounds.right, (int) endBounds.right), indicator.getBounds().bottom);
    }
}
