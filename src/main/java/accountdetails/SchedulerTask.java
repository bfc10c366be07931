package accountdetails;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.PaymentGateway;
import app.minerel.common.model.UserProfileResponse;
import app.minerel.ui.accountdetails.AccountDetailsAction;
import app.minerel.ui.accountdetails.AccountDetailsActivity;

import billing.PurchasesCheckListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;
import com.google.firebase.messaging.FirebaseMessaging;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.minerel.login.TvHelpersKt;

import org.json.JSONException;
import org.json.JSONObject;

import y7.Intrinsics;

/**
 * Multi-purpose callback; {@code kind} selects which behaviour {@link #apply_2(Object)} runs.
 */
public final class SchedulerTask implements PurchasesCheckListener, K3.a_2.a_3, J3.j_2.a_2, Common.ConnectivityInterface, s4.f_2 {
    /**
     * Which of context, arg and payload is which type depends on kind and on the callback
     * interface being invoked.
     */
    public final int kind;
    public final Object context;
    public final Object arg;
    public final Object payload;

    /**
     * This constructor always sets kind 7. It is used by b(), which reads context as
     * FirebaseMessaging, arg as the scope and payload as the cached token, which may be null.
     */
    public SchedulerTask(FirebaseMessaging messaging, String scope, com.google.firebase.messaging.a_2.a_3 cachedToken) {
        this.kind = 7;
        this.context = messaging;
        this.arg = scope;
        this.payload = cachedToken;
    }

    @Override
    public void onPurchasesChecked(BillingResult billingResult, List purchaseList) {
        AccountDetailsActivity activity = (AccountDetailsActivity) this.context;
        LoggedInUser user = (LoggedInUser) this.payload;
        Iterator iterator = purchaseList.iterator();
        Object item;
        Object product;
        String sku;
        // The loop stops at the first purchase whose first b() entry satisfies Intrinsics.a
        // against the profile SKU. If the list runs out, item is null.
        do {
            if (!iterator.hasNext()) {
                item = null;
                break;
            }
            item = iterator.next();
            product = ((Purchase) item).b().get(0);
            // The SKU is read again on every pass. A missing profile or payment gateway gives a
            // null SKU.
            UserProfileResponse profileData = user.getProfileData();
            PaymentGateway paymentGateway;
            if (profileData != null && (paymentGateway = profileData.getPaymentGateway()) != null) {
                sku = paymentGateway.getSku();
            } else {
                sku = null;
            }
        } while (!Intrinsics.a(product, sku));
        // purchase may be null. The branches that open subscription management also require
        // hasNotificationPermission, and otherwise fall back to the web page.
        Purchase purchase = (Purchase) item;
        String refreshLabel = activity.getString(2132018580);
        String action = (String) this.arg;
        // arg is compared with four string resources in turn. A label matching none of them does
        // nothing.
        if (Intrinsics.a(action, refreshLabel)) {
            if (activity.getAccountViewModel().canLoadUserInfo()) {
                AccountDetailsViewModel viewModel = activity.getAccountViewModel();
                AccountDetailsAction.GetUserInfo event = new AccountDetailsAction.GetUserInfo();
                event.source = "account detail";
                viewModel.onEvent(event);
            } else {
                RecyclerView view = activity.binding.rvProfile;
                String message = activity.getString(2132017984);
                activity.showMessage(view, message);
            }
        } else if (Intrinsics.a(action, activity.getString(2132018322))) {
            // The checks run in this order: grace period, then notification permission, then
            // whether cancelling is allowed. Only when all of these fail does the renew page open.
            if (activity.getAccountViewModel().userManager.isUserInGracePeriod()) {
                if (TvHelpersKt.hasNotificationPermission(activity) && purchase != null) {
                    activity.openSubscriptionManagement(user);
                } else {
                    activity.openWebPage("update-payment-info", "Account details");
                }
            } else if (TvHelpersKt.hasNotificationPermission(activity)) {
                user.getPaymentGateway();
                activity.openLoginScreen();
            } else if (activity.getAccountViewModel().canCancelSubscription()) {
                F4.b_2 dialogBuilder = new F4.b_2(activity, 0);
                String title = activity.getString(2132017625);
                AlertController.b_2 params = dialogBuilder.a;
                params.d = title;
                params.f = activity.getString(2132017626);
                params.m = false;
                // canCancelSubscription is checked again after the builder is set up. If it is
                // false by now, the dialog is built but never shown.
                if (activity.getAccountViewModel().canCancelSubscription()) {
                    dialogBuilder.f(activity.getString(2132018325), new AccountDialogListener(activity, 0));
                    String neutralLabel = activity.getString(2132018174);
                    DialogActionListener neutralListener = new DialogActionListener(0);
                    params.k = neutralLabel;
                    params.l = neutralListener;
                    dialogBuilder.d(activity.getString(2132018322), new AccountDialogListener(activity, 1));
                    dialogBuilder.a().show();
                }
            } else {
                activity.openWebPage("renew", "Account details");
            }
        } else if (Intrinsics.a(action, activity.getString(2132018664))) {
            activity.openSubscriptionManagement(user);
        } else if (Intrinsics.a(action, activity.getString(2132018297))) {
            if (TvHelpersKt.hasNotificationPermission(activity) && purchase != null) {
                activity.openSubscriptionManagement(user);
            } else {
                activity.openWebPage("update-payment-info", "Account details");
            }
        }
    }

