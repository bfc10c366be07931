/*
 * Shows a web page whose address and toolbar title come from intent extras. onCreate clears stored
 * web data, sets the status bar icon style from the is_light_theme flag, configures the WebView
 * and loads the starting URL. It then observes the view model's urlLiveData, so any URL posted
 * later replaces the page. The back key and the toolbar item with the checked id share one rule:
 * they step back through the WebView history and finish the activity only when there is nothing
 * left to go back to.
 */
package app.minerel.ui.webview

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import app.minerel.R
import app.minerel.common.util.clearWebViewData
import app.minerel.databinding.BaseWebViewBinding
import base.BaseActivity
import web.AppWebViewClient
import web.WebViewViewModel

class WebViewActivity : BaseActivity() {

    var binding: BaseWebViewBinding? = null
    /**
     * Starts as an empty string and is replaced only by a non-empty web_view_uri extra. A missing
     * or empty extra therefore leaves the empty string to be passed to loadUrl.
     */
    var url: String? = ""
    private val viewModel: WebViewViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<BaseWebViewBinding>(this, R.layout.base_web_view)
        // Runs before any page is loaded, so the first load starts from cleared data.
        clearWebViewData(this, binding!!.webView)
        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = resources.getBoolean(R.bool.is_light_theme)
        // Any exception while setting the title or the action bar is swallowed so the page still
        // loads. The check after this block sets the up arrow again if an action bar exists.
        try {
            binding?.toolbar?.title = intent.getStringExtra("web_view_title")
            setSupportActionBar(binding?.toolbar!!)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } catch (unused: Exception) {
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("web_view_uri"))) {
            url = intent.getStringExtra("web_view_uri")
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        binding!!.webView.scrollBarStyle = 33554432
        binding!!.webView.settings.builtInZoomControls = false
        binding!!.webView.settings.setSupportZoom(false)
        binding!!.webView.settings.displayZoomControls = false
        binding!!.webView.settings.useWideViewPort = true
        binding!!.webView.settings.loadWithOverviewMode = true
        binding!!.webView.settings.useWideViewPort = true
        binding!!.webView.settings.javaScriptEnabled = true
        binding!!.webView.settings.cacheMode = 2
        binding!!.progressBar.visibility = View.VISIBLE
        // The client is attached before loadUrl so that it also handles the first page load.
        binding!!.webView.webViewClient = AppWebViewClient(this)
        binding!!.webView.loadUrl(url!!)
        binding!!.progressBar.visibility = View.GONE
        // The observer is bound to this activity's lifecycle, and each URL it receives replaces
        // the current page.
        viewModel.urlLiveData.observe(this) { newUrl ->
            binding?.webView?.loadUrl(newUrl)
        }
    }

    override fun onKeyDown(i: Int, keyEvent: KeyEvent): Boolean {
        // Only an event with action 0 and key code 4 is handled here. Any other combination goes
        // to the superclass.
        if (keyEvent.action != 0 || i != 4) {
            return super.onKeyDown(i, keyEvent)
        }
        // WebView history takes priority, so the activity finishes only once no back step remains.
        // The event is consumed in both cases.
        if (binding!!.webView.canGoBack()) {
            binding!!.webView.goBack()
        } else {
            finish()
        }
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Applies the same back-or-finish rule as onKeyDown to the item with this id. Other items
        // go to the superclass.
        if (menuItem.itemId != 16908332) {
            return super.onOptionsItemSelected(menuItem)
        }
        if (binding!!.webView.canGoBack()) {
            binding!!.webView.goBack()
        } else {
            finish()
        }
        return true
    }

    companion object {
        /** Result extra holding the [app.minerel.common.model.DeepLinkData] of the sign-in redirect. */
        const val DEEP_LINK_KEY = "deep_link_data"
    }
}
