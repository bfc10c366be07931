/*
 * Shows the VPN permission screen, starts the permission request through the view model's atom
 * when the main content is clicked, and sends the user on based on the outcome. Results come back
 * in onActivityResult under request code 1001. One result code goes straight to the dashboard. The
 * other shows a warning dialog that leads to wireless settings or power-saver settings, depending
 * on whether always-on VPN is set. The view model is handed to the base class as authSession on
 * every resume, and on TV devices the clickable content changes text colour with focus.
 */
package app.minerel.ui.permissions.vpnpermission

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.minerel.R
import app.minerel.common.util.DeviceUtil
import app.minerel.ui.dashboard.DashboardActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.minerel.databinding.ActivityVpnPermissionBinding
import permission.VpnPermissionActivityBase
import permission.VpnPermissionViewModel

/**
 * This is permission activity which shows vpn permissions to user
 */
@AndroidEntryPoint
class VpnPermissionActivity : VpnPermissionActivityBase() {
    private lateinit var binding: ActivityVpnPermissionBinding
    private val viewModel by viewModels<VpnPermissionViewModel>()

    companion object {
        // Result codes that onActivityResult acts on only when they come with request code 1001;
        // any other pairing is ignored.
        private const val ACTIVITY_RESULT_VPN_DISCONNECTST = 1002
        private const val ACTIVITY_RESULT_VPN_DISCONNECTED = 1003
    }

    private fun openDashboard() {
        val intent = Intent(this, DashboardActivity::class.java)
        // NEW_TASK with CLEAR_TASK drops the existing task so the dashboard becomes its root, and
        // the isComingFromVpnPermission extra tells it where the user came from.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtras(bundleOf(Pair("isComingFromVpnPermission", true)))
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back always ends in the dashboard, after the default back handling has run.
        openDashboard()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == ACTIVITY_RESULT_VPN_DISCONNECTST) {
            openDashboard()
        } else if (requestCode == 1001 && resultCode == ACTIVITY_RESULT_VPN_DISCONNECTED) {
            // With always-on VPN set, the user is pointed to wireless settings. Otherwise they are
            // pointed to power-saver settings. Both dialogs only close on their negative button.
            if (viewModel.atom.isVpnAlwaysOn()) {
                MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.title_warning))
                    .setMessage(getString(R.string.msg_always_on_enable))
                    .setPositiveButton(getString(R.string.btn_ok)) { dialog, _ ->
                        this.openWirelessSetting()
                        dialog.cancel()
                    }
                    .setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
            } else {
                MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.title_warning))
                    .setMessage(getString(R.string.msg_run_in_background))
                    .setPositiveButton(getString(R.string.btn_settings)) { dialog, _ ->
                        this.openPowerSaverSetting()
                        dialog.cancel()
                    }
                    .setNegativeButton(getString(R.string.btn_later)) { dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
            }
        }
    }

    override fun onResume() {
        // Assigned before super.onResume() so the base class's resume logic already sees this view
        // model.
        authSession = viewModel
        super.onResume()
    }

    @SuppressLint("StringFormatInvalid")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVpnPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.fkHomeContent.setOnClickListener {
            viewModel.atom.requestVpnPermission(this)
        }
        binding.btnSkip.setOnClickListener {
        }
        if (DeviceUtil.isAndroidTVDevice(this))
        {
            // On TV, focus rather than touch marks the active control, so the text turns purple
            // while focused and white otherwise.
            binding.fkHomeContent.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.fkHomeContent.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.purple,
                        ),
                    )
                } else {
                    binding.fkHomeContent.setTextColor(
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
