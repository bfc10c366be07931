/*
 * Looks up the views of the fragment_in_app_purchase layout once and keeps them in public final
 * fields, so callers avoid repeated lookups. Callers either inflate, which inflates the layout
 * detached and then calls bind, or call bind on a root they already hold. bind searches for each
 * required child by id in a fixed order and fails at the first one that is absent. A binding that
 * is returned therefore never has a null field.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * View holder for a scrolling screen; it holds references only and does no binding of its own.
 */
public final class FragmentInAppPurchaseBinding implements ViewBinding {
    public final AppCompatButton actionButton;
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
    public FragmentInAppPurchaseBinding(final ScrollView root, final ImageView imageView, final TextView textView, final AppCompatButton actionButton, final ConstraintLayout container, final ProgressBar progressBar, final RecyclerView recyclerView, final TextView textView2, final TextView textView3, final TextView textView4, final TextView textView5, final TextView textView6) {
        this.root = root;
        this.iconView = imageView;
        this.firstText = textView;
        this.actionButton = actionButton;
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
    public final View getRoot() {
        return this.root;
    }

    public static FragmentInAppPurchaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentInAppPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attach, so parent only supplies the root's layout
        // params. Attaching is then done once, explicitly, with addView, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_in_app_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id before it searches, so when a child is missing the break leaves id
     * holding exactly that child's resource id. For example, if icon_view exists but first_text
     * does not, id is R.id.first_text when the block exits, and the message names that resource.
     */
    public static FragmentInAppPurchaseBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.action_button;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.fourth_text;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.fifth_text;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.sixth_text;
            TextView sixthText = ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed. The root is cast to ScrollView, so a
            // root of another type throws ClassCastException rather than the missing-view error.
            return new FragmentInAppPurchaseBinding((ScrollView) rootView, iconView, firstText, actionButton, container, progressBar, recyclerView, secondText, thirdText, fourthText, fifthText, sixthText);
        }
        // Runs only through a break; getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
