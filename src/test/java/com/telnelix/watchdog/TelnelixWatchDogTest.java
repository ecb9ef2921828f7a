/*
 * Checks where the watchdog sends an ANR report: to the listener when one is given, otherwise to
 * the log under the tag ANR. Both tests start a 200 ms watchdog and then block the main thread,
 * which in Robolectric is the test thread.
 */
package com.telnelix.watchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TelnelixWatchDogTest {

    /** Stalls the main thread (the test's) well past a 200 ms timeout. */
    private static void stallMainThread() throws InterruptedException {
        Thread.sleep(1500);
    }

    @Test
    public void anrStackTraceGoesToTheListener() throws InterruptedException {
        // A thread-safe list, because the listener runs on the watchdog's thread while the test
        // thread reads the list.
        List<String> reports = new CopyOnWriteArrayList<>();
        new TelnelixWatchDog(200, reports::add).Start();
        stallMainThread();

        // Exactly one report is expected, so a single 1.5 s stall is reported only once.
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).startsWith("com.github.anrwatchdog.ANRError"));
        // The trace carries the main thread's frames, so the stalling method appears in it.
        assertTrue(reports.get(0).contains("stallMainThread"));
    }

    @Test
    public void anrWithoutListenerIsLoggedAsWarning() throws InterruptedException {
        new TelnelixWatchDog(200, null).Start();
        stallMainThread();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ANR");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.startsWith("App not responding: com.github.anrwatchdog.ANRError"));
    }
}
