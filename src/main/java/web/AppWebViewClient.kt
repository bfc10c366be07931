/*
 * Watches every navigation inside a WebView and intercepts only a link whose scheme equals
 * DEEP_LINK_PREFIX, so ordinary web links still load in the page.
 */
package web

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.minerel.common.model.DeepLinkData
import app.minerel.common.util.DEEP_LINK_PREFIX
import app.minerel.ui.webview.WebViewActivity

/**
 * Web client of the sign-in pages: the redirect to the app's own scheme ends the page, and the
 * activity returns RESULT_OK with the redirect's `code` as [DeepLinkData].
 */
class AppWebViewClient(private val activity: Activity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        // Returning false lets the WebView load the link itself. An https link, for example, keeps
        // loading normally.
        if (uri.scheme != DEEP_LINK_PREFIX) return false
        // getQueryParameter returns null when the link has no code parameter, so DeepLinkData can
        // receive null here.
        val data = Intent().putExtra(WebViewActivity.DEEP_LINK_KEY, DeepLinkData(uri.getQueryParameter("code")))
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
        // True tells the WebView not to load the link, since the activity is already finishing.
        return true
    }
}
