/*
 * Holds the progress bar, toolbar and web view of a web screen, so that subclasses such as
 * ActivityWebBinding can hand them over after mapping the layout. No observable fields are
 * tracked.
 */
package app.minerel.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.minerel.common.util.LollipopFixedWebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseWebViewBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    /**
     * Typed as LollipopFixedWebView, so the layout must use that class for the cast in the
     * subclass to succeed.
     */
    public final LollipopFixedWebView webView;

    public BaseWebViewBinding(DataBindingComponent bindingComponent, View view, ProgressBar progressBar, Toolbar toolbar, LollipopFixedWebView lollipopFixedWebView) {
        super(bindingComponent, view, 0);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = lollipopFixedWebView;
    }
}
