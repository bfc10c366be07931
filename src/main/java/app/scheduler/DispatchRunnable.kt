package app.scheduler

import app.locationlist.LocationsAdapter
import androidx.appcompat.app.d_2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import app.minerel.common.api.Result
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.model.LoggedInUser
import app.minerel.ui.auth.login.LoginViewModel
import app.minerel.ui.locations.ui.LocationsFragment
import accountdetails.SchedulerTask
import tasks.CompletionCallback
import transport.EventContext
import transport.TransportEvent
import workscheduler.ExecutionListener
import workscheduler.WorkSchedulerHelper
import workspec.WorkSpecWrapper

/**
 * One Runnable type carries several deferred actions; the four untyped fields are cast per key, so
 * each key needs its own argument order.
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
            0 -> {
                val tr = t as TransportRuntime
                val event = ctx as TransportEvent
                val backendName = event.backendName
                val cb = req as CompletionCallback
                val context = callback as EventContext
                val log = TransportRuntime.logger
                try {
                    // An unknown backend name fails the callback with IllegalArgumentException
                    // instead of throwing, and nothing is queued.
                    val backend = tr.backends[backendName]
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        log.warning(message)
                        cb.complete(IllegalArgumentException(message))
                        return
                    }
                    val eventInternal = backend.decorate(context)
                    // The callback reports only that the task was handed to the executor, not that
                    // the event was sent.
                    tr.executor.execute(SchedulerTask(tr, event, eventInternal, 1))
                    cb.complete(null)
                } catch (e: Exception) {
                    // Any exception from lookup, decorate or execute goes to the callback, so
                    // callers see a single completion either way.
                    log.warning("Error scheduling event ${e.message}")
                    cb.complete(e)
                }
            }

            1 -> {
                val vm = t as LoginViewModel
                vm.completeLogin(
                    ctx as Result.Success<*>,
                    (req as LoggedInUser).createLoggedInUserForVpnAccount(callback as String),
                    callback as String,
                    true
                )
            }

            2 -> {
                val dlg = t as d_2
                (ctx as LocationsFragment).apply {
                    // The dialog is dismissed before the index advances, so the reward dialog
                    // opens on the next selection.
                    dlg.dismiss()
                    selectedIndex++
                    showRewardDialog(req as AtomDataManager.Location, callback as ItemType)
                }
            }

            3 -> {
                val holder = t as LocationsAdapter.LocationViewHolder
                val adapter = ctx as LocationsAdapter
                val vh = req as RecyclerView.ViewHolder
                val loc = holder.item as AtomDataManager.Location
                // The listener gets the toggled value, so it sees the state the user asked for,
                // not the current one.
                adapter.favoriteListener.onFavoriteChanged(
                    loc,
                    !loc.favorite,
                    (vh as LocationsAdapter.LocationViewHolder).b(),
                    loc.isFree()
                )
                // The icon follows the favorite flag of the Location in callback, which may differ
                // from the holder's item.
                holder.binding.iconView.setImageDrawable(
                    holder.binding.container.context.getDrawable(
                        if ((callback as AtomDataManager.Location).favorite) 2131231118
                        else 2131231119
                    )
                )
            }

            else -> {
                val cbs = t as List<ExecutionListener>
                val work = ctx as WorkSpecWrapper
                // Every listener cancels this work spec before scheduling runs, so none keeps a
                // stale copy.
                for (cb in cbs) cb.cancel(work.workSpecId)
                val config = req as Configuration
                val db = callback as WorkDatabase
                WorkSchedulerHelper.schedule(config, db, cbs)
            }
        }
    }

}
