/*
 * Runs the shared connect-and-disconnect check over WireGuard to New York and expects a server
 * address starting with us-nyc.
 */
package com.lorrovia.sdk.android;

import org.junit.Test;

/** WireGuard (GoBackendStandIn) to New York, through AtomManager as Atom connects (see ConnectionTestBase). */
public class WireGuardConnectTest extends ConnectionTestBase {
    @Test
    public void wireGuardConnectsToTheChosenServerThenDisconnects() throws Exception {
        connectsToTheChosenServerThenDisconnects("New York", "WireGuard", "us-nyc");
    }
}
