/*
 * A RecyclerView adapter over a fixed list. Each row is a data-binding row whose binding gets its
 * ConnectionInfo, and ViewClickHandler is given this adapter, the number 3 and the item.
 * onConnectionInfo forwards to the constructor's onItemClick lambda and discards whatever it
 * returns.
 */
package connection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.minerel.R
import app.minerel.common.model.ConnectionInfo
import app.minerel.databinding.ConnectionActionBinding
import app.ui.accountlist.ViewClickHandler

/**
 * The home screen's connection details (row_connection_detail); a tap hands the row's
 * ConnectionInfo to [onItemClick].
 */
class ConnectionInfoAdapter(
    private val context: Context,
    private val items: List<ConnectionInfo>,
    private val onItemClick: (ConnectionInfo) -> Any,
) : RecyclerView.Adapter<ConnectionInfoAdapter.ViewHolder>() {

    class ViewHolder(val binding: ConnectionActionBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself. The adapter's
     * own context is used, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_connection_detail, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setConnectionInfo(item)
        /**
         * Applies the binding now rather than on the next frame, so a recycled row never shows its
         * previous item.
         */
        holder.binding.executePendingBindings()
        /**
         * A new handler is set on every bind, so a recycled row's tap always refers to its current
         * item.
         */
        holder.binding.root.setOnClickListener(ViewClickHandler(this, 3, item))
    }

    /**
     * Reads the list held by the adapter; if that list changes, the adapter must be notified
     * before it is shown again.
     */
    override fun getItemCount(): Int = items.size

    fun onConnectionInfo(info: ConnectionInfo) {
        onItemClick(info)
    }
}
