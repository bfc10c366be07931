/*
 * Binds a plan content layout by checking that each required child view exists, then keeping the
 * root and three text views. bind looks the children up one by one and stops at the first one that
 * is missing, reporting its resource name in a NullPointerException. On success it builds the
 * binding with variant 2, storing the root layout itself as titleView. getRoot returns the root
 * for every variant.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ContentPlanBinding implements ViewBinding {
    /**
     * bind sets this to 2. getRoot returns the same view whatever the value.
     */
    public final int variant;
    public final ConstraintLayout rootLayout;

    /**
     * bind stores the root layout itself here.
     */
    public final View titleView;

    /**
     * bind stores the first required text view here.
     */
    public final View subtitleView;

    /**
     * bind stores the second required text view here, not a card.
     */
    public final View priceCard;

    /**
     * bind stores the last required text view here.
     */
    public final View featureCard;

    /**
     * The arguments are the root, then the views stored as titleView, subtitleView, priceCard and
     * featureCard, then the variant.
     */
    public ContentPlanBinding(ConstraintLayout constraintLayout, View view, View view2, View view3, View view4, int i) {
        this.variant = i;
        this.rootLayout = constraintLayout;
        this.titleView = view;
        this.subtitleView = view2;
        this.priceCard = view3;
        this.featureCard = view4;
    }

    public static ContentPlanBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i always holds the ID of the lookup about to run, so when a lookup fails, the exception
        // below names exactly that view.
        int i = 2131362625;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362625);
        if (textView != null) {
            i = 2131362626;
            // This card must exist for bind to succeed, but it is not kept in the binding.
            if (((MaterialCardView) ViewBindings.findChildViewById(view, 2131362626)) != null) {
                i = 2131362736;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362736);
                if (textView2 != null) {
                    i = 2131362737;
                    if (((MaterialCardView) ViewBindings.findChildViewById(view, 2131362737)) != null) {
                        i = 2131362813;

                        // These text lookups are presence checks. Each one must succeed for the
                        // binding to be built.
                        if (((TextView) ViewBindings.findChildViewById(view, 2131362813)) != null) {
                            i = 2131362932;

                            if (((TextView) ViewBindings.findChildViewById(view, 2131362932)) != null) {
                                i = 2131362934;

                                if (((TextView) ViewBindings.findChildViewById(view, 2131362934)) != null) {
                                    i = 2131362935;

                                    if (((TextView) ViewBindings.findChildViewById(view, 2131362935)) != null) {
                                        i = 2131362939;
                                        if (((TextView) ViewBindings.findChildViewById(view, 2131362939)) != null) {
                                            i = 2131362942;
                                            if (((TextView) ViewBindings.findChildViewById(view, 2131362942)) != null) {
                                                i = 2131362998;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131362998);
                                                if (textView3 != null) {
                                                    // The root is passed twice, once as rootLayout and
                                                    // once as titleView, and variant is 2.
                                                    return new ContentPlanBinding(constraintLayout, constraintLayout, textView, textView2, textView3, 2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. i then holds the failing ID, so the message names
        // that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Every variant, including 0, falls through to return rootLayout.
        switch (this.variant) {
            case 0:
                break;
        }
        return this.rootLayout;
    }
}
