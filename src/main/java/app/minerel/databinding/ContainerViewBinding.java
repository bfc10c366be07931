/*
 * Inflates one of two layouts and exposes the views each one needs behind a single type, with
 * variant telling which layout was used. The settings path keeps a pager and tabs, and the
 * split-tunnel path binds its included container. Fields that the chosen layout does not have are
 * null, and getRoot casts the root according to variant.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.minerel.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContainerViewBinding implements ViewBinding {
    // Selects which layout this binding was created for
    public final int variant;
    public final ViewGroup rootView;
    /**
     * The settings pager. It is null in variant 0.
     */
    public final ViewPager tag;
    /**
     * The settings tabs. It is null in variant 0.
     */
    public final TabLayout tabLayout;
    /**
     * Set only in variant 0, from the view with id container. It is null in variant 1.
     */
    public final ContentSplitTunnelBinding container;

    public ContainerViewBinding(ViewGroup rootView, ViewPager tag, TabLayout tabLayout, ContentSplitTunnelBinding container, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.tag = tag;
        this.tabLayout = tabLayout;
        this.container = container;
    }

    /** The settings screen (activity_settings): tabs over a pager, variant 1. */
    public static ContainerViewBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the view is not attached and the layout params on the XML
        // root are not applied.
        View root = inflater.inflate(R.layout.activity_settings, null, false);
        return new ContainerViewBinding((CoordinatorLayout) root, requireView(root, R.id.settings_pager),
            requireView(root, R.id.settings_tabs), null, 1);
    }

    /** The split-tunnel screen (activity_split_tunnel): the included container, variant 0. */
    public static ContainerViewBinding inflateSplitTunnel(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_split_tunnel, null, false);
        // The root is cast to ConstraintLayout, so this layout must use one as its top view.
        return new ContainerViewBinding((ConstraintLayout) root, null, null,
            ContentSplitTunnelBinding.bind(requireView(root, R.id.container)), 0);
    }

    /**
     * Returns the child with the given id, typed by the caller's target type. If the view is
     * missing, it throws NullPointerException naming the resource instead of returning null.
     */
    private static <T extends View> T requireView(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final View getRoot() {
        // Any value other than 1 is treated as a ConstraintLayout root, the same as variant 0.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (CoordinatorLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }
}
