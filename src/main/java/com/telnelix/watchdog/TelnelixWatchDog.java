/*
 * Uses the ANRWatchDog library to detect when the main thread stays unresponsive past a timeout,
 * and turns the reported error's stack trace into a string. The trace goes to an IAnrListener if
 * one was supplied, and otherwise is logged as a warning under the "ANR" tag. The constructors
 * build the watchdog. Start() then limits reports to the main thread and launches it.
 */
package com.telnelix.watchdog;

import android.util.Log;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TelnelixWatchDog
{
    private ANRWatchDog anrWatchDog = null;
    private static final int DEFAULT_TIMEOUT = 5000;
    private int timeout = 0;
    private IAnrListener anrListener = null;

    public TelnelixWatchDog() {
        this(DEFAULT_TIMEOUT, null);
    }

    public TelnelixWatchDog(int anrTimeout, IAnrListener anrListener) {
        this.anrListener = anrListener;
        CreateWatchDog(anrTimeout);
    }

    public void Start()
    {
        if (anrWatchDog == null) {
            this.anrListener = null;
            CreateWatchDog(DEFAULT_TIMEOUT);
        }

        anrWatchDog.setReportMainThreadOnly();
        anrWatchDog.start();
    }

    public int GetTimeoutInterval() {
        return timeout;
    }

    private void CreateWatchDog(int anrTimeout) {
        timeout = anrTimeout;
        anrWatchDog = new ANRWatchDog(anrTimeout)
                .setANRListener(new ANRWatchDog.ANRListener() {
                    @Override
                    public void onAppNotResponding(ANRError error) {
                        StringWriter sw = new StringWriter();
                        error.printStackTrace(new PrintWriter(sw));
                        String st = sw.toString();
                        // The callback reads anrListener when an ANR fires, not when the callback
                        // is created, so it uses whatever listener the field holds at that moment.
                        if (anrListener == null) {
                            Log.w("ANR", "App not responding: " + st);
                        } else {
                            anrListener.AnrResponding(st);
                        }
                    }
                });
    }
}
