package app.minerel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import f1.a_2;

/**
 * View holder for a scrolling screen; it holds references only and does no binding of its own.
 */
public final class ScrollContentBinding implements a_2 {
    public final AppCompatButton button;
    public final ConstraintLayout container;
    public final TextView fifthText;
    public final TextView firstText;
    public final TextView fourthText;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ScrollView root;
    public final TextView secondText;
    public final TextView sixthText;
    public final TextView thirdText;

    /**
     * Argument order differs from field order; a caller passing views positionally must follow the
     * parameter list, not the field list, since the many TextView parameters would swap silently.
     */
    public ScrollContentBinding(final ScrollView root, final ImageView imageView, final TextView textView, final AppCompatButton button, final ConstraintLayout container, final ProgressBar progressBar, final RecyclerView recyclerView, final TextView textView2, final TextView textView3, final TextView textView4, final TextView textView5, final TextView textView6) {
        this.root = root;
        this.iconView = imageView;
        this.firstText = textView;
        this.button = button;
        this.container = container;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
        this.fifthText = textView5;
        this.sixthText = textView6;
    }

    @Override
    public final View b() {
        return this.root;
    }
}
