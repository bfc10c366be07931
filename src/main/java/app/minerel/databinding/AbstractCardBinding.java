/*
 * Abstract data-binding holder that stores one material card view; PlainCardBinding and
 * NavigationCardBinding2 pass their layout root in as that card.
 */
package app.minerel.databinding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCardBinding extends ViewDataBinding {
    public final MaterialCardView cardView;

    public AbstractCardBinding(DataBindingComponent component, View root, MaterialCardView cardView) {
        super(component, root, 0);
        this.cardView = cardView;

    }
}
