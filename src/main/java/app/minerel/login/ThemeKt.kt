package app.minerel.login

import android.content.Context
import android.content.res.Configuration

/**
 * True unless the context's configuration is in night mode.
 */
fun Context.isLightTheme(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
