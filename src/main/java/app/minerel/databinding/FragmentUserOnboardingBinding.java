/*
 * Exposes the views of the fragment_user_onboarding layout: a title, two dividers, a tab strip
 * with its container, a ViewPager2 pager, two cards, an action button, a progress bar and a
 * container. inflate inflates the layout detached, attaches it to parent only on request, and
 * passes the root to bind. bind resolves eleven children by id in the same order as the
 * constructor's parameters. It either returns a binding with every field set or throws, naming the
 * first id it could not find.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import app.minerel.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View holder for a tabbed screen with a TabLayout, a ViewPager2 pager and two cards.
 */
public final class FragmentUserOnboardingBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final View footerDivider;
    public final View headerDivider;
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final LinearLayout tabContainer;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    public final AppCompatButton actionButton;
    public final ViewPager2 pager;
    public final TabLayout tabLayout;
    public final AppCompatTextView titleText;

    /**
     * Parameter order differs from field order. Both divider Views, and the two cards, share a
     * type, so swapped arguments compile and only misplace views at run time.
     */
    public FragmentUserOnboardingBinding(final ConstraintLayout root, final View headerDivider, final View footerDivider, final AppCompatTextView titleText, final ConstraintLayout container, final TabLayout tabLayout, final LinearLayout tabContainer, final ProgressBar progressBar, final MaterialCardView firstCard, final ViewPager2 pager, final MaterialCardView secondCard, final AppCompatButton actionButton) {
        this.root = root;
        this.headerDivider = headerDivider;
        this.footerDivider = footerDivider;
        this.titleText = titleText;
        this.container = container;
        this.tabLayout = tabLayout;
        this.tabContainer = tabContainer;
        this.progressBar = progressBar;
        this.firstCard = firstCard;
        this.pager = pager;
        this.secondCard = secondCard;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentUserOnboardingBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach, so the root receives no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    public static FragmentUserOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed here even when attachToParent is true, so the view is added exactly
        // once, by addView below.
        View root = inflater.inflate(R.layout.fragment_user_onboarding, parent, false);
        if (attachToParent) {
            // Requires a non-null parent; passing null with attachToParent set to true fails at
            // this call.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUserOnboardingBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets every failed lookup jump to one shared error path. Since id
        // always holds the id of the view being searched, that path can name it.
        missingId: {
            id = R.id.header_divider;
            View headerDivider = ViewBindings.findChildViewById(rootView, id);
            if (headerDivider == null) {
                break missingId;
            }

            id = R.id.footer_divider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            // The typed assignment casts the found view, so a tab_layout id on a view that is not
            // a TabLayout throws ClassCastException instead of the missing-view error.
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tab_container;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.first_card;
            MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = R.id.pager;
            // For the same reason, a pager id placed on a widget other than ViewPager2 fails here
            // with ClassCastException.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.second_card;
            MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = R.id.action_button;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The root is cast rather than searched, so the layout root must be a ConstraintLayout
            // or this throws ClassCastException.
            return new FragmentUserOnboardingBinding((ConstraintLayout) rootView, headerDivider, footerDivider, titleText, container, tabLayout, tabContainer, progressBar, firstCard, pager, secondCard, actionButton);
        }
        // Reached only through break. For example, if title_text is absent, id is R.id.title_text
        // and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
