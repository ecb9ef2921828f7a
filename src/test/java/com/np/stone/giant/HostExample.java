/*
 * Drives the overlay and the ANR watchdog the way a host app would, and prints what they produce
 * instead of asserting. The overlay is built and sized on a Robolectric Activity, and its label
 * and pixel size are then read back from the window manager. Two watchdogs follow. Each is
 * triggered by sleeping on the test thread, which Robolectric runs as the main thread.
 */
package com.np.stone.giant;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.support.Watermark;
import com.telnelix.watchdog.TelnelixWatchDog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Does the host's part; not a test. Started by: mvn -q test -Dtest=HostExample */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws InterruptedException {
        // The game's Activity
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Watermark watermark = new Watermark(activity);
        watermark.setWidth(watermark.dpi(120));
        watermark.setHeight(watermark.dpi(30));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // The overlay is taken to be the last view added to the window.
        View box = views.get(views.size() - 1);
        TextView label = (TextView) ((ViewGroup) ((ViewGroup) box).getChildAt(0)).getChildAt(0);
        System.out.println("overlay label: " + label.getText());
        // %08X prints the ARGB colour as eight hex digits, with alpha first.
        System.out.printf("overlay text colour: #%08X%n", label.getCurrentTextColor());
        System.out.println("overlay box: " + box.getWidth() + " x " + box.getHeight() + " px");

        // The game's engine
        TelnelixWatchDog watchDog = new TelnelixWatchDog(1000,
                stackTrace -> System.out.println("listener got: " + stackTrace.split("\n")[0]));
        watchDog.Start();
        // This sleep blocks the main thread for twice the 1000 ms timeout, so the listener should
        // receive a report.
        Thread.sleep(2000);
        System.out.println("timeout interval: " + watchDog.GetTimeoutInterval() + " ms");

        // Routes android.util.Log output to stdout, so any log lines the next watchdog writes
        // during its stall are printed.
        ShadowLog.stream = System.out;
        new TelnelixWatchDog().Start();
        Thread.sleep(7000);
    }
}
