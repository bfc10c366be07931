/*
 * A RecyclerView adapter over a fixed device list. Each row's binding gets its OtherDevice, and
 * the row's click handler is ViewClickHandler built from this adapter, the number 7 and the
 * device. The public onDeviceSelected function forwards to the constructor's lambda.
 */
package devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.minerel.R
import app.minerel.common.model.OtherDevice
import app.minerel.databinding.BaseDeviceItemBinding
import app.ui.accountlist.ViewClickHandler

/**
 * Rows of the set-up-devices list (row_other_device): a tap on a row hands its device to
 * [onDeviceSelected] through ViewClickHandler.
 */
class OtherDeviceAdapter(
    val devices: List<OtherDevice>,
    private val onDeviceSelected: (OtherDevice) -> Unit
) : RecyclerView.Adapter<OtherDeviceAdapter.DeviceViewHolder>() {

    class DeviceViewHolder(val binding: BaseDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inside the body, onDeviceSelected names the constructor's lambda property, not this
     * function, so the call forwards rather than recursing.
     */
    fun onDeviceSelected(device: OtherDevice) = onDeviceSelected.invoke(device)

    /**
     * Inflates with the parent's context, so the row takes the theme of the list it sits in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder =
        DeviceViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_other_device, parent, false)
        )

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.binding.setDevice(device)
        /**
         * Applies the binding now, so a recycled row never flashes the previous device.
         */
        holder.binding.executePendingBindings()
        /**
         * Set again on every bind, so the click always refers to the device now shown in the row.
         */
        holder.itemView.setOnClickListener(ViewClickHandler(this, 7, device))
    }

    override fun getItemCount(): Int = devices.size
}
