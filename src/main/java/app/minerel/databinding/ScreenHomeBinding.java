/*
 * Binds either of two home screen layouts into one type, with variant recording which one was
 * used. bind checks a layout of image views and cards and keeps the root plus five of those views.
 * bindContent checks a layout rooted in a RelativeLayout and keeps the root, an image and three
 * text views. Both walk their required children in a fixed order and throw a NullPointerException
 * naming the first missing ID. Fields share names across variants but hold different view types in
 * each, so callers must check variant before casting them.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ScreenHomeBinding implements ViewBinding {
    // 0 for the layout built by bind, 1 for the one built by bindContent
    public final int variant;
    /**
     * Holds the image view found by bind in variant 0, or by bindContent in variant 1.
     */
    public final ImageView imageView;
    /**
     * In variant 0 this is an AppCompatImageView. In variant 1 it is the root RelativeLayout
     * again.
     */
    public final View layout1;
    /**
     * In variant 0 this is a MaterialCardView. In variant 1 it is a TextView.
     */
    public final View captionView;
    /**
     * In variant 0 this is the view passed to bind. In variant 1 it is the RelativeLayout cast
     * from that view.
     */
    public final View rootView;
    /**
     * In variant 0 this is an AppCompatImageView. In variant 1 it is a TextView.
     */
    public final View labelView;
    /**
     * In variant 0 this is an AppCompatImageView. In variant 1 it is a TextView.
     */
    public final View valueView;

    /**
     * Used by bind. It fixes variant at 0 and stores the arguments as rootView, layout1,
     * labelView, captionView, valueView and imageView, in that order.
     */
    public ScreenHomeBinding(View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, MaterialCardView materialCardView, AppCompatImageView appCompatImageView3, ImageView imageView) {
        this.variant = 0;
        this.rootView = view;
        this.layout1 = appCompatImageView;
        this.labelView = appCompatImageView2;
        this.captionView = materialCardView;
        this.valueView = appCompatImageView3;
        this.imageView = imageView;
    }

    /**
     * Used by bindContent. It fixes variant at 1, stores the second RelativeLayout as layout1, and
     * stores the three text views as labelView, valueView and captionView, in that order.
     */
    public ScreenHomeBinding(RelativeLayout relativeLayout, ImageView imageView, RelativeLayout relativeLayout2, TextView textView, TextView textView2, TextView textView3) {
        this.variant = 1;
        this.rootView = relativeLayout;
        this.imageView = imageView;
        this.layout1 = relativeLayout2;
        this.labelView = textView;
        this.valueView = textView2;
        this.captionView = textView3;
    }

    public static ScreenHomeBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131361904);
        // i is set to the next ID before each checked lookup, so when one returns null, the
        // exception below names that ID.
        int i = 2131361927;
        // Lookups whose result is only tested for null must still succeed for bind to return.
        if (((RelativeLayout) ViewBindings.findChildViewById(view, 2131361927)) != null) {
            i = 2131362262;
            if (((AppCompatImageView) ViewBindings.findChildViewById(view, 2131362262)) != null) {
                i = 2131362263;

                // Kept as layout1.
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362263);
                if (appCompatImageView != null) {
                    i = 2131362264;
                    // Kept as labelView.
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362264);
                    if (appCompatImageView2 != null) {
                        i = 2131362401;
                        if (((MaterialCardView) ViewBindings.findChildViewById(view, 2131362401)) != null) {
                            i = 2131362402;
                            if (((MaterialCardView) ViewBindings.findChildViewById(view, 2131362402)) != null) {
                                i = 2131362403;
                                if (((MaterialCardView) ViewBindings.findChildViewById(view, 2131362403)) != null) {
                                    i = 2131362404;
                                    // Kept as captionView.
                                    MaterialCardView captionView = (MaterialCardView) ViewBindings.findChildViewById(view, 2131362404);
                                    if (captionView != null) {
                                        i = 2131362427;
                                        // Kept as valueView.
                                        AppCompatImageView valueView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362427);
                                        if (valueView != null) {
                                            i = 2131362544;

                                            // Kept as imageView.
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362544);
                                            if (imageView != null) {
                                                i = 2131362547;
                                                if (((ImageView) ViewBindings.findChildViewById(view, 2131362547)) != null) {
                                                    i = 2131362639;
                                                    if (((TextView) ViewBindings.findChildViewById(view, 2131362639)) != null) {
                                                        i = 2131362807;
                                                        if (((TextView) ViewBindings.findChildViewById(view, 2131362807)) != null) {
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131362833);
                                                            // The view passed in becomes rootView without a
                                                            // cast, so its type is not checked here.
                                                            return new ScreenHomeBinding(view, appCompatImageView, appCompatImageView2, captionView, valueView, imageView);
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
            }
        }
        // Reached from any failed check. The message uses the resource name of the ID held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ScreenHomeBinding bindContent(View view) {
        // Follows the same pattern as bind: i tracks the ID about to be checked, so the error
        // names the missing view.
        int i = 2131362060;
        if (((LinearLayout) ViewBindings.findChildViewById(view, 2131362060)) != null) {
            i = 2131362070;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362070);
            if (imageView != null) {
                // The root is cast only after the first two lookups succeed. A root that is not a
                // RelativeLayout therefore throws ClassCastException only at this point.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                i = 2131362124;
                // Kept as labelView.
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362124);
                if (textView != null) {
                    i = 2131362125;
                    if (((ImageView) ViewBindings.findChildViewById(view, 2131362125)) != null) {
                        i = 2131362255;
                        if (((RelativeLayout) ViewBindings.findChildViewById(view, 2131362255)) != null) {
                            i = 2131362327;
                            if (((LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131362327)) != null) {
                                i = 2131362336;
                                if (((LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131362336)) != null) {
                                    i = 2131362783;
                                    if (((AppCompatButton) ViewBindings.findChildViewById(view, 2131362783)) != null) {
                                        i = 2131362813;
                                        // Kept as valueView.
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362813);
                                        if (textView2 != null) {
                                            i = 2131362973;
                                            // Kept as captionView.
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131362973);
                                            if (textView3 != null) {
                                                i = 2131362974;
                                                if (((ImageView) ViewBindings.findChildViewById(view, 2131362974)) != null) {
                                                    // The root RelativeLayout is passed both as rootView
                                                    // and as layout1.
                                                    return new ScreenHomeBinding(relativeLayout, imageView, relativeLayout, textView, textView2, textView3);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Variant 0 returns rootView without a cast. Any other variant casts it to RelativeLayout,
        // which holds for variant 1 because bindContent stored a RelativeLayout.
        switch (this.variant) {
            case 0:
                break;
            default:
                return (RelativeLayout) this.rootView;
        }
        return this.rootView;
    }
}
