/*
 * Runs one of several unrelated deferred actions, chosen by key. The constructor stores four
 * untyped values and that key, and run() casts the values to whatever types the chosen branch
 * expects. So the meaning of t, ctx, req and callback depends entirely on key. Code that posts
 * this runnable must pass objects in the order the matching branch casts them, or run() throws
 * ClassCastException.
 */
package app.scheduler

import app.locationlist.LocationsAdapter
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import app.minerel.common.api.Result
import app.minerel.common.model.AccountInfo
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.model.LoggedInUser
import app.minerel.ui.auth.login.LoginViewModel
import app.minerel.ui.locations.ui.LocationsFragment
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.model.WorkGenerationalId

/**
 * Every argument is held as Any so one class can serve every branch, and nothing is checked until
 * run() executes.
 */
class DispatchRunnable(
    val t: Any,
    val ctx: Any,
    val req: Any,
    val callback: Any,
    val key: Int
) : Runnable {
    override fun run() {
        // key selects which deferred action this runnable performs
        when (key) {
            // Kind 0 was datatransport's DefaultScheduler.schedule task, merged in by R8: it reads the
            // scheduler's private fields, and the library runs its own copy, so it is not kept here.
            1 -> {
                val vm = t as LoginViewModel
                // The same callback string is used twice, once to build the VPN-account user from
                // req and once as its own argument, and the final true is passed through
                // unchanged.
                vm.handleLoginSuccess(
                    ctx as Result.Success<AccountInfo>,
                    (req as LoggedInUser).createLoggedInUserForVpnAccount(callback as String),
                    callback as String,
                    true
                )
            }

            2 -> {
                val dlg = t as AlertDialog
                (ctx as LocationsFragment).apply {
                    dlg.dismiss()
                    // After the dialog is dismissed, selectedIndex is incremented and only then is
                    // the reward dialog shown for the given location and item type.
                    selectedIndex++
                    showRewardDialog(req as AtomDataManager.Location, callback as ItemType)
                }
            }

            3 -> {
                val holder = t as LocationsAdapter.LocationViewHolder<*>
                val adapter = ctx as LocationsAdapter<*>
                val vh = req as RecyclerView.ViewHolder
                // The location comes from the holder in t, but the adapter position comes from the
                // holder in req. The listener receives the inverted favorite flag and the free
                // flag.
                val loc = holder.location as AtomDataManager.Location
                adapter.favoriteListener.invoke(
                    loc,
                    !loc.favorite,
                    (vh as LocationsAdapter.LocationViewHolder<*>).bindingAdapterPosition,
                    loc.isFree
                )
                // The icon is picked from the favorite flag of the location passed as callback.
                // That flag is read after the listener has run, so it shows whatever state that
                // object has at this point.
                holder.binding.iconView.setImageDrawable(
                    holder.binding.root.context.getDrawable(
                        if ((callback as AtomDataManager.Location).favorite) 2131231118
                        else 2131231119
                    )
                )
            }

            else -> {
                // Every other key, including 0, takes the WorkManager path. Each scheduler in the
                // list cancels the work by its spec id, and then the same list goes to
                // Schedulers.schedule with the configuration and database.
                val cbs = t as List<Scheduler>
                val work = ctx as WorkGenerationalId
                for (cb in cbs) cb.cancel(work.workSpecId)
                val config = req as Configuration
                val db = callback as WorkDatabase
                Schedulers.schedule(config, db, cbs)
            }
        }
    }

}
