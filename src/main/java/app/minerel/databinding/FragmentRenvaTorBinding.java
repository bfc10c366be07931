/*
 * Declares the shared fields and factory methods for the fragment_f_a_login binding, while
 * concrete subclasses supply the looked-up views through the protected constructor. Every inflate
 * and bind overload funnels into ViewDataBinding's inflateInternal or bind with the same layout
 * id. When no component is given, DataBindingUtil's default component is used, and the data
 * binding library returns the concrete subclass.
 */
package app.minerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.minerel.R;

/**
 * The binding compiler's base class for the fragment_f_a_login layout (device-code sign-in). The
 * default variant is FragmentRenvaTorBindingImpl, the television variant FragmentRenvaTorTvBinding;
 * a view that a variant lacks stays null.
 */
public abstract class FragmentRenvaTorBinding extends ViewDataBinding {
    public final ImageView imgHex;
    public final AppCompatTextView ivQr;
    public final AppCompatTextView lnLeft;
    public final ProgressBar pbLoading;
    public final ProgressBar progressCircular;
    public final AppCompatImageView tvTitle;
    public final TextView tvUserCode;
    public final TextView tvUserOtp;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the default variant
     * passes 0.
     */
    protected FragmentRenvaTorBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgHex, AppCompatTextView ivQr, AppCompatTextView lnLeft, ProgressBar pbLoading, ProgressBar progressCircular, AppCompatImageView tvTitle, TextView tvUserCode, TextView tvUserOtp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgHex = imgHex;
        this.ivQr = ivQr;
        this.lnLeft = lnLeft;
        this.pbLoading = pbLoading;
        this.progressCircular = progressCircular;
        this.tvTitle = tvTitle;
        this.tvUserCode = tvUserCode;
        this.tvUserOtp = tvUserOtp;
    }

    public static FragmentRenvaTorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRenvaTorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The result is cast on the assumption that the inflated layout is fragment_f_a_login.
        // attachToRoot is forwarded, so here the library performs the attach rather than an
        // explicit addView.
        return ViewDataBinding.<FragmentRenvaTorBinding>inflateInternal(inflater, R.layout.fragment_f_a_login, root, attachToRoot, component);
    }

    public static FragmentRenvaTorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRenvaTorBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given, so the result is never attached and its root gets no layout params
        // from a parent.
        return ViewDataBinding.<FragmentRenvaTorBinding>inflateInternal(inflater, R.layout.fragment_f_a_login, null, false, component);
    }

    public static FragmentRenvaTorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRenvaTorBinding bind(View view, Object component) {
        // The generic result is cast to this base type; the object that comes back is whichever
        // variant matches the view.
        return (FragmentRenvaTorBinding) bind(component, view, R.layout.fragment_f_a_login);
    }
}
