/*
 * Finds the first reachable port for a VPN profile's last connection and saves it into that
 * profile. A constructor either resolves an address on a background AsyncTask or starts the search
 * at once with the TCP address. The search reads the protocol's multiport setting as "start-end"
 * ranges, scans the first range with Host, and each time a range fails it takes the next one from
 * a shared queue. The first open port stops the scan, is written into both the connection and the
 * profile, the profile is saved and onScanSuccess is reported. Running out of ranges, a failure
 * once getElapsedTime reaches 15, or an exception reports onScanFail instead.
 */
package com.lorrovia.sdk.android.multiport.portmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ElapsedTimeUtils;
import com.lorrovia.sdk.android.InventoryProtocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.multiport.Host;
import com.lorrovia.sdk.android.multiport.HostAsyncResponse;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ProfileManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class PortManager {
    private Context mContext;
    private PortSearchInterface mPortSearchInterface;
    private ProfileManager mProfileManager;
    private String mIpAddress;
    private VpnProfile mSelectedProfile;
    /**
     * Last entry of the profile's connections array, set only when protocol is non-null; it
     * receives both the default port and the found port.
     */
    private Connection lastConnection;
    private Host portScanObject;
    private String mHost;
    private InventoryProtocol protocol;
    /**
     * Ports reported open during the search; only the first entry is applied.
     */
    private ArrayList<Integer> listOfOpenPorts;

    private int noOfFailPorts = 0;
    private int noOfFailPortsWithException = 0;
    /**
     * Range strings still to scan after the first, taken from the head by onSinglePortFail.
     */
    private Queue<String> queue;

    /**
     * True only when the protocol name equals "UDP" ignoring case; it picks the address to resolve
     * and whether scans target the resolved IP or mHost.
     */
    boolean isUdp;

    /**
     * With UDP, resolves udpIp off the main thread and searches once it resolves; otherwise
     * searches at once on the calling thread with tcpIp. mHost is set first so that a found port
     * also overwrites the server name.
     */
    public PortManager(Context context
            , String udpIp
            , String tcpIp
            , InventoryProtocol inventoryProtocol
            , VpnProfile selectedProfile
            , PortSearchInterface portSearchInterface) {

        mContext = context;
        mHost = tcpIp;
        protocol = inventoryProtocol;
        mPortSearchInterface = portSearchInterface;
        mProfileManager = ProfileManager.getInstance(context);
        mSelectedProfile = selectedProfile;

        // Must be set before portSearching, because setUpDefaultPortAndProtocol and the scan both
        // read isUdp.
        isUdp = isUdpProtocol(inventoryProtocol);
        if (isUdp) {
            new GetAddressAsyncTask(udpIp, tcpIp, isUdp).execute();
        } else {
            portSearching(tcpIp);
        }

    }

    /**
     * mHost is still null here, so a TCP protocol resolves a null host name, and a found port
     * keeps the profile's server name.
     */
    public PortManager(Context context
            , String udpIp
            , InventoryProtocol inventoryProtocol
            , PortSearchInterface portSearchInterface) {

        mContext = context;
        protocol = inventoryProtocol;
        mPortSearchInterface = portSearchInterface;
        mProfileManager = ProfileManager.getInstance(context);

        // Always goes through the address task, so the search starts from onPostExecute with the
        // resolved address.
        isUdp = isUdpProtocol(inventoryProtocol);
        new GetAddressAsyncTask(udpIp, mHost, isUdp).execute();
    }

    /**
     * A null protocol counts as not UDP.
     */
    private boolean isUdpProtocol(InventoryProtocol inventoryProtocol) {
        return inventoryProtocol != null && inventoryProtocol.getProtocol().equalsIgnoreCase("UDP");
    }

    /**
     * Falls back to the profile named by the configured VPN interface name when none was given. A
     * null protocol or multiport range reports onScanFail, as does any exception, such as a null
     * profile, a range without "-" or a non-numeric port.
     */
    private void portSearching(String ipAddress) {
        try {
            if (mSelectedProfile == null) {
                mSelectedProfile = mProfileManager.getProfileByName(AtomManager.getInstance().getAtomConfiguration().getVpnInterfaceName());
            }
            final Connection[] connections = mSelectedProfile.mConnections;
            if (protocol != null) {
                // setUpDefaultPortAndProtocol below sets mUseUdp again from isUdp, so that value
                // is the one that remains.
                connections[connections.length - 1].mUseUdp = !protocol.getProtocol().equals("TCP");
                lastConnection = connections[connections.length - 1];
                setUpDefaultPortAndProtocol(protocol);
            }
            listOfOpenPorts = new ArrayList<>();
            portScanObject = new Host();

            if (protocol != null && protocol.getMultiportRange() != null) {
                // Each item is read as "start-end"; for example "1194-1200" scans from 1194 to
                // 1200. The first item is taken here and the rest stay queued.
                List list = Common.portManipulation(protocol.getMultiportRange());
                queue = new LinkedList<>(list);
                String firstRange = queue.poll();
                // If the first item is null or empty, nothing is scanned and no callback fires.
                if (firstRange != null && !TextUtils.isEmpty(firstRange)) {
                    String[] getFirstRange = firstRange.split("-");

                    // A fresh start time is taken for each range, so the 15 threshold in the fail
                    // callbacks restarts with every range.
                    String currentTime = Common.getCurrentTime(Calendar.getInstance());
                    int firstRangeStartPort = Integer.parseInt(getFirstRange[0]);
                    int lastRangeStartPort = Integer.parseInt(getFirstRange[1]);
                    proceedToScanPorts(currentTime, ipAddress, firstRangeStartPort, lastRangeStartPort, isUdp);
                }
            } else {
                mPortSearchInterface.onScanFail();
            }
        } catch (Exception e) {
            mPortSearchInterface.onScanFail();
        }
    }

    /**
     * UDP scans target the resolved ipAddress, while TCP scans target mHost. The listener below
     * drives the rest of the search.
     */
    private void proceedToScanPorts(final String portScanningStartTime, final String ipAddress, int portStartRange, int portEndRange, final boolean isUdp) {
        portScanObject.scanPorts(isUdp ? ipAddress : mHost, portStartRange, portEndRange, isUdp, new HostAsyncResponse() {
            @Override
            public void processFinish(boolean output) {
            }

            @Override
            public void onPortOpenSuccess(int port) {
                listOfOpenPorts.add(port);
                // Only the first open port is acted on; later reports only grow the list.
                if (listOfOpenPorts.size() == 1) {
                    portScanObject.stopExecution(false);
                    lastConnection.mServerPort = listOfOpenPorts.get(0).toString();
                    mSelectedProfile.mServerPort = listOfOpenPorts.get(0).toString();
                    // Without a host, the profile keeps its existing server name.
                    if (mHost != null) {
                        lastConnection.mServerName = mHost;
                        mSelectedProfile.mServerName = mHost;
                    }
                    mProfileManager.saveProfile(mContext, mSelectedProfile);
                    mPortSearchInterface.onScanSuccess(port);
                }
            }

            @Override
            public void onPortOpenFail(int Port, Exception e) {
                // Failures are ignored until getElapsedTime for this range's start reaches 15;
                // then failure is reported and the scan is stopped.
                double endTime = ElapsedTimeUtils.getElapsedTime(portScanningStartTime);
                if (endTime >= 15) {
                    mPortSearchInterface.onScanFail();
                    portScanObject.stopExecution(true);
                }
            }

            @Override
            public void onPortOpenFail(int port) {
                // Follows the same rule as the exception variant above.
                double endTime = ElapsedTimeUtils.getElapsedTime(portScanningStartTime);
                if (endTime >= 15) {
                    mPortSearchInterface.onScanFail();
                    portScanObject.stopExecution(true);
                }
            }

            @Override
            public void onSinglePortFail() {
                // Moves to the next queued range with a new start time, through scanPortRange.
                // When no range remains, it reports failure.
                if (queue != null && !queue.isEmpty()) {
                    String nextElementInQueue = queue.poll();
                    String[] nextRange = nextElementInQueue.split("-");

                    String currentTime = Common.getCurrentTime(Calendar.getInstance());
                    int nextRangeStartPort = Integer.parseInt(nextRange[0]);
                    int nextRangeEndPort = Integer.parseInt(nextRange[1]);
                    scanPortRange(PortManager.this, currentTime, ipAddress, nextRangeStartPort, nextRangeEndPort, isUdp);
                } else {
                    mPortSearchInterface.onScanFail();
                }
            }

        });

    }

    /**
     * Sets the transport from isUdp and picks a default port: the protocol's default when it is
     * positive, otherwise "53" for UDP and "80" for TCP. For example, UDP with a default of 0 gets
     * "53". lastConnection must already be set, as portSearching does.
     */
    private void setUpDefaultPortAndProtocol(InventoryProtocol protocol) {
        if (isUdp) {
            final Connection[] connections = mSelectedProfile.mConnections;
            connections[connections.length - 1].mUseUdp = true;
            if (protocol != null && protocol.getDefaultPortNumber() > 0) {
                lastConnection.mServerPort = String.valueOf(protocol.getDefaultPortNumber());
            } else {
                lastConnection.mServerPort = "53";
            }
        } else {
            final Connection[] connections = mSelectedProfile.mConnections;
            connections[connections.length - 1].mUseUdp = false;
            if (protocol != null && protocol.getDefaultPortNumber() > 0) {
                lastConnection.mServerPort = String.valueOf(protocol.getDefaultPortNumber());
            } else {
                lastConnection.mServerPort = "80";
            }
        }
    }

    /**
     * Resolves the UDP acknowledgement host or the TCP host to an IP on a background thread and
     * stores it in the outer mIpAddress. It then starts the port search on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetAddressAsyncTask extends AsyncTask<String, String, String> {
        String udpAcknowledgementServer;
        /**
         * Shadows the outer mHost; only this copy is resolved, while scanning still reads the
         * outer field.
         */
        String mHost;
        boolean isUdp;

        public GetAddressAsyncTask(String udpIp, String tcpIp, boolean isUdpProtocol) {
            this.udpAcknowledgementServer = udpIp;
            this.mHost = tcpIp;
            this.isUdp = isUdpProtocol;
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                InetAddress address;
                if (isUdp) {
                    address = InetAddress.getByName(udpAcknowledgementServer);
                } else {
                    address = InetAddress.getByName(mHost);
                }
                setIpAddress(PortManager.this, address.getHostAddress());
                return getIpAddress(PortManager.this);
            } catch (Exception e) {
            }
            // Reached when resolution throws; the null result makes onPostExecute report
            // onScanFail.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
           try {
               if (!TextUtils.isEmpty(s)) {
                   // The outer mIpAddress was stored in doInBackground and holds the same value as
                   // s.
                   searchPorts(PortManager.this, mIpAddress);
               } else {
                   mPortSearchInterface.onScanFail();
               }
           }
           catch (Exception e) {

           }

        }
    }

    /**
     * Static accessors take the instance as an argument. In this class, the address task uses
     * setIpAddress, getIpAddress and searchPorts, and the scan listener uses scanPortRange.
     */
    public static Connection getLastConnection(PortManager object) {
        return object.lastConnection;
    }

    public static void setIpAddress(PortManager object, String ipAddress) {
        object.mIpAddress = ipAddress;
    }

    /**
     * Null until portSearching reaches the scan setup.
     */
    public static ArrayList getListOfOpenPorts(PortManager object) {
        return object.listOfOpenPorts;
    }

    public static Context getContext(PortManager object) {
        return object.mContext;
    }

    public static String getHost(PortManager object) {
        return object.mHost;
    }

    public static String getIpAddress(PortManager object) {
        return object.mIpAddress;
    }

    public static PortSearchInterface getPortSearchInterface(PortManager object) {
        return object.mPortSearchInterface;
    }

    public static ProfileManager getProfileManager(PortManager object) {
        return object.mProfileManager;
    }

    public static VpnProfile getSelectedProfile(PortManager object) {
        return object.mSelectedProfile;
    }

    public static Host getPortScanObject(PortManager object) {
        return object.portScanObject;
    }

    /**
     * Null unless a search ran with a multiport range.
     */
    public static Queue getQueue(PortManager object) {
        return object.queue;
    }

    public static void searchPorts(PortManager object, String ipAddress) {
        object.portSearching(ipAddress);
    }

    public static void scanPortRange(PortManager object, String currentTime, String ipAddress,
                                     int startPort, int endPort, boolean isUdp) {
        object.proceedToScanPorts(currentTime, ipAddress, startPort, endPort, isUdp);
    }

}
