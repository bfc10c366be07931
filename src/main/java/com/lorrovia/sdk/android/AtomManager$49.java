package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.ArrayList;
import java.util.List;

class AtomManager$49 implements CollectionCallback<InventoryProtocol> {

    final AtomManager atomManager;
    final CollectionCallback callback;

    public AtomManager$49(AtomManager atomManager, CollectionCallback callback) {
        this.atomManager = atomManager;
        this.callback = callback;
    }

    // Entry point used by InventoryProtocolFilterPredicate.
    public static boolean filterProtocol(AtomManager$49 inventoryCallback, InventoryProtocol protocol) {
        return inventoryCallback.isSupportedProtocol(protocol);
    }

    private boolean isSupportedProtocol(InventoryProtocol protocol) {
        return protocol != null && atomManager.isAndroidSupportedProtocol(protocol.getProtocol());
    }

    @Override
    public void onSuccess(List<InventoryProtocol> protocolInventoryList) {
        y2.b_2 protocolStream = y2.c_2.a(protocolInventoryList);
        protocolInventoryList = (List) new y2.e_2<>(protocolStream, new InventoryProtocolFilterPredicate(0, this)).e();
        atomManager.mProtocolInventoryList = protocolInventoryList;
        List<Protocol> protocolList = atomManager.offlineInventoryProvider.getProtocolFromInventory(protocolInventoryList);
        atomManager.mProtocolList = protocolList;
        callback.onSuccess(new ArrayList(protocolList));
    }

    @Override
    public void onError(AtomException error) {
        callback.onError(error);
    }

    @Override
    public void onNetworkError(AtomException error) {
        callback.onError(error);
    }
}
