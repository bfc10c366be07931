/*
 * Every constructor passes its context through fixedContext before WebView's own constructor runs,
 * because the context cannot be swapped once the view exists.
 */
package app.minerel.common.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that can be inflated on Android 5.0-5.1, whose WebView fails on an app context with a
 * changed configuration: there it is given a context with the default configuration.
 */
class LollipopFixedWebView : WebView {
    constructor(context: Context) : super(fixedContext(context))
    constructor(context: Context, attrs: AttributeSet?) : super(fixedContext(context), attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(fixedContext(context), attrs, defStyleAttr)

    private companion object {
        // A companion function, so it can be called in the super() argument before the instance
        // exists. Only API 21 and 22 are affected; elsewhere the given context is used as is.
        fun fixedContext(context: Context): Context =
            if (Build.VERSION.SDK_INT in 21..22) context.createConfigurationContext(Configuration()) else context
    }
}
