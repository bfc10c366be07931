/*
 * Updates the checked state of VPN accounts in a picker dialog when an item is tapped, for either
 * the account details activity (kind 0) or the home fragment (any other kind). Both branches run
 * the same steps against the owner's selectedPosition field, which records the currently checked
 * row and is -1 when none is. The tapped account is stored in accountHolder so that code sharing
 * that reference can read the pick. The adapter is then given the updated list and redrawn.
 */
package accountdetails;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import app.minerel.common.model.UserResponse;
import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import connection.LoginBaseFragment;

import java.util.ArrayList;

import app.accounts.VpnAccountAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Item click handler of the VPN account picker: checks the tapped account,
 * unchecks the previously selected one, refreshes the adapter and enables the
 * dialog's positive button only when the selection differs from the initial one.
 */
public final class AccountSelectListener implements AdapterView.OnItemClickListener {

    /**
     * 0 casts owner to AccountDetailsActivity and any other value casts it to HomeFragment, so
     * owner must match kind or a ClassCastException follows.
     */
    public final int kind;
    public final ObjectRef accountHolder;
    public final ArrayList<UserResponse.VpnAccount> accounts;
    public final Object owner;
    public final ObjectRef dialogHolder;
    /**
     * Position that was checked when the picker opened; each tap is compared against it to set the
     * positive button.
     */
    public final int selectedIndex;
    public final VpnAccountAdapter adapter;

    public AccountSelectListener(ObjectRef accountHolder,
                                 ArrayList<UserResponse.VpnAccount> accounts,
                                 Object owner,
                                 ObjectRef dialogHolder,
                                 int selectedIndex,
                                 VpnAccountAdapter adapter,
                                 int kind) {
        this.kind = kind;
        this.accountHolder = accountHolder;
        this.accounts = accounts;
        this.owner = owner;
        this.dialogHolder = dialogHolder;
        this.selectedIndex = selectedIndex;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int i, long l2) {
        switch (kind) {
            case 0: {
                AccountDetailsActivity activity = (AccountDetailsActivity) owner;
                // A null element at the tapped position throws through the Kotlin intrinsic as an
                // uninitialized vpnAccount property.
                Object account = accounts.get(i);
                accountHolder.element = account;
                if (account == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
                    throw null;
                }
                ((UserResponse.VpnAccount) account).setChecked(true);
                Object selected = accountHolder.element;
                if (selected == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
                    throw null;
                }
                // Writes the same object back, because its checked flag was already changed in
                // place.
                accounts.set(i, (UserResponse.VpnAccount) selected);
                int previous = activity.selectedPosition;
                // Example: the picker opens with row 2 checked and selectedIndex 2. Tapping row 4
                // checks row 4, unchecks row 2 and enables the positive button. Tapping row 2
                // again reverses this and disables the button. This step is skipped when nothing
                // was checked yet (-1) or the same row is tapped again, so a repeat tap leaves
                // that row checked.
                if (previous > -1 && previous != i) {
                    UserResponse.VpnAccount previousAccount = accounts.get(previous);
                    previousAccount.setChecked(false);
                    accounts.set(activity.selectedPosition, previousAccount);
                }
                activity.selectedPosition = i;
                // The dialog comes from a holder, so it must have been stored there before the
                // first tap or an uninitialized dialog exception is thrown.
                Object dialog = dialogHolder.element;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((AlertDialog) dialog).getButton(-1).setEnabled(selectedIndex != i);
                adapter.accounts = accounts;
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                HomeFragment fragment = (HomeFragment) owner;
                Object account = accounts.get(i);
                accountHolder.element = account;
                if (account == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
                    throw null;
                }
                ((UserResponse.VpnAccount) account).setChecked(true);
                Object selected = accountHolder.element;
                if (selected == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnAccount");
                    throw null;
                }
                accounts.set(i, (UserResponse.VpnAccount) selected);
                // Same steps as the activity branch, using the fragment's selectedPosition.
                int previous = fragment.selectedPosition;
                if (previous > -1 && previous != i) {
                    UserResponse.VpnAccount previousAccount = accounts.get(previous);
                    previousAccount.setChecked(false);
                    accounts.set(fragment.selectedPosition, previousAccount);
                }
                fragment.selectedPosition = i;
                Object dialog = dialogHolder.element;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((AlertDialog) dialog).getButton(-1).setEnabled(selectedIndex != i);
                adapter.accounts = accounts;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
