/*
 * Subclass of t3.g_2 whose overrides call the superclass and cast the result to
 * GlideRequestOptions, keeping chained option calls typed as this class. GlideRequestManager.v
 * uses applyOptions to convert options of other types. clone and c_5 share one superclass call. j
 * sets the inherited K flag itself and returns this instance.
 */
package app.background2;

import android.content.res.Resources;

// Request options whose chained calls keep returning this type
public final class GlideRequestOptions extends t3.g_2 {
    @Override
    public final t3.a_2 A() {
        return (GlideRequestOptions) super.A();
    }

    public final GlideRequestOptions applyOptions(t3.g_2 options) {
        // Merges the given options through the superclass a; GlideRequestManager.v calls this on a
        // fresh instance.
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final t3.a_2 a(t3.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final t3.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final t3.a_2 c_5() {
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone goes through c_5 rather than Object.clone.
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    public final t3.a_2 d(Class resourceClass) {
        return (GlideRequestOptions) super.d(resourceClass);
    }

    @Override
    public final t3.a_2 e(d3.j_2 strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public final t3.a_2 f(k3.k strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    public final t3.a_2 j() {
        // Sets K directly and returns this instance instead of calling the superclass.
        K = true;
        return this;
    }

    @Override
    public final t3.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final t3.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final t3.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final t3.a_2 p(int width, int height) {
        return (GlideRequestOptions) super.p(width, height);
    }

    @Override
    public final t3.a_2 q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public final t3.a_2 t(b3.f_2 option, Object value) {
        return (GlideRequestOptions) super.t(option, value);
    }

    @Override
    public final t3.a_2 u(b3.e_2 key) {
        return (GlideRequestOptions) super.u(key);
    }

    @Override
    public final t3.a_2 v() {
        return (GlideRequestOptions) super.v();
    }

    @Override
    public final t3.a_2 x(Resources.Theme theme) {
        return (GlideRequestOptions) super.x(theme);
    }
}
