/*
 * Shows a QR code for a subscription link, choosing both the link and the screen texts from the
 * user state in the view model's userRepository. A user who is logged in but unpaid gets the
 * pricing page with coupon wording. Everyone else gets the payment_link string with discount
 * wording. The action button opens the screen imported as SubscriptionActivity, the card opens the
 * dashboard, and each of them then finishes this activity.
 */
package app.minerel.ui.qr

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import app.minerel.ui.dashboard.DashboardActivity
import app.minerel.ui.auth.AuthActivity as SubscriptionActivity
import app.minerel.login.createQrCodeBitmap
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import app.minerel.databinding.AbstractButtonCardBinding as ActivityQrSubscriptionBinding
import qrcode.QRCodeSubscriptionActivityBase
import qrcode.QRCodeSubscriptionViewModel

/**
 * This activity shows a Qr code for the subscription page
 */
@AndroidEntryPoint
class QRCodeSubscriptionActivity : QRCodeSubscriptionActivityBase() {
    lateinit var binding: ActivityQrSubscriptionBinding

    private val viewModel: QRCodeSubscriptionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_qr_subscription,
            null,
            false,
        )
        setContentView(binding.root)

        intent?.extras?.getString("barCodeUrl")

        // Both checks must hold for the pricing link. For example, a logged-out unpaid user, or a
        // logged-in paid user, falls into the payment_link branch.
        val url = if (viewModel.userRepository.isUserUnPaid() && viewModel.userRepository.isUserLoggedIn()) {
            binding.subtitleView.text = getString(R.string.msg_apply_coupon)
            binding.titleView.text = getString(R.string.label_open)
            "https://provider.example/pricing/"
        } else {
            binding.subtitleView.text = getString(R.string.msg_get_discount)
            binding.titleView.text = getString(R.string.btn_subscribe)
            getString(R.string.payment_link)
        }

        if (url != null) {
            // Whichever link was chosen is encoded into a bitmap and loaded into the icon view
            // through Glide.
            val bitmap = createQrCodeBitmap(url)

            // Create a Glide request
            Glide.with(this)
                .load(bitmap)
                .into(binding.iconView)
        }
        binding.actionButton?.setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    SubscriptionActivity::class.java,
                ),
            )
            // finish() removes this screen, so going back from the opened screen does not return
            // to the QR code.
            finish()
        }
        if (DeviceUtil.isAndroidTVDevice(this)) {
            // On TV the action button's text turns purple while focused and white when focus
            // leaves.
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
        // The card leads to the dashboard without task-clearing flags, and finish() then drops
        // this screen from the back stack.
        binding.cardView?.setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    DashboardActivity::class.java,
                ),
            )
            finish()
        }
    }
}
