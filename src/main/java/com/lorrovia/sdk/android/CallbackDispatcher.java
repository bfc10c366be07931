/*
 * Acts as a stream Predicate, an IP-lookup callback and an unable-to-connect listener in one
 * class. Each role reads subject and extra by casting them to a different type. The caller must
 * fill those fields to match the role it uses, or the casts throw ClassCastException.
 */
package com.lorrovia.sdk.android;

import android.content.Context;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.model.speedtest.Server;

import java.util.List;

public final class CallbackDispatcher implements java.util.function.Predicate<Object>, GetIPTaskAsyncTask.GetIPTaskInterface, UnableToConnectListener {
    public final int kind;
    public final Object subject;
    public final Object extra;

    /**
     * Sets kind 2, so test() uses the DNS-protocol match with the hostname as extra.
     */
    public CallbackDispatcher(String mainHostname, Protocol protocol) {
        this.kind = 2;
        this.extra = mainHostname;
        this.subject = protocol;
    }

    public CallbackDispatcher(Object subject, int kind, Object field) {
        this.kind = kind;
        this.subject = subject;
        this.extra = field;
    }

    @Override
    public boolean test(Object object) {
        // Kind 0 matches smart-connect tags, with extra read as a List. Every other kind, such as
        // 2, matches by DNS hostname and protocol.
        switch (this.kind) {
            default: {
                return OfflineInventoryProvider.matchesSmartConnectDnsProtocol((String)this.extra, (Protocol)this.subject, (InventorySmartConnect)object);
            }
            case 0:
        }
        return OfflineInventoryProvider.matchesSmartConnectTags((Protocol)this.subject, (List)this.extra, (InventorySmartConnect)object);
    }

    @Override
    public void onSuccess(String str) {
        ((OfflineInventoryProvider)this.subject).addServerWithHost((Server)this.extra, str);
    }

    @Override
    public void onUnableToConnect(AtomException atomException, ConnectionDetails connectionDetails) {
        AtomManager.onInitControllerError((AtomManager)this.subject, (Context)this.extra, atomException, connectionDetails);
    }
}
