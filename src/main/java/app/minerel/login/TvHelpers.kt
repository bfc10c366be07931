/*
 * Holds helpers for a TV login screen. One turns a string into a black-and-white QR bitmap, and
 * two others test whether the device is a Fire TV or is running in television UI mode. Another
 * checks whether notification posting is granted, and the last builds and shows a confirm dialog
 * with one or two buttons.
 */
package app.minerel.login

import android.app.UiModeManager
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

@Throws(WriterException::class)
fun createQrCodeBitmap(qrString: String): Bitmap {
    // The encode call throws WriterException on failure, such as content too long, and the @Throws
    // annotation exposes it to Java callers.
    val writer = MultiFormatWriter()
    // The matrix is square, 660 on each side.
    val bitMatrix = writer.encode(qrString, BarcodeFormat.QR_CODE, 660, 660)

    val width = bitMatrix.width
    val height = bitMatrix.height
    val pixels = IntArray(width * height)

    for (y in 0 until height) {
        for (x in 0 until width) {
            // Pixels are stored row by row, so with width 660 the point (3, 2) lands at index
            // 2*660+3 = 1323.
            pixels[y * width + x] = if (bitMatrix[x, y]) Color.BLACK else Color.parseColor("#FFFFFF")
        }
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // The offset is 0 and the stride equals width because the array holds exactly one tightly
    // packed copy of the matrix.
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

    return bitmap
}

fun isFireTv(context: Context): Boolean {
    // This is true if the model string matches exactly or the system reports that feature; either
    // alone is enough.
    return Build.MODEL == "AFTN" ||
            context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")
}

fun isAndroidTv(context: Context): Boolean {
    return (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
        .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

fun hasNotificationPermission(context: Context): Boolean {
    // A result of 0 means the check succeeded
    return ContextCompat.checkSelfPermission(
        context,
        android.Manifest.permission.POST_NOTIFICATIONS
    ) == 0
}

fun showConfirmDialog(
    context: Context,
    title: String,
    message: String,
    positiveText: String,
    onPositive: () -> Unit,
    negativeText: String?,
    onNegative: (() -> Unit)?
) {
    val builder = MaterialAlertDialogBuilder(context, 2132083045)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> onPositive() }

    // The negative button is added only when negativeText is non-null; if onNegative is null, the
    // button still closes the dialog but runs nothing.
    negativeText?.let { neg ->
        builder.setNegativeButton(neg) { _, _ -> onNegative?.invoke() }
    }

    val dialog = builder.create()
    dialog.apply {
        // Button colours are set in the show listener because getButton returns the buttons only
        // once the dialog has been shown, and the safe calls skip an absent negative button.
        setOnShowListener {
            val textColor = if (!context.isLightTheme()) Color.WHITE else Color.BLACK

            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                setTextColor(textColor)
            }

            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
                setTextColor(textColor)
            }
        }
    }

    dialog.show()
}
