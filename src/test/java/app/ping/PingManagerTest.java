/*
 * Checks one PingManager round's statistics against a host that answers and a null host that
 * cannot. The helper round starts a test with a listener that ignores each sample and hands the
 * final stats over through a latch. It waits up to 30 seconds, stops the manager and returns the
 * stats.
 */
package app.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingchecker.api.PingListener;
import com.pingchecker.core.PingType;
import com.pingchecker.model.PingResult;
import com.pingchecker.model.UtbPingsStats;
import com.pingchecker.ping.PingConfiguration;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** One ping round's statistics, as DoPingCoroutine computes them from the samples. */
public class PingManagerTest {

    private static UtbPingsStats round(String host, int count) throws InterruptedException {
        CountDownLatch finished = new CountDownLatch(1);
        // The stats arrive on another thread, so they pass through an AtomicReference, and the
        // latch marks when they are set.
        AtomicReference<UtbPingsStats> stats = new AtomicReference<>();
        PingManager manager = new PingManager();
        manager.startPingTest(new PingConfiguration(host, count, 0, PingType.SERVER), new PingListener() {
            @Override
            public void onResult(PingResult pingResult) {
            }

            @Override
            public void onFinish(UtbPingsStats utbPingsStats) {
                stats.set(utbPingsStats);
                finished.countDown();
            }
        });
        // The test fails rather than hangs if onFinish never comes within 30 seconds.
        assertTrue(finished.await(30, TimeUnit.SECONDS));
        manager.stopPingTest();
        return stats.get();
    }

    @Test
    public void answeredPingsGiveNoLossAndOrderedTimes() throws InterruptedException {
        // The loopback address answers every ping, so all 3 count as successes.
        UtbPingsStats stats = round("127.0.0.1", 3);
        assertEquals(3, stats.getSentCount());
        assertEquals(3, stats.getSuccessCount());
        assertEquals(0.0, stats.getLossPercent(), 0.0);
        assertTrue(stats.getMinRtt() <= stats.getAvgRtt() && stats.getAvgRtt() <= stats.getMaxRtt());
        assertEquals("127.0.0.1", stats.getTag());
    }

    @Test
    public void failedPingsCountAsLoss() throws InterruptedException {
        // With a null host every ping fails: 0 of 2 answered gives 100% loss, and the maximum RTT
        // stays 0.
        UtbPingsStats stats = round(null, 2);
        assertEquals(2, stats.getSentCount());
        assertEquals(0, stats.getSuccessCount());
        assertEquals(100.0, stats.getLossPercent(), 0.0);
        assertEquals(0.0, stats.getMaxRtt(), 0.0);
    }
}
