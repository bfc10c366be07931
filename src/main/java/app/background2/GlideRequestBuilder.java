package app.background2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

// Request builder whose chained calls keep returning this type
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    @Override
    public final t3.a_2 A() {
        return (GlideRequestBuilder) super.A();
    }

    @Override
    public final RequestBuilder B(t3.f_2 listener) {
        return (GlideRequestBuilder) super.B(listener);
    }

    @Override
    public final RequestBuilder C_4(t3.a_2 options) {
        return (GlideRequestBuilder) super.C_4(options);
    }

    @Override
    public final RequestBuilder F_4() {
        return (GlideRequestBuilder) super.F_4();
    }

    @Override
    public final RequestBuilder I(a3.e_2 model) {
        // The model is passed to L instead of super.I.
        return (GlideRequestBuilder) L(model);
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
    public final RequestBuilder M(m3.d_2 transition) {
        return (GlideRequestBuilder) super.M(transition);
    }

    @Override
    public final t3.a_2 a(t3.a_2 options) {
        // a applies options through C_4, the same path the C_4 override uses.
        return (GlideRequestBuilder) super.C_4(options);
    }

    @Override
    public final t3.a_2 c_5() {
        return (GlideRequestBuilder) super.F_4();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone uses F_4, the same call as c_5, rather than Object.clone.
        return (GlideRequestBuilder) super.F_4();
    }

    @Override
    public final t3.a_2 d(Class resourceClass) {
        return (GlideRequestBuilder) super.d(resourceClass);
    }

    @Override
    public final t3.a_2 e(d3.j_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public final t3.a_2 f(k3.k strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    @Override
    public final t3.a_2 j() {
        // Sets the inherited K flag directly and returns this instance, not a copy.
        K = true;
        return this;
    }

    @Override
    public final t3.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final t3.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final t3.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final t3.a_2 p(int width, int height) {
        return (GlideRequestBuilder) super.p(width, height);
    }

    @Override
    public final t3.a_2 q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public final t3.a_2 t(b3.f_2 option, Object value) {
        return (GlideRequestBuilder) super.t(option, value);
    }

    @Override
    public final t3.a_2 u(b3.e_2 key) {
        return (GlideRequestBuilder) super.u(key);
    }

    @Override
    public final t3.a_2 v() {
        return (GlideRequestBuilder) super.v();
    }

    @Override
    public final t3.a_2 x(Resources.Theme theme) {
        return (GlideRequestBuilder) super.x(theme);
    }

    /**
     * The arguments go straight to the superclass; GlideRequestManager.as supplies the Glide
     * instance, itself and its context.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
