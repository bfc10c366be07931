/*
 * Wraps an already inflated LinearLayout so that it can be reached through the ViewBinding
 * interface. It does no child lookups and has no inflate method, so the caller must supply the
 * root.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the split-tunnel screen's included top bar (content_split_tunnel); it keeps only
 * its root, to which the search card is added.
 */
public final class ContentSplitTunnelBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ContentSplitTunnelBinding(final LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static ContentSplitTunnelBinding bind(final View root) {
        // The cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
        // here.
        return new ContentSplitTunnelBinding((LinearLayout) root);
    }

    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
