/*
 * Extends Glide's RequestManager so that as creates GlideRequestBuilder instances, and o builds
 * through as for Drawable. n and both load overrides cast the superclass result to
 * GlideRequestBuilder. v ensures the superclass only receives GlideRequestOptions by converting
 * any other options first.
 */
package app.background2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

// Request manager that hands out GlideRequestBuilder and GlideRequestOptions instances
public final class GlideRequestManager extends RequestManager {
    @Override
    public final RequestManager l(t3.g_2 options) {
        synchronized (this) {
            // The superclass call runs while holding this manager's lock, and the manager itself
            // is returned for chaining.
            super.l(options);
        }
        return this;
    }

    @Override
    public final RequestBuilder as(Class resourceClass) {
        // y and z are passed as the Glide instance and the context, in the order the builder
        // constructor expects.
        return new GlideRequestBuilder<>(y, this, resourceClass, z);
    }

    @Override
    public final RequestBuilder n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final RequestBuilder o() {
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder load(Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public final void v(t3.g_2 options) {
        if (options instanceof GlideRequestOptions) {
            super.v(options);
        } else {
            // Other option types are copied into a new GlideRequestOptions through applyOptions
            // before they are handed on.
            super.v(new GlideRequestOptions().applyOptions(options));
        }
    }

    public GlideRequestManager(Glide glide, q3.g_2 lifecycle, q3.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
