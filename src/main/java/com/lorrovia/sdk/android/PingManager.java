/*
 * Measures data center latency by pinging data centers concurrently, then ranks the results by
 * response time. Every public ping method builds or takes a map from id to InventoryDataCenter and
 * hands it to proceedPing. proceedPing submits one PingCallable per entry, writes each result back
 * into that same map from a waiter thread, then calls the finishPing callback, so the caller's
 * callback runs on that thread after the map is updated. The ranking helpers sort in place and
 * return at most three ids, with a response time above zero counting as alive.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.sdk.android.common.threadPoolExecutor.DefaultExecutorSupplier;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class PingManager {

    private static final String TAG = "PingManager";

    public PingManager() {
    }

    /**
     * Non-static inner class, so each instance needs an enclosing PingManager; it only pairs an
     * address with a result code.
     */
    public class PingResult {
        private String ipAddress;
        private int resultCode;

        public PingResult (String address, int code) {
            ipAddress = address;
            resultCode = code;
        }

        public String getIpAddress () {
            return ipAddress;
        }

        public int getResultCode () {
            return resultCode;
        }

        @Override
        public String toString() {
            return "IpAddress :: " + ipAddress + " Result Code : " + resultCode;
        }
    }

    /**
     * The public static methods below only delegate to the private checks that follow, so callers
     * outside the class can reach them.
     */
    public static int compareDataCenters(DataCenter center, DataCenter other) {
        return compareDataCenterResponseTime(center, other);
    }

    public static boolean isInventoryResponding(InventoryDataCenter center) {
        return hasInventoryResponseTime(center);
    }

    public static boolean isInventoryNotResponding(InventoryDataCenter center) {
        return hasZeroInventoryResponseTime(center);
    }

    public static boolean isNotResponding(DataCenter center) {
        return hasZeroResponseTime(center);
    }

    public static int compareInventoryDataCenters(InventoryDataCenter center, InventoryDataCenter other) {
        return compareInventoryResponseTime(center, other);
    }

    public static boolean isResponding(DataCenter center) {
        return hasResponseTime(center);
    }

    /**To check DataCenter has response*/
    private static boolean hasResponseTime(DataCenter dataCenter) {
        // A positive time counts as responding and exactly zero as not responding, so a negative
        // time satisfies neither this check nor hasZeroResponseTime.
        return dataCenter.getResponseTime() > 0;
    }

    /**To check DataCenter has no response*/
    private static boolean hasZeroResponseTime(DataCenter dataCenter) {
        return dataCenter.getResponseTime() == 0;
    }

    /**To check InventoryDataCenter has response*/
    private static boolean hasInventoryResponseTime(InventoryDataCenter dataCenter) {
        return dataCenter.getResponseTime() > 0;
    }

    /**To check InventoryDataCenter has no response*/
    private static boolean hasZeroInventoryResponseTime(InventoryDataCenter dataCenter) {
        return dataCenter.getResponseTime() == 0;
    }

    /** To compare the response time of two DataCenters */
    private static int compareDataCenterResponseTime(DataCenter d1, DataCenter d2) {
        // Returns -1 only when d1 is strictly faster; equal times give 1, so this never reports
        // two data centers as equal. For times 40 and 40, both argument orders return 1.
        return d1.getResponseTime() < d2.getResponseTime() ? -1 : 1;
    }

    /** To compare the response time of two InventoryDataCenters */
    private static int compareInventoryResponseTime(InventoryDataCenter d1, InventoryDataCenter d2) {
        return d1.getResponseTime() < d2.getResponseTime() ? -1 : 1;
    }

    /**
     * Pings every value of dataCenters concurrently and calls finishCallback.finish once all pings
     * have settled; dataCenters is both input and output, because each result is stored back into
     * it by id.
     */
    private void proceedPing(HashMap<Integer, InventoryDataCenter> dataCenters, final PingContract.finishPing finishCallback) {
        // Every ping is submitted in the map's iteration order before any result is read, so the
        // pings can run concurrently on the shared lightweight background pool.
        final AbstractExecutorService executorService = DefaultExecutorSupplier.getInstance().forLightWeightBackgroundTasks();
        final List<Future<InventoryDataCenter>> futures = new ArrayList<Future<InventoryDataCenter>>();
        Iterator it = dataCenters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            futures.add(executorService.submit(new PingCallable((InventoryDataCenter) pair.getValue())));
        }
        try {
            // Waiting on the futures happens on a new thread, so proceedPing returns right after
            // submitting, and the callback later runs on that thread, not the caller's.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    for (Future<InventoryDataCenter> future : futures)
                        try {
                            // Results are read in submission order, and each replaces the map
                            // entry under the returned object's id; the second get() returns the
                            // already completed value. A failed ping is only printed, so its entry
                            // keeps the value it had before pinging.
                            dataCenters.put(future.get().getId(), future.get());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    // Runs even when every ping failed, so finish must cope with entries that
                    // still hold their starting response time.
                    finishCallback.finish();
                }
            };
            thread.start();
        } catch (Exception e) {
            // Only reached if creating or starting the waiter thread throws; an exception from
            // submit above is not caught here and goes to the caller.
            finishCallback.onPingError(e.getMessage());
        }
    }

    /**
     * To sort the Data Centers
     * @param dataCenters List of Data Centers to be sorted
     * @return Sorted Data Centers
     */
    private List<DataCenter> sortDataCenters(List<DataCenter> dataCenters) {
        // Sorts the caller's list in place and returns the same list object, so the caller's order
        // changes too.
        Collections.sort(dataCenters, new DataCenterComparator(0));
        return dataCenters;
    }

    /**
     * To sort the Data Centers
     * @param dataCenters List of InventoryDataCenters to be sorted
     * @return Sorted Inventory Data Centers
     */
    private List<InventoryDataCenter> sortInventoryDataCenters(List<InventoryDataCenter> dataCenters) {
        Collections.sort(dataCenters, new DataCenterComparator(1));
        return dataCenters;
    }

    /**
     * To do Ping on a dedicatedIP Address
     * @param dedicatedIPServerPing Model containing Server Address
     * @param callback callback once Ping is completed
     */
    public void doPingDedicatedServer(final DedicatedIPServerPing dedicatedIPServerPing,
                                      final PingContract.DedicatedServerPing callback) {
        // A one-entry map with id 0 and response time 0 is the input to proceedPing; if the ping
        // fails, the entry keeps time 0, and that 0 is reported as the latency through onSuccess.
        final HashMap<Integer, InventoryDataCenter> dataCenterModelHashMap = new HashMap<>();
        InventoryDataCenter iDc = new InventoryDataCenter();
        iDc.setId(0);
        iDc.setPingIpAddress(dedicatedIPServerPing.getServerAddress());
        iDc.setResponseTime(0);
        dataCenterModelHashMap.put(iDc.getId(), iDc);
        proceedPing(dataCenterModelHashMap, new PingContract.finishPing() {
            @Override
            public void finish() {
                try {
                    // The map holds exactly one entry, so the first value is the pinged server.
                    InventoryDataCenter e = dataCenterModelHashMap.values().iterator().next();
                    dedicatedIPServerPing.setLatency(e.getResponseTime());
                    callback.onSuccess(dedicatedIPServerPing);
                } catch (Exception ex) {
                    // Also reached if callback.onSuccess itself throws, in which case the same
                    // callback then gets onPingError.
                    callback.onPingError(ex.getMessage());
                }
            }

            @Override
            public void onPingError(String msg) {
                callback.onPingError(msg);
            }
        });
    }

    /**
     * Pings a dedicated IP server and reports its latency through the SDK's callback; a failed
     * ping is reported as error 5127 (latency measuring failed) with the ping's message inside
     * (5159, as the SDK wraps a cause's message).
     */
    public void pingDedicatedIPServerAvailable(final DedicatedIPServerPing dedicatedIPServerPing,
                                               final Callback<DedicatedIPServerPing> callback) {
        doPingDedicatedServer(dedicatedIPServerPing, new PingContract.DedicatedServerPing() {
            @Override
            public void onSuccess(DedicatedIPServerPing result) {
                callback.onSuccess(result);
            }

            @Override
            public void onPingError(String msg) {
                callback.onError(new AtomException(Errors._5127, Errors.getErrorMessage(Errors._5127),
                        new AtomException(Errors._5159, String.valueOf(msg))));
            }
        });
    }

    /**
     * To do Ping on all Data Centers in the Inventory
     * @param dataCenters List of Data Centers to do the Ping
     * @param callback callback once Ping is completed
     */
    public void doPingOnAllDataCenters(final AtomManager atomManager, final HashMap<Integer, InventoryDataCenter> dataCenters, final List<InventoryCountry> inventoryCountries,
                                       final PingContract.AllCountryPing callback) {
        // After pinging, each country's mapping is rebuilt from the pinged map. Only data centers
        // found there with a positive response time are kept, then sorted, and the first one's
        // time becomes the country latency. For example, ids 4, 7 and 9 pinging 120, 0 and 45 keep
        // only 4 and 9, and the latency is whichever of those two sorts first.
        proceedPing(dataCenters, new PingContract.finishPing() {
            @Override
            public void finish() {

                for (InventoryCountry country : inventoryCountries) {
                    List<InventoryDataCenter> dataCenterList = new ArrayList<>();

                    // Countries without a mapping, or with no responding data center, keep their
                    // old mapping and latency.
                    if (country.getDataCentersMapping() != null) {
                        for (InventoryDataCenter inventoryDataCenter : country.getDataCentersMapping()) {
                            // Entries are looked up by id in the pinged map, so the new mapping
                            // holds the pinged objects, not the country's original ones.
                            if (dataCenters.get(inventoryDataCenter.getId()) != null)
                                if (dataCenters.get(inventoryDataCenter.getId()).getResponseTime() > 0)
                                    dataCenterList.add(dataCenters.get(inventoryDataCenter.getId()));
                        }
                        if (!dataCenterList.isEmpty()) {
                            dataCenterList = sortInventoryDataCenters(dataCenterList);
                            country.setDataCentersMapping(dataCenterList);
                            country.setLatency(dataCenterList.get(0).getResponseTime());
                        }

                    }
                }
                // Every country, changed or not, is passed on for sorting into core Country
                // models.
                List<com.lorrovia.core.models.Country> countryList = atomManager.offlineInventoryProvider.getSortedCountriesList(inventoryCountries);
                callback.onSuccess(countryList);
            }

            @Override
            public void onPingError(String msg) {
                // The error text is dropped, and an empty message is reported.
                callback.onPingError("");
            }
        });
    }

    /**
     * To do Ping on a single country
     * @param singleCountry List of InventoryDataCenters in a country
     * @param callback callback once Ping is completed
     */
    public void doPingOnSingleCountry(final List<InventoryDataCenter> singleCountry, final PingContract.SingleCountryPing callback) {
        // Data centers sharing an id collapse into one entry, and the last one in the list wins.
        final HashMap<Integer, InventoryDataCenter> dataCenterModelHashMap = new HashMap<>();
        for (InventoryDataCenter dc : singleCountry) {
            dataCenterModelHashMap.put(dc.getId(), dc);
        }
        proceedPing(dataCenterModelHashMap, new PingContract.finishPing() {
            @Override
            public void finish() {
                try {
                    List<InventoryDataCenter> invDataCenterList = new ArrayList<InventoryDataCenter>();
                    Iterator it = dataCenterModelHashMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        invDataCenterList.add((InventoryDataCenter)pair.getValue());
                    }
                    // The pinged values are ranked into at most three ids; an exception during
                    // ranking is reported through onPingError below.
                    int[] inventoryDataCenters = getSortedDataCentersFromInventory(invDataCenterList);
                    callback.onSuccess(inventoryDataCenters);
                } catch (Exception e) {
                    callback.onPingError(e.getMessage());
                }
            }

            @Override
            public void onPingError(String msg) {
                callback.onPingError(msg);
            }
        });
    }

    /**
     * Returns null for a null or empty list; otherwise it sorts the list in place, keeps the
     * entries accepted by DnsPredicate(13) and fills an array of min(3, kept count) ids.
     */
    public int[] getSortedDataCenters(List<DataCenter> listOfDC) {
        if (listOfDC != null) {
            if (!listOfDC.isEmpty()) {
                List<DataCenter> listOfDataCenter = sortDataCenters(listOfDC);

                List<DataCenter> filteredIPV4DataCenterList = listOfDataCenter.stream().filter(new DnsPredicate(13)).collect(java.util.stream.Collectors.toList());
                List<DataCenter> filteredIPV6DataCenterList = listOfDataCenter.stream().filter(new DnsPredicate(14)).collect(java.util.stream.Collectors.toList());

                int[] dataCenters;

                // At most three data centers are returned
                if (filteredIPV4DataCenterList.size() > 3) {
                    dataCenters = new int[3];
                } else {
                    dataCenters = new int[filteredIPV4DataCenterList.size()];
                }
                // A slot stays 0 when its entry is null, has a null id or has a response time of
                // zero or less, so zeros can sit between real ids; kept entries with times 40, 0
                // and 25 give [id, 0, id].
                for (int i = 0; i < dataCenters.length; i++) {
                    if (filteredIPV4DataCenterList.get(i) != null) {
                        DataCenter dataCenter = filteredIPV4DataCenterList.get(i);
                        if (dataCenter != null && dataCenter.getId() != null) {
                            if (dataCenter.getResponseTime() > 0) {
                                dataCenters[i] = dataCenter.getId();
                            }
                        }
                    }
                }
                return dataCenters;
            }
        }
        return null;
    }

    /**
     * To get Sorted Data Centers from Inventory
     * @param inventoryDataCentersList List of Data Centers to be sorted
     * @return Sorted Data Centers (First 3 Data centers having least response time, which are alive)
     */
    public int[] getSortedDataCentersFromInventory(List<InventoryDataCenter> inventoryDataCentersList) {
        // Works like getSortedDataCenters but for inventory entries filtered by DnsPredicate(15):
        // null for null or empty input, the input list reordered in place, and up to three slots
        // filled.
        if (inventoryDataCentersList != null) {
            if (!inventoryDataCentersList.isEmpty()) {
                List<InventoryDataCenter> sortedInventoryDataCenterList = sortInventoryDataCenters(inventoryDataCentersList);

                List<InventoryDataCenter> filteredIPV4DataCenterList = sortedInventoryDataCenterList.stream().filter(new DnsPredicate(15)).collect(java.util.stream.Collectors.toList());
                List<InventoryDataCenter> filteredIPV6DataCenterList = sortedInventoryDataCenterList.stream().filter(new DnsPredicate(16)).collect(java.util.stream.Collectors.toList());

                int[] inventoryDataCenters2;

                if (filteredIPV4DataCenterList.size() > 3) {
                    inventoryDataCenters2 = new int[3];
                } else {
                    inventoryDataCenters2 = new int[filteredIPV4DataCenterList.size()];
                }
                // With five kept entries the array still has length 3; with two it has length 2,
                // and unanswered entries leave 0 in their slot.
                for (int i = 0; i < inventoryDataCenters2.length; i++) {
                    if (filteredIPV4DataCenterList.get(i) != null) {
                        InventoryDataCenter inventoryDataCenter = filteredIPV4DataCenterList.get(i);
                        if (inventoryDataCenter != null && inventoryDataCenter.getId() != null) {
                            if (inventoryDataCenter.getResponseTime() > 0) {
                                inventoryDataCenters2[i] = inventoryDataCenter.getId();
                            }
                        }
                    }
                }
                return inventoryDataCenters2;
            }
        }
        return null;
    }

    /**
     * To do Ping on all Data Centers in the Inventory
     * @param totalInvDataCenter Data Centers to do the Ping
     * @param callback callback once Ping is completed
     */
    public void doPingOnAllDataCenters(final HashMap<Integer, InventoryDataCenter> totalInvDataCenter, final PingContract.AllDataCentersPing callback) {
        // Pings every entry and, on success, hands back the same map object, now holding the ping
        // results.
        proceedPing(totalInvDataCenter, new PingContract.finishPing() {
            @Override
            public void finish() {
                callback.onSuccess(totalInvDataCenter);
            }

            @Override
            public void onPingError(String msg) {
                callback.onPingError("");
            }
        });
    }
}
