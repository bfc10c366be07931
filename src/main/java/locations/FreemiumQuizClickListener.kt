/*
 * Handles the answer button of a reward quiz dialog. It first refuses once the stored reward total
 * has reached the cap, then checks the checked radio option against holder.correctIndex. A correct
 * answer colors that option green and adds up to 15 minutes to two values: the stored freemium
 * connection time, and the view model's running reward total, which is written back to persistence
 * storage. A wrong answer colors the chosen option red. After either answer, the fragment's
 * question index moves on and the reward dialog reopens for the same location and item type.
 */
package locations

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.inventory.ItemType
import app.minerel.ui.locations.ui.LocationsFragment
import quiz.RadioOptionInfo

class FreemiumQuizClickListener(
        val view: View,
        val radioGroup: RadioGroup,
        val dialog: AlertDialog,
        val location: AtomDataManager.Location,
        val via: ItemType,
        val fragment: LocationsFragment,
        val holder: RadioOptionInfo
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // Rewarded free time is capped at two hours in total.
            val maxMillis = 2L * 60L * 60L * 1000L
            // The stored reward is a string; an empty or non-numeric value counts as zero for both
            // the cap check and the top-up below.
            val reward = fragment.viewModel.persistenceStorage.reward.toLongOrNull() ?: 0L
            if (reward >= maxMillis) {
                Toast.makeText(
                    fragment.requireContext(),
                    "You already have availed maximum 2 hours of free time!",
                    Toast.LENGTH_LONG,
                ).show()
                // Only the dialog is closed here; unlike the answer paths, no next question is
                // scheduled.
                dialog.dismiss()
                return
            }

            val selectedId = radioGroup.checkedRadioButtonId
            // -1 is RadioGroup's value for no checked button; the dialog stays open so the user
            // can still pick one.
            if (selectedId == -1) {
                Toast.makeText(fragment.requireContext(), "Please select an answer", Toast.LENGTH_SHORT)
                    .show()
                return
            }

            // The checked id is turned into its view and then into its position in the group,
            // because correctIndex is compared as a child index, not as a view id.
            val selectedView = this.view.findViewById<View>(selectedId)
            val selectedIndex = radioGroup.indexOfChild(selectedView)

            if (selectedIndex == holder.correctIndex) {
                val correct = radioGroup.getChildAt(holder.correctIndex) as RadioButton
                correct.setTextColor(Color.GREEN)

                // 15 minutes in milliseconds, trimmed so the total stays within the cap: with
                // 6,600,000 ms (1 h 50 min) already stored, only 600,000 ms (10 min) is added.
                var rewardToAdd = 15 * 60 * 1000L
                if (reward + rewardToAdd > maxMillis) {
                    rewardToAdd = (maxMillis - reward).toInt().toLong()
                }

                // The freemium time gets the same top-up but is clamped to the cap on its own,
                // because it is a separate stored value from the reward total.
                val freemium = fragment.viewModel.persistenceStorage.getConnectionTimeFreemium().toLong()
                val newFreemium = (freemium + rewardToAdd).let {
                    if (it > maxMillis) maxMillis else it
                }

                fragment.viewModel.persistenceStorage.setConnectionTimeFreemium(newFreemium.toString())
                val viewModel = fragment.viewModel
                // The stored reward string is rewritten from the view model's totalReward after
                // the addition, so the next click reads the sum computed here.
                viewModel.totalReward += rewardToAdd
                viewModel.persistenceStorage.reward = viewModel.totalReward.toString()
            } else {
                val wrong = radioGroup.getChildAt(selectedIndex) as RadioButton
                wrong.setTextColor(Color.RED)
            }

            // The 1-second delay lets the green or red answer color show; then the dialog closes
            // and the next question opens.
            Handler(Looper.getMainLooper()).postDelayed({
                dialog.dismiss()
                // The index is advanced before showRewardDialog runs, so that call already sees
                // the new value.
                fragment.selectedIndex++
                fragment.showRewardDialog(location, via)
            }, 1000)
        }

    }
