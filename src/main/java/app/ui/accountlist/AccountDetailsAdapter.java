/*
 * RecyclerView adapter that shows one data-bound row for each AccountDetailsRowModel in the list
 * it is given. onCreateViewHolder inflates the row and stores its binding in a RowViewHolder.
 * onBindViewHolder sets the model on the binding and puts two RowClickListeners on the row, one on
 * the button and one on the card, and both send the row's action slug to actionListener. The
 * adapter keeps the caller's list rather than a copy, so changes appear only after the adapter is
 * notified.
 */
package app.ui.accountlist;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import accountdetails.AccountRowListener;

import app.minerel.common.model.AccountDetailsRowModel;

import app.minerel.databinding.AccountRowBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AccountDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Same list object the caller passed in; its size is the item count and positions index into
     * it directly.
     */
    public final ArrayList<AccountDetailsRowModel> rowModels;

    /**
     * Unlike rowModelList, this is not null-checked in the constructor.
     */
    public final AccountRowListener actionListener;

    public AccountDetailsAdapter(ArrayList<AccountDetailsRowModel> rowModelList, AccountRowListener actionListener) {
        Intrinsics.checkNotNullParameter(rowModelList, "rowModelList");
        this.rowModels = rowModelList;
        this.actionListener = actionListener;
    }

    @Override
    public final int getItemCount() {
        return this.rowModels.size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;

        Object obj = this.rowModels.get(position);
        // A null entry at this position throws here instead of binding an empty row.
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");

        AccountDetailsRowModel accountDetailsRowModel = (AccountDetailsRowModel) obj;
        AccountRowBinding accountRowBinding = rowViewHolder.binding;
        accountRowBinding.setModel(accountDetailsRowModel);
        // Applies the model to the views now rather than on the next frame, so the row holds the
        // right data when RecyclerView measures it.
        accountRowBinding.executePendingBindings();
        // Argument order selects the mode: the button gets mode 0, which reports every click, and
        // the card gets mode 1, which reports a click only when getContainerClickable() is true.
        // New listeners on each bind replace those left over from a recycled row.
        accountRowBinding.button.setOnClickListener(new RowClickListener(this, accountDetailsRowModel));
        accountRowBinding.card.setOnClickListener(new RowClickListener(accountDetailsRowModel, this));
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i9) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), 2131558627, parent, false, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        AccountRowBinding accountRowBinding = (AccountRowBinding) inflate;
        RowViewHolder viewHolder2 = new RowViewHolder(accountRowBinding.getRoot());
        // Set after construction, and onBindViewHolder depends on it being non-null.
        viewHolder2.binding = accountRowBinding;

        return viewHolder2;
    }

    /**
     * Plain holder whose binding field is assigned by onCreateViewHolder right after it is
     * created.
     */
    public static final class RowViewHolder extends RecyclerView.ViewHolder {

        public AccountRowBinding binding;

        public RowViewHolder(View itemView) {
            super(itemView);
        }
    }
}
