/*
 * Runs one of two background jobs, chosen by the constructor used, when an executor calls call().
 * For a PurchaseRequest it reads its client's connection state and service under the client's
 * lock, probes the service at levels 25 down to 3 for "subs" and then "inapp", stores the levels
 * found as flags on the client, and delivers a result to the request, logging one of two records
 * on success. For a DataCenter it pings the centre's address, records reachability and response
 * time on it, and returns it. The purchase branch returns null on every path.
 */
package app.background;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import checks.NullChecks;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.lorrovia.core.models.DataCenter;
import com.google.android.gms.internal.play_billing.D_2;
import com.google.android.gms.internal.play_billing.V0_2;
import com.google.android.gms.internal.play_billing.c_2;
import com.google.android.gms.internal.play_billing.e2_2;
import com.google.android.gms.internal.play_billing.g2_2;
import com.google.android.gms.internal.play_billing.w2_2;
import com.google.android.gms.internal.play_billing.y2_2;
import com.google.android.gms.internal.play_billing.z2_2;

import java.util.concurrent.Callable;

import org.icmp4j.IcmpPingRequest;
import org.icmp4j.IcmpPingResponse;
import org.icmp4j.IcmpPingUtil;

import util.BundleUtils;

/**
 * taskType picks the branch in call(): 0 is set by the PurchaseRequest constructor, 1 by the
 * DataCenter constructor, and any non-zero value takes the default ping branch.
 */
public final class BackgroundTask implements Callable {
    public final int taskType;
    public final Object argument;

    public BackgroundTask(PurchaseRequest purchaseRequest) {
        this.taskType = 0;
        this.argument = purchaseRequest;
    }

    public BackgroundTask(DataCenter dataCenter) {
        this.taskType = 1;
        NullChecks.checkNotNull(dataCenter, "dataCenter");
        this.argument = dataCenter;
    }

