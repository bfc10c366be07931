/*
 * Filters a fetched protocol inventory down to the entries AtomManager supports on Android. It
 * caches the filtered inventory and the Protocol list derived from it on AtomManager, then
 * forwards a copy of that list to the caller's callback. InventoryProtocolFilterPredicate with
 * kind 0 calls filterProtocol for each entry.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
        // Null entries fail this check before the support lookup, so a null in the fetched list is
        // dropped instead of throwing.
        return protocol != null && atomManager.isAndroidSupportedProtocol(protocol.getProtocol());
    }

    @Override
    public void onSuccess(List<InventoryProtocol> protocolInventoryList) {
        Stream<InventoryProtocol> protocolStream = protocolInventoryList.stream();
        protocolInventoryList = protocolStream.filter(new InventoryProtocolFilterPredicate(0, this)).collect(Collectors.toList());
        // The filtered inventory is stored before the conversion, so mProtocolInventoryList and
        // mProtocolList describe the same set.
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
        // Network failures also reach the callback as onError, so the caller sees both kinds of
        // failure the same way.
        callback.onError(error);
    }
}
