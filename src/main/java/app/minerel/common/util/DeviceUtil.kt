/*
 * Reports whether the UI mode is television, which DecryptKey uses to choose its RSA key.
 */
package app.minerel.common.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

object DeviceUtil {
  fun isAndroidTVDevice(context: Context): Boolean {
    val uiModeManager: UiModeManager =
      context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
  }
}
