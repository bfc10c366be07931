/*
 * One object serves two roles. As a predicate, it forwards each element to a static check in
 * PingManager or AtomManager, or reads a flag on Country directly. As a GetIPTaskInterface, it
 * writes a resolved address into the ConnectionDetails object rather than keeping it.
 */
package com.lorrovia.sdk.android;

import android.text.TextUtils;

import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Protocol;

/**
 * The opcode picks one filter; the object's type must match it or the cast throws. 13 and 14 take
 * a DataCenter (responding, not responding), 15 and 16 an InventoryDataCenter (the same two), 17,
 * 18, 21 and 22 a Country (free, smart dialing, physical, virtual), 19, 20, 23 and 28 a Protocol
 * (WireGuard, IKEV, freemium UDP, recommended UDP), 25 a City (free) and 29 or any other value a
 * Channel (free). As a GetIPTaskInterface (opcode 24) it stores a resolved server IP. Callers
 * depend on these numbers.
 */
public final class DnsPredicate implements java.util.function.Predicate<Object>, GetIPTaskAsyncTask.GetIPTaskInterface {
    public final int opcode;

    public DnsPredicate(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public boolean test(Object obj) {
        // Only opcodes 17, 18 and 22 read the Country itself; the rest delegate, so their rule
        // lives in the called helper.
        switch (opcode) {
            // Cases 13 to 16 come in opposite pairs, each side with its own PingManager method, so
            // a pair splits a list cleanly only while those methods stay complementary.
            case 13:
                return PingManager.isResponding((DataCenter) obj);
            case 14:
                return PingManager.isNotResponding((DataCenter) obj);
            case 15:
                return PingManager.isInventoryResponding((InventoryDataCenter) obj);
            case 16:
                return PingManager.isInventoryNotResponding((InventoryDataCenter) obj);
            case 17:
                return ((Country) obj).isFreemium();
            case 18:
                return ((Country) obj).isSmartDialingSupported();
            case 19:
                return AtomManager.isProtocolMatch("WireGuard", (Protocol) obj);
            case 20:
                return AtomManager.isVpnProfileProtocol((Protocol) obj);
            case 21:
                return AtomManager.invokePhysicalCountryFilter((Country) obj);
            case 22:
                return ((Country) obj).isVirtual();
            case 23:
                return AtomManager.invokeFreemiumProtocolFilter((Protocol) obj);
            case 25:
                return AtomManager.invokeFreeCityFilter((City) obj);
            case 28:
                return AtomManager.isRecommendedLocationProtocol((Protocol) obj);
            default:
                return AtomManager.invokeFreeChannelFilter((Channel) obj);
        }
    }

    /**
     * A null or empty result leaves the previously stored server IP unchanged.
     */
    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // The address goes into the object that ConnectionDetails.getConnectionDetails()
            // returns, so this instance holds no state beyond its opcode.
            ConnectionDetails.getConnectionDetails().setServerIP(result);
        }
    }
}
