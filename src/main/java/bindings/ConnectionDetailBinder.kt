/*
 * Binds one ConnectionInfo to a TextView. A Value entry shows its own value. Any other type shows
 * one of two fixed strings, picked by its status flag. Each of the three cases sets its own text
 * color.
 */
package bindings

import android.widget.TextView
import app.minerel.common.model.ConnectionInfo
import app.minerel.common.model.DetailInfoType
import app.minerel.common.util.extensions.getColorResColor

/**
 * ConnectionDetailBinder sets the connection detail views.
 */
object ConnectionDetailBinder {
    @JvmStatic
    fun bindConnectionDetail(view: TextView, connectionDetail: ConnectionInfo) {
        if (connectionDetail.type == DetailInfoType.Value) {
            view.text = connectionDetail.value
            view.setTextColor(view.context.getColorResColor(2130968886))
        } else {
            // Non-Value entries ignore value. Only status decides which string and color appear.
            if (connectionDetail.status) {
                view.setTextColor(view.context.getColorResColor(2130968927))
                view.text = view.context.getText(2132018797)
            } else {
                view.setTextColor(view.context.getColorResColor(2130968853))
                view.text = view.context.getText(2132018796)
            }
        }
    }
}
