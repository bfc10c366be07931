package app.minerel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import f1.a_2;

/**
 * View holder for a tabbed screen with a TabLayout, a ViewPager2 pager and two cards.
 */
public final class TabsBinding implements a_2 {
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
    public TabsBinding(final ConstraintLayout root, final View headerDivider, final View footerDivider, final AppCompatTextView titleText, final ConstraintLayout container, final TabLayout tabLayout, final LinearLayout tabContainer, final ProgressBar progressBar, final MaterialCardView firstCard, final ViewPager2 pager, final MaterialCardView secondCard, final AppCompatButton actionButton) {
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
    public final View b() {
        return this.root;
    }
}
