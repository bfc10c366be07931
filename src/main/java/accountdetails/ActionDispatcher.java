package accountdetails;

import C3.s_2;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.model.AccountDetailsRowModel;
import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.PaymentGateway;
import app.minerel.common.model.UserProfileResponse;
import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.dashboard.ui.home.HomeViewModel;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import d6.x_2;

import purchase.PaymentDialogClickListener;
import y7.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Shared callback implementation; {@code kind} selects which captured behaviour
 * runs, with {@code owner} and {@code extra} as the captured values.
 */
public final class ActionDispatcher implements O2.f_2, K3.a_2.a_3, J3.j_2.a_2, s4.c_2, s4.a_2, y5.c_2, W5.a_2.a_3 {

    /**
     * Chooses the behaviour inside each callback method; the meaning of owner and extra depends on
     * that choice.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ActionDispatcher(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Handles the queried purchases: on the account screen adds a subscription row,
     * on the home screen shows the grace period dialog.
     */
    @Override
    public void a(BillingResult billingResult, List purchaseList) {
        // The first product of each purchase is compared with the SKU from the user's profile; a
        // missing profile or gateway gives a null SKU.
        switch (kind) {
            case 0: {
                LoggedInUser user = (LoggedInUser) owner;
                AccountDetailsActivity activity = (AccountDetailsActivity) extra;
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(purchaseList, "purchaseList");
                Object match = null;
                Iterator iterator = purchaseList.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    Object product = ((Purchase) candidate).b().get(0);
                    UserProfileResponse profileData = user.getProfileData();
                    PaymentGateway paymentGateway;
                    String sku;
                    if (profileData != null && (paymentGateway = profileData.getPaymentGateway()) != null) {
                        sku = paymentGateway.getSku();
                    } else {
                        sku = null;
                    }
                    if (Intrinsics.areEqual(product, sku)) {
                        match = candidate;
                        break;
                    }
                }
                Purchase purchase = (Purchase) match;
                // A row is added only for the "playstore" gateway and only when a matching
                // purchase was found.
                if (Intrinsics.areEqual(user.getPaymentGateway(), "playstore") && purchase != null) {
                    ArrayList<AccountDetailsRowModel> rows = activity.rows;
                    String title = activity.getString(2132018664);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String value = activity.getString(2132017511);
                    String string2 = activity.getString(2132018664);
                    String string3 = activity.getString(2132018664);
                    rows.add(new AccountDetailsRowModel(title, value, false, string2, string3, false, false, false,
                            false, false, null, 0, 0, true, false, 24548, null));
                    RecyclerView.Adapter rowAdapter = activity.accountRowAdapter;
                    if (rowAdapter != null) {
                        // The size is read after the add, so the insert notice uses the position
                        // just past the new row. For example, 4 rows before the add give a size of
                        // 5.
                        int size = activity.rows.size();
                        rowAdapter.y.d(size, 1);
                    }
                }
                return;
            }
            default: {
                LoggedInUser user = (LoggedInUser) owner;
                HomeFragment fragment = (HomeFragment) extra;
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(purchaseList, "purchaseList");
                Iterator iterator = purchaseList.iterator();
                Object match;
                Object product;
                String sku;
                // Runs the same search as the branch above; if nothing matches, match ends as
                // null.
                do {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                    product = ((Purchase) match).b().get(0);
                    UserProfileResponse profileData = user.getProfileData();
                    PaymentGateway paymentGateway;
                    if (profileData != null && (paymentGateway = profileData.getPaymentGateway()) != null) {
                        sku = paymentGateway.getSku();
                    } else {
                        sku = null;
                    }
                } while (!Intrinsics.areEqual(product, sku));
                Purchase purchase = (Purchase) match;
                boolean hasPlayStorePurchase = Intrinsics.areEqual(user.getPaymentGateway(), "playstore") && purchase != null;
                FragmentActivity requireActivity = fragment.requireActivity();
                F4.b_2 builder = new F4.b_2(requireActivity, 0);
                String title = fragment.getString(2132018877);
                AlertController.AlertParams params = builder.a;
                params.mTitle = title;
                params.mMessage = fragment.getString(2132018246);
                // The dialog cannot be cancelled, so it can only be closed through one of its
                // buttons.
                params.mCancelable = false;
                String positiveText = null;
                Context activity = fragment.getActivity();
                if (activity != null) {
                    positiveText = activity.getString(2132018322);
                }
                builder.f(positiveText, new PaymentDialogClickListener(fragment, hasPlayStorePurchase));
                builder.d(fragment.getString(2132017823), new DismissClickListener(1));
                builder.a().show();
                HomeViewModel viewModel = fragment.getHomeViewModel();
                Intrinsics.checkNotNullParameter(user.getPaymentGateway(), "paymentGateway");
                // Marks the grace period dialog as shown once it is displayed, whichever button is
                // pressed later.
                viewModel.userManager.setGracePeriodShown(true);
                return;
            }
        }
    }

    /**
     * Loads the stored events for the captured context, topping up with other
     * priorities, and attaches their metadata.
     */
    @Override
    public Object apply_2(Object input) {
        SQLiteDatabase database = (SQLiteDatabase) input;
        J3.j_2 eventStore = (J3.j_2) owner;
        J3.e_2 captureLimits = eventStore.B;
        int allowance = captureLimits.c();
        C3.j_2 transportContext = (C3.j_2) extra;
        // The first read uses the full allowance for the captured context's own priority.
        ArrayList storedEvents = eventStore.C(database, transportContext, allowance);
        z3.e_2[] priorities = z3.e_2.values();
        int index = 0;
        for (z3.e_2 priority : priorities) {
            if (priority != transportContext.c) {
                // The remaining allowance is recomputed before each other priority. Example: limit
                // 100 with 60 stored leaves 40; the loop stops once nothing is left.
                int updatedAllowance = captureLimits.c() - storedEvents.size();
                if (updatedAllowance <= 0) {
                    break;
                }
                storedEvents.addAll(eventStore.C(database, transportContext.d(priority), updatedAllowance));
            }
        }
        HashMap metadata = new HashMap<>();
        // Builds a comma-separated list of ids, such as "event_id IN (3,7)". An empty list
        // produces "event_id IN ()".
        StringBuilder eventIdFilter = new StringBuilder("event_id IN (");
        for (; index < storedEvents.size(); index++) {
            eventIdFilter.append(((J3.g_2) storedEvents.get(index)).b());
            if (index < storedEvents.size() - 1) {
                eventIdFilter.append(',');
            }
        }
        StringBuilder selection = eventIdFilter.append(')');
        J3.j_2.G(database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null,
                null, null, null), new A3.b_2(12, metadata));
        // A list iterator is used so that each event with metadata can be replaced in place while
        // keeping its id.
        ListIterator mutableEventIterator = storedEvents.listIterator();
        while (mutableEventIterator.hasNext()) {
            J3.g_2 storedEvent = (J3.g_2) mutableEventIterator.next();
            if (!metadata.containsKey(storedEvent.b())) {
                continue;
            }
            C3.h_2.a_2 contextBuilder = storedEvent.a().i();
            for (J3.j_2.b_2 contextEntry : (Set<J3.j_2.b_2>) metadata.get(storedEvent.b())) {
                contextBuilder.a(contextEntry.a, contextEntry.b);
            }
            long eventId = storedEvent.b();
            s_2 eventContext = storedEvent.c();
            C3.h_2 event = contextBuilder.b();
            mutableEventIterator.set(new J3.b_2(eventId, eventContext, event));
        }
        return storedEvents;
    }

    @Override
    public Object c(s4.g_2 task) {
        x_2 store = (x_2) owner;
        String key = (String) extra;
        // Removes the key while holding the store's lock, then passes the task through unchanged.
        synchronized (store) {
            store.b.remove(key);
            return task;
        }
    }

    @Override
    public Object e(y5.m_2 container) {
        switch (kind) {
            case 7: {
                Context applicationContext = container.a(Context.class);
                String version = ((f6.e_2.a_2) extra).a(applicationContext);
                return new f6.a_2((String) owner, version);
            }
            default: {
                String sectionName = (String) owner;
                y5.a_2 component = (y5.a_2) extra;
                try {
                    // endSection runs in finally, so the trace section is closed even when the
                    // component factory throws.
                    Trace.beginSection(sectionName);
                    return component.f.e(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    /**
     * Forwards the event to owner first and then to extra.
     */
    @Override
    public void g(W5.b_2 e) {
        ((W5.a_2.a_3) owner).g(e);
        ((W5.a_2.a_3) extra).g(e);
    }

    @Override
    public Object i() {
        switch (kind) {
            case 1:
                ((I3.k) owner).c.j((Iterable) extra);
                return null;
            default: {
                I3.k queue = (I3.k) owner;
                queue.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) extra).entrySet()) {
                    // Each entry's count is recorded against its key with the INVALID_PAYLOD code.
                    long count = ((Integer) entry.getValue()).intValue();
                    F3.c_2.a_2 errorCode = F3.c_2.a_2.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    queue.i.k(count, errorCode, key);
                }
                return null;
            }
        }
    }

    @Override
    public void j(s4.g_2 task) {
        ((d6.i_2) owner).a((Intent) extra);
    }
}
