/*
 * Displays a QR code built from the barCodeUrl extra, titled with the description extra. When
 * there is no intent, no extras or no description, it falls back to a default subtitle string.
 * createQrCodeBitmap turns the URL into a bitmap that Glide loads into the icon view. The action
 * button just closes the screen, and on TV devices its text colour follows focus.
 */
package app.minerel.ui.qr

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import app.minerel.login.createQrCodeBitmap
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import app.minerel.databinding.AbstractButtonBinding as ActivityMultifactorQrLoginBinding
import qrcode.QRCodeActivityBase

/**
 * This activity shows Qr code set in Extra bundle
 */
@AndroidEntryPoint
class QRCodeActivity : QRCodeActivityBase() {
    lateinit var binding: ActivityMultifactorQrLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_multifactor_qr_login,
            null,
            false,
        )
        setContentView(binding.root)
        // Any missing link in intent, extras or description picks the default title, so the else
        // branch is reached only when a description exists.
        if (intent == null || intent.extras == null || intent.extras!!.getString("description") == null) {
            binding.titleView.text = getString(R.string.email_subtitle)
        } else {
            intent.extras!!.getString("description")?.let {
                binding.titleView.text = it
            }
        }

        // Without barCodeUrl no bitmap is created and the icon view is left as inflated.
        val url = intent?.extras?.getString("barCodeUrl")
        if (url != null) {
            val bitmap = createQrCodeBitmap(url)

            // Create a Glide request
            Glide.with(this)
                .load(bitmap)
                .into(binding.iconView)
        }
        // actionButton is nullable in this binding, so the listeners attach only when the view is
        // present.
        binding.actionButton?.setOnClickListener {
            finish()
        }
        if (DeviceUtil.isAndroidTVDevice(this)) {
            binding.actionButton?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.actionButton?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.purple,
                        ),
                    )
                } else {
                    binding.actionButton?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.white,
                        ),
                    )
                }
            }
        }
    }
}