    @Override
    public Object apply_2(Object input) {
        F3.c_2.a_2 cacheFull = F3.c_2.a_2.CACHE_FULL;
        Object payloadRef = this.payload;
        Object contextRef = this.context;
        Object argRef = this.arg;
        switch (this.kind) {
            case 2: {
                SQLiteDatabase database = (SQLiteDatabase) input;
                J3.j_2 store = (J3.j_2) argRef;
                // The database size is page_size × page_count, for example 4096 × 250 = 1,024,000
                // bytes. At or above config.e() nothing is inserted. Instead store.k is called
                // with 1 and CACHE_FULL, and -1 is returned.
                long pageCount = store.u().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long dbSize = store.u().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                J3.e_2 config = store.B;
                long maxSize = config.e();
                C3.n_2 event = (C3.n_2) contextRef;
                Long result;
                if (dbSize >= maxSize) {
                    store.k(1L, cacheFull, event.g());
                    result = -1L;
                } else {
                    C3.j_2 transportContext = (C3.j_2) payloadRef;
                    // An existing transport_contexts row is reused. Otherwise one is inserted with
                    // next_request_ms 0. The extras column is filled only when extras are
                    // non-null.
                    Long existingContextId = J3.j_2.w(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", transportContext.a);
                        contextValues.put("priority", Integer.valueOf(M3.a_2.a(transportContext.c)));
                        contextValues.put("next_request_ms", Integer.valueOf(0));
                        byte[] extras = transportContext.b;
                        if (extras != null) {
                            contextValues.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, contextValues);
                    }
                    int maxBlobSize = config.d();
                    byte[] bytes = event.d().b;
                    // A payload exactly maxBlobSize long is still stored inline. A non-inline
                    // event keeps an empty array in its payload column.
                    boolean inline = bytes.length <= maxBlobSize;
                    ContentValues eventValues = new ContentValues();
                    eventValues.put("context_id", Long.valueOf(contextId));
                    eventValues.put("transport_name", event.g());
                    eventValues.put("timestamp_ms", Long.valueOf(event.e()));
                    eventValues.put("uptime_ms", Long.valueOf(event.h()));
                    eventValues.put("payload_encoding", event.d().a.a);
                    eventValues.put("code", event.c());
                    eventValues.put("num_attempts", Integer.valueOf(0));
                    eventValues.put("inline", Boolean.valueOf(inline));
                    eventValues.put("payload", inline ? bytes : new byte[0]);
                    // The event row must be inserted first, because the chunk and metadata rows
                    // all refer to its id.
                    long eventId = database.insert("events", null, eventValues);
                    if (!inline) {
                        // Payloads larger than the blob limit are stored in numbered chunks
                        int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                        // For example, 2500 bytes with a 1000-byte limit gives 3 chunks: [0,1000),
                        // [1000,2000) and [2000,2500). sequence_num starts at 1.
                        for (int chunk = 1; chunk <= chunkCount; chunk++) {
                            byte[] chunkBytes = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, bytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(chunk));
                            chunkValues.put("bytes", chunkBytes);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes its own row keyed by the event id.
                    for (Map.Entry entry : DesugarCollections.unmodifiableMap(event.b()).entrySet()) {
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    result = eventId;
                }
                return result;
            }
            case 3: {
                Cursor cursor = (Cursor) input;
                J3.j_2 store = (J3.j_2) argRef;
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    // Columns are read by position. Index 7 is the inline flag, where any non-zero
                    // value means the payload sits in column 5.
                    boolean inline = cursor.getInt(7) != 0;
                    C3.h_2.a_2 builder = new C3.h_2.a_2();
                    builder.f = new HashMap<>();
                    String transportName = cursor.getString(1);
                    // A null transport name aborts the whole read. Events already added to the
                    // list stay there.
                    if (transportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.a = transportName;
                    builder.d = cursor.getLong(2);
                    builder.e = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to J3.j_2.D.
                        z3.c_2 encoding = encodingName == null ? J3.j_2.D : new z3.c_2(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.c = new C3.m_2(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        z3.c_2 encoding = encodingName == null ? J3.j_2.D : new z3.c_2(encodingName);
                        // Chunks come back ordered by sequence_num and are joined in that order.
                        // With no chunk rows the payload is an empty array. The chunk cursor is
                        // closed even if copying throws.
                        Cursor payloadCursor = store.u()
                                .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        byte[] bytes;
                        try {
                            ArrayList chunks = new ArrayList<>();
                            int totalLength = 0;
                            while (payloadCursor.moveToNext()) {
                                byte[] blob = payloadCursor.getBlob(0);
                                chunks.add(blob);
                                totalLength += blob.length;
                            }
                            bytes = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = (byte[]) chunks.get(index);
                                System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            payloadCursor.close();
                        }
                        builder.c = new C3.m_2(encoding, bytes);
                    }
                    // Column 6 is copied only when it is not NULL.
                    if (!cursor.isNull(6)) {
                        builder.b = cursor.getInt(6);
                    }
                    C3.h_2 eventInternal = builder.b();
                    C3.j_2 transportContext = (C3.j_2) payloadRef;
                    J3.b_2 persistedEvent = new J3.b_2(eventId, transportContext, eventInternal);
                    ((ArrayList) contextRef).add(persistedEvent);
                }
                return null;
            }
            default: {
                Cursor cursor = (Cursor) input;
                J3.j_2 store = (J3.j_2) argRef;
                HashMap map;
                // Each row holds a log source, a reason code and a count. Codes 1 to 6 map to
                // named reasons. 0 is REASON_UNKNOWN, and any other code is logged and also
                // treated as REASON_UNKNOWN.
                while (true) {
                    boolean moveToNext = cursor.moveToNext();
                    map = (HashMap) contextRef;
                    if (!moveToNext) {
                        break;
                    }
                    String logSource = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    F3.c_2.a_2 reason = F3.c_2.a_2.REASON_UNKNOWN;
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = F3.c_2.a_2.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = F3.c_2.a_2.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = F3.c_2.a_2.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = F3.c_2.a_2.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = F3.c_2.a_2.SERVER_ERROR;
                        } else {
                            G3.a_2.a(reasonCode, "SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                    }
                    long count = cursor.getLong(2);
                    // The first row for a source creates its list. Later rows for that source are
                    // appended in cursor order.
                    if (!map.containsKey(logSource)) {
                        map.put(logSource, new ArrayList<>());
                    }
                    ((List) map.get(logSource)).add(new F3.c_2(count, reason));
                }
                // The map is a HashMap, so the order of sources in the metrics does not follow the
                // row order.
                Iterator iterator = map.entrySet().iterator();
                F3.a_2.a_3 metricsBuilder;
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    metricsBuilder = (F3.a_2.a_3) payloadRef;
                    if (!hasNext) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    List list = DesugarCollections.unmodifiableList((List) entry.getValue());
                    F3.d_2 sourceMetrics = new F3.d_2(key, list);
                    metricsBuilder.b.add(sourceMetrics);
                }
                long now = store.z.d();
                SQLiteDatabase database = store.u();
                // The last upload time is read inside a transaction, which is always ended in
                // finally.
                database.beginTransaction();
                F3.f_2 timeWindow;
                try {
                    timeWindow = (F3.f_2) J3.j_2.G(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]), new J3.h_2(now));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                metricsBuilder.a = timeWindow;
                long pageCount = store.u().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long dbSize = store.u().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // The size limit reported here comes from J3.e_2.a, not from store.B as in the
                // insert path.
                long maxCacheSize = J3.e_2.a.b;
                F3.e_2 storageMetrics = new F3.e_2(dbSize, maxCacheSize);
                metricsBuilder.c = new F3.b_2(storageMetrics);
                metricsBuilder.d = store.C.get();
                // Both the outer list and each per-source list are handed out wrapped as
                // unmodifiable.
                return new F3.a_2(metricsBuilder.a, DesugarCollections.unmodifiableList(metricsBuilder.b), metricsBuilder.c, metricsBuilder.d);
            }
        }
    }

    @Override
    public s4.g_2 b(Object result) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.context;
        String scope = (String) this.arg;
        com.google.firebase.messaging.a_2.a_3 cachedToken = (com.google.firebase.messaging.a_2.a_3) this.payload;
        String token = (String) result;
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.c(messaging.d);
        t5.d_2 app = messaging.a;
        app.a();
        // Only the default app uses an empty subtype. Other apps prefix the key with d().
        String subtype = "[DEFAULT]".equals(app.b) ? "" : app.d();
        String appVersion = messaging.k.a();
        // The preference write happens while holding the store's lock. If building the JSON fails,
        // nothing is written. commit() writes synchronously before the lock is released.
        synchronized (store) {
            long currentTimeMillis = System.currentTimeMillis();
            String json;
            try {
                JSONObject object = new JSONObject();
                object.put("token", token);
                object.put("appVersion", appVersion);
                object.put("timestamp", currentTimeMillis);
                json = object.toString();
            } catch (JSONException e) {
                json = null;
            }
            if (json != null) {
                SharedPreferences.Editor editor = store.a.edit();
                // The key format is subtype, "|T|", scope, "|*".
                editor.putString(subtype + "|T|" + scope + "|*", json);
                editor.commit();
            }
        }
        // Broadcast only when the token changed and this is the default app
        if (cachedToken == null || !token.equals(cachedToken.a)) {
            t5.d_2 defaultApp = messaging.a;
            defaultApp.a();
            if ("[DEFAULT]".equals(defaultApp.b)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    defaultApp.a();
                }
                // The NEW_TOKEN intent carries the new token as its "token" extra.
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new d6.l_2(messaging.d).b(intent);
            }
        }
        return s4.j_2.d(token);
    }

    @Override
    public Object i() {
        // The event is handed to the store first. Only then is a.b called with the context and 1.
        H3.b_2 uploader = (H3.b_2) this.arg;
        J3.d_2 eventStore = uploader.d;
        C3.j_2 transportContext = (C3.j_2) this.context;
        eventStore.q(transportContext, (C3.n_2) this.payload);
        uploader.a.b(transportContext, 1);
        return null;
    }

    @Override
    public void isBrowsing(boolean z) {
        DedicatedIPServerPing ping = (DedicatedIPServerPing) this.payload;
        // This forwards the browsing flag, together with the stored callback and ping, to
        // AtomManager.U.
        AtomManager.U((AtomManager) this.arg, (Callback) this.context, ping, z);
    }

    /**
     * Arguments come in the order arg, context, payload, kind, which differs from the field order.
     * A caller that swaps them will hit casting failures only when a callback fires.
     */
    public SchedulerTask(Object arg, Object context, Object payload, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.context = context;
        this.payload = payload;
    }
}
