/*
 * Handles the reply to AtomManager's fastest-server (speed test) request and turns it into a dial
 * attempt. Each of the three outcomes first records in the shared ConnectionDetails how long the
 * request took, measured from the manager's stored request time, and then stops if the manager has
 * been cancelled. On success the returned server queue is filtered, may be extended from the local
 * inventory, is mapped, and is handed to the manager to dial. On failure, certain error codes lead
 * to a redial when a protocol other than WireGuard is configured, and all other cases report a
 * dial error with the state Disconnected.
 */
package com.lorrovia.sdk.android;

import java.util.stream.Collectors;

import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Utils;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;

import java.util.Calendar;
import java.util.LinkedList;

class FastestServerCallback implements Callback<SpeedTestBody> {

    /**
     * Manager whose queue, VPN properties and cancel flag all three callbacks read or write; it is
     * set once in the constructor.
     */
    final AtomManager outer;

    public FastestServerCallback( AtomManager outer ) {

        super();
        this.outer = outer;

    }

    /**
     * Returns false only for servers whose speed test method is exactly "FO" or "LFO", compared
     * case-sensitively, so "fo" is kept. The server's method must be non-null.
     */
    public static boolean isNotFailoverSpeedTest( Server server ) {

        return !server.getSpeedTestMethod()
            .equals( "FO" ) && !server.getSpeedTestMethod()
            .equals( "LFO" );

    }

    @Override
    public void onNetworkError( AtomException e ) {

        // The elapsed time is recorded before the cancel check, so it is kept even for a cancelled
        // connect.
        ConnectionDetails.getConnectionDetails()
            .setTimeTakenToFindFastestServer( Common.getTimesDifferenceInDouble( AtomManager.accessServerRequestTime( this.outer ), Common.getCurrentTime( Calendar.getInstance() ) ) );
        // A cancelled connect neither redials nor reports a dial error.
        if ( !AtomManager.accessIsCancel( this.outer ) ) {
            switch ( e.getErrorCode() ) {
                // Only 5014 and 5015 can lead to a redial on this path, while onError accepts a
                // wider set. When isAnyProtocolOtherThanWireGuard returns false, the error is
                // reported instead of retried.
                case 5014:
                case 5015:
                    if ( Common.isAnyProtocolOtherThanWireGuard( this.outer.getVPNProperties() ) ) {
                        AtomManager.invokeTryRedialingIfAPIFails( this.outer, e );
                    } else {
                        AtomManager.invokeOnDialErrorWithState( e, this.outer, ConnectionDetails.getConnectionDetails(), "Disconnected" );
                    }
                    break;
                default:
                    AtomManager.invokeOnDialErrorWithState( e, this.outer, ConnectionDetails.getConnectionDetails(), "Disconnected" );
                    break;
            }
        }

    }

