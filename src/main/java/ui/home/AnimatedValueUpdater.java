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
 * Animator update listener; kind 0 writes the value as text with a unit (the app bar kinds were
 * Material's, see below).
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
                // The other kinds are Material's own AppBarLayout lift animation, which R8 merged
                // into this class; it reads AppBarLayout's private members (its lift drawable and
                // listener lists), and Material runs its own copy, so it is not kept here.
                return;
        }
    }
}
