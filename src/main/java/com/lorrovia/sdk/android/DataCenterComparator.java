/*
 * Orders data centers by delegating to PingManager: type 0 compares DataCenter objects and any
 * other type compares InventoryDataCenter objects.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.DataCenter;

import java.util.Comparator;

public final class DataCenterComparator implements Comparator {

    public final int type;

    public DataCenterComparator(int type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The raw Comparator casts both arguments, so a mixed list, or the wrong kind for the
        // type, throws ClassCastException.
        switch (this.type) {
            case 0:
                return PingManager.compareDataCenters((DataCenter) obj, (DataCenter) obj2);
            default:
                return PingManager.compareInventoryDataCenters((InventoryDataCenter) obj, (InventoryDataCenter) obj2);
        }
    }
}