    @Override
    public void onSuccess( SpeedTestBody body ) {

        // objectToString hands the body's string form to the lambda, and all further work runs
        // inside it. The lambda returns null because its value is not used.
        Utils.INSTANCE.objectToString(
            body,
            io -> {
                ConnectionDetails.getConnectionDetails()
                    .setTimeTakenToFindFastestServer( Common.getTimesDifferenceInDouble( AtomManager.accessServerRequestTime( this.outer ), Common.getCurrentTime( Calendar.getInstance() ) ) );
                ConnectionDetails.getConnectionDetails()
                    .setFastestServerFindingApiResponse( io );
                ConnectionDetails.getConnectionDetails()
                    .setFastestServerFindingApiCode( body.getHeader()
                                                         .getCode() );
                // Timing, raw response text and header code are stored before this check, so they
                // survive a cancel as well.
                if ( !AtomManager.accessIsCancel( this.outer ) ) {
                    if ( body.getServerQueue() != null && !body.getServerQueue()
                        .isEmpty() ) {
                        if ( body.getServerQueue()
                                 .element() != null ) {
                            body.getServerQueue()
                                .element()
                                .getOvpnObf();
                        }
                    }
                    // With failover on, the returned queue object itself becomes the manager's
                    // queue, so the local-inventory calls below work on that same object. Without
                    // failover, the filtered copy keeps the stream's order.
                    if ( this.outer.vpnProperties.isUseFailoverEnabled ) {
                        this.outer.mServerQueue = body.getServerQueue();
                    } else {
                        // Without failover, servers picked by failover speed tests are left out
                        this.outer.mServerQueue = new LinkedList<>(
                            body.getServerQueue().stream().filter(
                                FastestServerCallback::isNotFailoverSpeedTest
                            ).collect( Collectors.toList() )
                        );
                    }
                    // Local inventory is only consulted when no PSK is set. With a PSK the dial is
                    // marked as not optimized and the queue is used as built above.
                    if ( TextUtils.isEmpty( this.outer.vpnProperties.getPSK() ) ) {
                        String startTime = Common.getCurrentTime( Calendar.getInstance() );
                        // Exactly one source is used, chosen in the order channel, city, country,
                        // and each call gets the current queue along with the secondary and
                        // tertiary protocols. If none of the three is set, nothing is called, but
                        // the build time is still recorded.
                        if ( this.outer.vpnProperties.isUseFailoverEnabled ) {
                            if ( this.outer.vpnProperties.getChannel() != null ) {
                                this.outer.offlineInventoryProvider.populateServersFromLocalChannel(
                                    this.outer.vpnProperties,
                                    AtomManager.getSecondaryProtocolOf( this.outer ),
                                    AtomManager.getTertiaryProtocolOf( this.outer ),
                                    this.outer.mServerQueue
                                );
                            } else if ( this.outer.vpnProperties.getCity() != null ) {
                                this.outer.offlineInventoryProvider.populateServersFromLocalCity(
                                    this.outer.vpnProperties,
                                    AtomManager.getSecondaryProtocolOf( this.outer ),
                                    AtomManager.getTertiaryProtocolOf( this.outer ),
                                    this.outer.mServerQueue
                                );
                            } else if ( this.outer.vpnProperties.getCountry() != null ) {
                                this.outer.offlineInventoryProvider.populateServersFromLocalCountry(
                                    this.outer.vpnProperties,
                                    AtomManager.getSecondaryProtocolOf( this.outer ),
                                    AtomManager.getTertiaryProtocolOf( this.outer ),
                                    this.outer.mServerQueue
                                );
                            }

                            // The elapsed time counts from startTime, taken just before this
                            // branch, so it covers only the local population step.
                            this.outer.timeTaken.setTimeTakenToBuildServerQueue( ElapsedTimeUtils.getElapsedTime( startTime ) );
                        }
                    } else {
                        ConnectionDetails.getConnectionDetails()
                            .setDialedWithOptimization( false );
                    }
                    // The queue is mapped and readied before it is passed to the dial.
                    AtomManager.invokeMapAndReadyServerQueue( this.outer );
                    AtomManager.accessDialVpnUsingServers( this.outer, this.outer.mContext, this.outer.mServerQueue );
                }
                return null;
            }
        );

    }

    @Override
    public void onError( AtomException e ) {

        ConnectionDetails.getConnectionDetails()
            .setTimeTakenToFindFastestServer( Common.getTimesDifferenceInDouble( AtomManager.accessServerRequestTime( this.outer ), Common.getCurrentTime( Calendar.getInstance() ) ) );
        if ( !AtomManager.accessIsCancel( this.outer ) ) {
            // Besides the two codes that onNetworkError handles, 5002, 5003, 5008 and 5081 also
            // lead to a redial when a non-WireGuard protocol is configured. Every other code
            // reports the error with the state Disconnected.
            switch ( e.getErrorCode() ) {
                case 5014:
                case 5015:
                case 5002:
                case 5003:
                case 5008:
                case 5081:
                    if ( Common.isAnyProtocolOtherThanWireGuard( this.outer.getVPNProperties() ) ) {
                        AtomManager.invokeTryRedialingIfAPIFails( this.outer, e );
                    } else {
                        AtomManager.invokeOnDialErrorWithState( e, this.outer, ConnectionDetails.getConnectionDetails(), "Disconnected" );
                    }
                    break;
                default:
                    AtomManager.invokeOnDialErrorWithState( e, this.outer, ConnectionDetails.getConnectionDetails(), "Disconnected" );
                    break;
            }
        }

    }

}
