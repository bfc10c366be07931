/*
 * Grades the answer picked in a quiz dialog and rewards a correct one with free connection time.
 * The stored reward total blocks further rewards once it reaches two hours. The checked button's
 * position is compared with correctIndex and colored green or red. A correct answer adds up to
 * fifteen minutes to the stored freemium time and to lastElapsedTime, which is then saved as the
 * reward. When the VPN status is CONNECTED, the fragment's countdown is restarted.
 */
package ui.home

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.minerel.ui.dashboard.ui.home.HomeFragment
import quiz.RadioOptionInfo
import util.ContextUtils

/** Checks the selected quiz answer and grants extra free connection time when it is correct. */
class FreemiumAnswerClickListener(
    val rootView: View,
    val answerGroup: RadioGroup,
    val dialog: AlertDialog,
    val fragment: HomeFragment,
    val answerHolder: RadioOptionInfo
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val homeFragment = fragment
        val answerDialog = dialog
        val option = answerHolder
        // A missing or non-numeric stored reward counts as zero.
        val reward = homeFragment.viewModel.persistenceStorage.reward.toLongOrNull() ?: 0L

        // 2 * 60 * 60 * 1000 is two hours in milliseconds, the reward cap.
        if (reward >= 2 * 60 * 60 * 1000) {
            Toast.makeText(homeFragment.requireContext(), "You already have availed maximum 2 hours of free time!", Toast.LENGTH_LONG).show()
            answerDialog.dismiss()
        } else {
            val checkedAwnserId = answerGroup.checkedRadioButtonId
            // -1 means nothing is checked, so the dialog stays open.
            if (checkedAwnserId == -1) {
                Toast.makeText(homeFragment.requireContext(), "Please select an answer", Toast.LENGTH_SHORT).show()
            } else {
                // Converts the checked view id into its child position so it can match
                // correctIndex.
                val selectedAnswerId = answerGroup.indexOfChild(rootView.findViewById<View>(checkedAwnserId))
                if (selectedAnswerId == option.correctIndex) {
                    (answerGroup.getChildAt(option.correctIndex) as RadioButton).setTextColor(Color.GREEN)

                    var timeIncrement = 15 * 60 * 1000L // 15 minutes in milliseconds

                    // Trims the increment to what is left under the cap. For example, a reward of
                    // 6,600,000 ms leaves 600,000 ms (ten minutes).
                    if (reward + timeIncrement > 2 * 60 * 60 * 1000) {
                        timeIncrement = (2 * 60 * 60 * 1000 - reward).toInt().toLong()
                    }

                    var connectionTimeFreemium = homeFragment.viewModel.persistenceStorage.getConnectionTimeFreemium().toLong()
                    connectionTimeFreemium += timeIncrement

                    // The freemium time is clamped separately because it is stored apart from the
                    // reward.
                    if (connectionTimeFreemium > 2 * 60 * 60 * 1000) {
                        connectionTimeFreemium = 2 * 60 * 60 * 1000L
                    }
                    homeFragment.viewModel.persistenceStorage.setConnectionTimeFreemium(connectionTimeFreemium.toString())
                    homeFragment.viewModel.lastElapsedTime += timeIncrement
                    homeFragment.viewModel.persistenceStorage.reward = homeFragment.viewModel.lastElapsedTime.toString()

                    // Cancelling first stops the old countdown before a new one starts from the
                    // updated time.
                    if (homeFragment.viewModel.getVpnStatus() == "CONNECTED") {
                        homeFragment.countDownTimer?.cancel()
                        homeFragment.countDownTimer = null

                        ContextUtils.runOnFragment(homeFragment) { StartCountdownAction(connectionTimeFreemium, homeFragment).invoke() }
                    }
                    homeFragment.updateTimerText(connectionTimeFreemium)
                } else {
                    (answerGroup.getChildAt(selectedAnswerId) as RadioButton).setTextColor(Color.RED)
                }

                // Delays dismissal one second so the green or red color stays visible.
                Handler(Looper.getMainLooper()).postDelayed({
                    answerDialog.dismiss()
                }, 1000)
            }
        }
    }
}
