/*
 * Runs the shared connect-and-disconnect check over IKEV to Frankfurt and expects a server address
 * starting with de-fra.
 */
package com.lorrovia.sdk.android;

import org.junit.Test;

/** IKEv2 (strongSwan stand-in) to Frankfurt, the German city offering it, through AtomManager as Atom connects (see ConnectionTestBase). */
public class IkevConnectTest extends ConnectionTestBase {
    @Test
    public void ikevConnectsToTheChosenServerThenDisconnects() throws Exception {
        connectsToTheChosenServerThenDisconnects("Frankfurt", "IKEV", "de-fra");
    }
}
