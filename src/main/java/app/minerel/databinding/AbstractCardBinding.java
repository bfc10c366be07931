package app.minerel.databinding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

import d0.b_2;
import d0.d_2;

/**
 * Base for layouts whose only named view is a single card.
 */
public abstract class AbstractCardBinding extends d_2 {
    public final MaterialCardView cardView;

    public AbstractCardBinding(b_2 component, View root, MaterialCardView cardView) {
        super(0, root, component);
        this.cardView = cardView;

    }
}
