/*
 * Click handler that sends an account row model's action slug to its adapter's actionListener. The
 * two constructors take the same types in opposite order, and that order sets the mode: adapter
 * first gives mode 0, model first gives mode 1. The adapter uses mode 0 for a row's button and
 * mode 1 for its card.
 */
package app.ui.accountlist;

import android.view.View;

import app.minerel.common.model.AccountDetailsRowModel;

import kotlin.jvm.internal.Intrinsics;

public final class RowClickListener implements View.OnClickListener {
    public final int mode;
    public final AccountDetailsAdapter owner;
    public final AccountDetailsRowModel model;

    // mode 0: forwards the row's action slug on every click
    public RowClickListener(AccountDetailsAdapter adapter, AccountDetailsRowModel model) {
        this.mode = 0;
        this.owner = adapter;
        this.model = model;
    }

    // mode 1: forwards the row's action slug only when its container is clickable
    public RowClickListener(AccountDetailsRowModel model, AccountDetailsAdapter adapter) {
        this.mode = 1;
        this.model = model;
        this.owner = adapter;
    }


    @Override
    public final void onClick(View view) {
        // Any mode other than 0 falls to the default branch. That branch reads
        // getContainerClickable() on each click, so a change to the model after binding still
        // takes effect.
        switch (mode) {
            case 0: {
                AccountDetailsAdapter adapter = owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.actionListener.invoke(model.getActionSlug());
                break;
            }

            default: {
                AccountDetailsRowModel model = this.model;
                AccountDetailsAdapter adapter = owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                if (model.getContainerClickable()) {
                    adapter.actionListener.invoke(model.getActionSlug());
                }
            }
        }
    }

}
