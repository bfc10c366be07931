/*
 * Binds each StorePlan to a data-bound card and routes taps through a ViewClickHandler built with
 * this adapter, 1 and the plan. onPlanSelected then redraws every row and reports the plan, so any
 * highlight must come from each plan's own bound state.
 */
package store

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.minerel.R
import app.minerel.common.model.StorePlan
import app.minerel.databinding.BasePlanItemBinding
import app.ui.accountlist.ViewClickHandler

/**
 * The store plans of the purchase screen, one row_purchase_plan card each. [plans] is the caller's
 * list, not a copy; a tapped plan becomes the only selected one and is passed to [onSelected].
 */
class StorePlanAdapter(
    private val context: Context,
    val plans: List<StorePlan>,
    private val onSelected: (StorePlan) -> Unit
) : RecyclerView.Adapter<StorePlanAdapter.PlanViewHolder>() {

    class PlanViewHolder(val binding: BasePlanItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder =
        PlanViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_purchase_plan, parent, false))

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        /**
         * position indexes plans directly, so the list must not change size without a notify call.
         */
        val plan = plans[position]
        holder.binding.setPlan(plan)
        holder.binding.executePendingBindings()
        /**
         * A new listener is set on each bind, so a recycled row reports the plan it shows now,
         * never an earlier one.
         */
        holder.itemView.setOnClickListener(ViewClickHandler(this, 1, plan))
    }

    override fun getItemCount(): Int = plans.size

    @SuppressLint("NotifyDataSetChanged")
    fun onPlanSelected(plan: StorePlan) {
        // Redraws every row because the previously selected row's position is not tracked here.
        notifyDataSetChanged()
        onSelected(plan)
    }
}