    @Override
    public Object call() {
        switch (this.taskType) {
            case 0:
                PurchaseRequest purchaseRequest = (PurchaseRequest) this.argument;
                ActivityBuilderImpl activityManagerProcess = purchaseRequest.client;
                boolean token;
                boolean z = false;
                // State 3 makes call() return null without delivering any result. State 1 sets
                // token, which later picks which record is logged and is passed to reportResult
                // and timestamp.
                synchronized (activityManagerProcess.lock) {
                    int state = activityManagerProcess.connectionState;
                    if (state != 3) {
                        if (state == 1) {
                            z = true;
                        }
                        token = z;
                    } else {
                        return null;
                    }
                }
                // When bundle is null the probes below call Q; otherwise they call E with the
                // bundle.
                Bundle bundle = null;
                if (!TextUtils.isEmpty((CharSequence) null)) {
                    bundle = BundleUtils.withString("accountName", (String) null);
                    D_2.b(activityManagerProcess.bundleConfig, bundle, activityManagerProcess.clientVersion,
                            activityManagerProcess.clientTag);
                }
                c_2 billingService;
                // The service is read under the same lock that guards connectionState, and the
                // local copy is used from here on outside the lock.
                synchronized (activityManagerProcess.lock) {
                    billingService = activityManagerProcess.service;
                }
                // Without a service nothing is probed: state goes back to 0, the failure is logged
                // with code 107, and b_2.h is delivered.
                if (billingService == null) {
                    activityManagerProcess.setConnectionState(0);
                    a_2 result = b_2.h;
                    activityManagerProcess.logFailure(107, result);
                    purchaseRequest.deliverResult(result);
                } else {
                    String packageName = activityManagerProcess.context.getPackageName();
                    int responseCode = 3;
                    int setupResult;
                    try {
                        // Probe API levels from 25 down to 3 for subscription support
                        int subsLevel = 0;
                        // The scan stops at the first level returning 0, so subsLevel is the
                        // highest such level, or 0 if none does. For example, if 25 to 20 fail and
                        // 19 returns 0, subsLevel is 19 and setupResult becomes 1.
                        for (int i = 25; i >= 3; i--) {
                            if (bundle == null) {
                                responseCode = billingService.Q(i, packageName, "subs");
                            } else {
                                responseCode = billingService.E(i, packageName, "subs", bundle);
                            }
                            if (responseCode == 0) {
                                subsLevel = i;
                                D_2.g("BillingClient", "highestLevelSupportedForSubs: " + i);
                                break;
                            }
                        }
                        // setupResult is only used in the failure report, and the in-app scan can
                        // overwrite it with 36.
                        activityManagerProcess.subscriptionsSupported = subsLevel >= 3;
                        if (subsLevel < 3) {
                            D_2.g("BillingClient", "In-app billing API does not support subscription on this device.");
                            setupResult = 9;
                        } else {
                            setupResult = 1;
                        }
                        // The field is written only when some level returns 0, so if none does it
                        // keeps its earlier value. After this loop responseCode holds the last
                        // in-app probe's code, and that code alone decides success below, not the
                        // subscription scan.
                        for (int j = 25; j >= 3; j--) {
                            if (bundle == null) {
                                responseCode = billingService.Q(j, packageName, "inapp");
                            } else {
                                responseCode = billingService.E(j, packageName, "inapp", bundle);
                            }
                            if (responseCode == 0) {
                                activityManagerProcess.highestLevelSupportedForInApp = j;
                                D_2.g("BillingClient", "mHighestLevelSupportedForInApp: " + j);
                                break;
                            }
                        }
                        int inAppLevel = activityManagerProcess.highestLevelSupportedForInApp;
                        activityManagerProcess.highestLevelSupportedForInApp = inAppLevel;
                        // Each flag is a threshold on the in-app level. For example, a level of 17
                        // sets supportsApi17 and every lower flag true, and supportsApi19 and
                        // every higher flag false.
                        activityManagerProcess.supportsApi26 = inAppLevel >= 26;
                        activityManagerProcess.supportsApi24 = inAppLevel >= 24;
                        activityManagerProcess.supportsApi21 = inAppLevel >= 21;
                        activityManagerProcess.supportsApi20 = inAppLevel >= 20;
                        activityManagerProcess.supportsApi19 = inAppLevel >= 19;
                        activityManagerProcess.supportsApi17 = inAppLevel >= 17;
                        activityManagerProcess.supportsApi16 = inAppLevel >= 16;
                        activityManagerProcess.supportsApi15 = inAppLevel >= 15;
                        activityManagerProcess.supportsApi14 = inAppLevel >= 14;
                        activityManagerProcess.supportsApi9 = inAppLevel >= 9;
                        activityManagerProcess.supportsApi6 = inAppLevel >= 6;
                        if (inAppLevel < 3) {
                            Log.isLoggable("BillingClient", 5);
                            setupResult = 36;
                        }
                        // The client is handed the final in-app response code, whether or not it
                        // is 0.
                        ActivityBuilderImpl.onBillingSetupResponse(activityManagerProcess, responseCode);
                    } catch (Exception e) {
                        D_2.h("BillingClient");
                        // DeadObjectException is a subclass of RemoteException, so it must be
                        // tested first to get 91 instead of 90. A SecurityException gives 92, and
                        // anything else gives 42 with a message from describeException.
                        boolean deadObject = e instanceof DeadObjectException;
                        byte code = (byte) (deadObject
                                ? 91
                                : (e instanceof RemoteException ? 90 : (e instanceof SecurityException ? 92 : 42)));
                        if (code == 0) {
                            throw null;
                        }
                        String getMessage = code == 42 ? NavFooterBinding.describeException(e) : null;
                        // After any probe exception the state returns to 0 and a dead service gets
                        // b_2.h while other errors get b_2.f. The early return skips the success
                        // and failure reporting below.
                        activityManagerProcess.setConnectionState(0);
                        purchaseRequest.reportResult(
                                deadObject ? b_2.h : b_2.f, code, getMessage, token);
                        purchaseRequest.deliverResult(deadObject ? b_2.h : b_2.f);
                        return null;
                    }

                    // A non-zero final code reports and delivers b_2.a together with the
                    // setupResult worked out above.
                    if (responseCode != 0) {
                        a_2 result = b_2.a;
                        purchaseRequest.reportResult(result, setupResult, null, token);
                        purchaseRequest.deliverResult(result);
                    } else {
                        // Any failure while building or logging the record is caught and only
                        // passed to D_2.h, so b_2.g is still delivered at the end.
                        try {
                            Long timestamp = purchaseRequest.timestamp(token);
                            // With token the record goes to client.logStartupEvent, and otherwise
                            // to eventLogger.logSetupResult. In both cases the timestamp from
                            // purchaseRequest.timestamp(token) is added only when it is non-null.
                            if (token) {
                                V0_2 builder = e2_2.x();
                                builder.e();
                                e2_2.w((e2_2) builder.z, 6);

                                y2_2 details = z2_2.w();
                                details.h(false);
                                details.l();

                                if (timestamp != null) {
                                    long value = timestamp;
                                    details.e();
                                    z2_2.u((z2_2) details.z, value);
                                }

                                ActivityBuilderImpl client = purchaseRequest.client;
                                builder.e();
                                e2_2.v((e2_2) builder.z, (z2_2) details.c());
                                client.logStartupEvent((e2_2) builder.c());
                            } else {
                                V0_2 builder = w2_2.u();
                                V0_2 statusBuilder = g2_2.x();
                                statusBuilder.e();
                                g2_2.w((g2_2) statusBuilder.z, 0);
                                builder.e();
                                w2_2.s((w2_2) builder.z, (g2_2) statusBuilder.c());
                                if (timestamp != null) {
                                    long value = timestamp;
                                    builder.e();
                                    w2_2.t((w2_2) builder.z, value);
                                }

                                activityManagerProcess.eventLogger.logSetupResult((w2_2) builder.c());
                            }
                        } catch (Throwable th) {
                            D_2.h(
                                    "BillingClient");
                        }

                        // b_2.g is delivered only when the last in-app probe returned 0.
                        purchaseRequest.deliverResult(b_2.g);
                    }
                }
                return null;

            default:
                // Any taskType other than 0 lands here, and the argument is cast to DataCenter
                // without a further check.
                final DataCenter dataCenter = (DataCenter) this.argument;
                try {
                    IcmpPingRequest pingRequest = IcmpPingUtil.a();
                    // If the thread is interrupted no ping is made and the DataCenter is returned
                    // with its reachability unchanged.
                    if (!Thread.currentThread().isInterrupted()) {
                        if (!TextUtils.isEmpty(dataCenter.getPingIpAddress())) {
                            try {
                                final IcmpPingRequest request = pingRequest;
                                // The request's fields are filled in, with a set to the centre's
                                // ping address, before it is passed to IcmpPingUtil.c.
                                request.d = 1000L;
                                request.c = 24;
                                request.a = dataCenter.getPingIpAddress();
                                IcmpPingResponse response = IcmpPingUtil.c(request);
                                // The response time is written only when response.a is true, so a
                                // failed ping leaves any earlier response time in place.
                                if (response.a) {
                                    dataCenter.setReachable(true);
                                    dataCenter.setResponseTime(response.f);
                                } else {
                                    dataCenter.setReachable(false);
                                }
                            } catch (Exception ignored) {
                                dataCenter.setReachable(false);
                            }
                        } else {
                            // An empty ping address, or an exception from the ping itself, marks
                            // the centre unreachable without retrying.
                            dataCenter.setReachable(false);
                        }
                    }
                    return dataCenter;
                } catch (Exception ignored) {
                    // The outer catch also covers IcmpPingUtil.a() failing, so this branch returns
                    // the DataCenter on each path instead of throwing.
                    dataCenter.setReachable(false);
                    return dataCenter;
                }
        }
    }
}
