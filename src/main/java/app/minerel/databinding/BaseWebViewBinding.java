package app.minerel.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.minerel.common.util.LollipopFixedWebView;

import binding.BindingComponent;
import binding.ViewBindingBase;

/**
 * Holds a toolbar, a progress bar and a web view for a web screen.
 */
public abstract class BaseWebViewBinding extends ViewBindingBase {
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final LollipopFixedWebView webView;

    public BaseWebViewBinding(BindingComponent bindingComponent, View view, ProgressBar progressBar, Toolbar toolbar, LollipopFixedWebView lollipopFixedWebView) {
        // Passes 0 as the first argument to the base constructor.
        super(0, view, bindingComponent);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = lollipopFixedWebView;
    }
}
