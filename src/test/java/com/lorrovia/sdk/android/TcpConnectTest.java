package com.lorrovia.sdk.android;

import org.junit.Test;

/** OpenVPN over TCP to Berlin, through AtomManager as Atom connects (see ConnectionTestBase). */
public class TcpConnectTest extends ConnectionTestBase {
    @Test
    public void tcpConnectsToTheChosenServerThenDisconnects() throws Exception {
        connectsToTheChosenServerThenDisconnects("Berlin", "TCP", "de-ber");
    }
}
