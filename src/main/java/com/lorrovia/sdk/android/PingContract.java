/*
 * Groups the ping callbacks as nested interfaces. Each pairs one success method carrying its job's
 * result type with the same onPingError(String), so a caller implements only the callback for the
 * ping it starts.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;

import java.util.HashMap;
import java.util.List;

/**
 * Callbacks of {@link PingManager}: each ping job reports its result or the ping's error message.
 */
public interface PingContract {

    interface finishPing {
        void finish();

        void onPingError(String msg);
    }

    interface DedicatedServerPing {
        void onSuccess(DedicatedIPServerPing dedicatedIPServerPing);

        void onPingError(String msg);
    }

    interface AllCountryPing {
        void onSuccess(List<com.lorrovia.core.models.Country> countries);

        void onPingError(String msg);
    }

    interface SingleCountryPing {
        /**
         * Reports the matching data centres by numeric id alone rather than as objects.
         */
        void onSuccess(int[] dataCenterIds);

        void onPingError(String msg);
    }

    interface AllDataCentersPing {
        void onSuccess(HashMap<Integer, InventoryDataCenter> dataCenters);

        void onPingError(String msg);
    }
}
