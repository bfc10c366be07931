/*
 * Wipes one WebView's own state, plus the process-wide web storage, cookies and HTTP auth logins,
 * so every WebView in the app loses those.
 */
package app.minerel.common.util

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewDatabase

/** Clears what earlier pages left: cache, history, form data, web storage, cookies, saved logins. */
fun clearWebViewData(context: Context, webView: WebView) {
    webView.clearCache(true)
    webView.clearHistory()
    webView.clearFormData()
    WebStorage.getInstance().deleteAllData()
    // Removal is asynchronous, and the null callback means no result is awaited.
    CookieManager.getInstance().removeAllCookies(null)
    CookieManager.getInstance().flush()
    WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword()
}
