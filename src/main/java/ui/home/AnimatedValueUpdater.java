package ui.home;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Animator update listener; kind 0 writes the value as text with a unit, any other kind drives an
 * app bar drawable.
 */
public final class AnimatedValueUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View target;
    public final Object payload;

    public AnimatedValueUpdater(int kind, View view, Object payload) {
        this.kind = kind;
        this.target = view;
        this.payload = payload;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object payload = this.payload;
        View view = this.target;
        switch (this.kind) {
            case 0:
                String unitSuffix = (String) payload;
                Intrinsics.checkNotNullParameter(unitSuffix, "$unit");
                Intrinsics.checkNotNullParameter(valueAnimator, "animation");
                TextView textView = (TextView) view;
                // A null target is skipped so an animation outliving its view does nothing.
                if (textView != null) {
                    // The animated value is formatted with two decimals in the default locale,
                    // e.g. 3.14159 with " Mbps" becomes "3.14 Mbps".
                    textView.setText(String.format("%.2f", Arrays.copyOf(new Object[]{valueAnimator.getAnimatedValue()}, 1)) + unitSuffix);
                    return;
                }
                return;
            default:
                int appBarConstant = AppBarLayout.b0_3;
                AppBarLayout appBarLayout = (AppBarLayout) view;
                // This branch requires the animator to produce Float values; any other type throws
                // ClassCastException.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((S4.g_2) payload).q(floatValue);
                Drawable drawable = appBarLayout.U_3;
                // The app bar background is updated too only when it is the same drawable type as
                // the payload.
                if (drawable instanceof S4.g_2) {
                    ((S4.g_2) drawable).q(floatValue);
                }
                // Both listener lists on the app bar are notified on every frame.
                Iterator<AppBarLayout.d_2> it = appBarLayout.O.iterator();
                while (it.hasNext()) {
                    it.next().a();
                }
                Iterator<AppBarLayout.e_2> it2 = appBarLayout.P.iterator();
                while (it2.hasNext()) {
                    it2.next().a();
                }
                return;
        }
    }
}
