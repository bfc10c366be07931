/*
 * Checks that Pinger gives every answering data centre a response time of at least 1. Twenty
 * centres all point at the loopback address. The test blocks on doPingAsync to get its Deferred,
 * blocks again until the Deferred completes, and then checks each centre's reachable flag and
 * response time.
 */
package com.lorrovia.core.ping;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorrovia.core.models.DataCenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The callers read a response time of 0 as unreachable (the country is listed last, its latency
 * unknown): a data centre that answers, here on this machine in well under a millisecond, is given
 * at least 1 ms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PingerTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void anAnsweringDataCentreIsNeverZeroMilliseconds() throws Exception {
        List<DataCenter> centres = new ArrayList<>();
        // Twenty centres make it likely that at least one reply takes under a millisecond.
        for (int i = 0; i < 20; i++) {
            DataCenter centre = new DataCenter();
            centre.setId(i);
            centre.setPingIpAddress("127.0.0.1");
            centres.add(centre);
        }
        // The suspend function is called from Java through runBlocking with a raw Continuation,
        // which the warnings suppression covers, and it yields a Deferred.
        Deferred<?> pinging = (Deferred<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new Pinger().doPingAsync(centres, (Continuation) continuation));
        // A second runBlocking waits for the pings to finish, which updates the centres in place.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> pinging.await((Continuation) continuation));
        for (DataCenter centre : centres) {
            assertTrue(centre.getReachable() && centre.getResponseTime() >= 1);
        }
    }
}
