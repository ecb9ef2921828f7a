/*
 * Checks the Watermark overlay under Robolectric. It verifies that building one on an Activity
 * adds its box to that Activity's window, with a cyan label on a gradient background, and that a
 * non-Activity context is refused. It also checks that dp sizes round to whole pixels at a fixed
 * density. Tests idle the main looper before reading window or layout state.
 */
package com.android.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {

    /**
     * JUnit makes a new instance of the class for each test method, so every test gets a fresh
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void overlayIsAddedToTheActivitysWindow() {
        Watermark watermark = new Watermark(activity);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        assertTrue(windows.getViews().contains(watermark.parentBox));
        TextView label = (TextView) ((ViewGroup) watermark.parentBox.getChildAt(0)).getChildAt(0);
        assertEquals(Color.CYAN, label.getCurrentTextColor());
        assertTrue(label.getBackground() instanceof GradientDrawable);
    }

    @Test(expected = ClassCastException.class)
    public void contextThatIsNotAnActivityIsRefused() {
        // The application context is not an Activity, so the constructor's cast to Activity fails.
        new Watermark(RuntimeEnvironment.getApplication());
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void sizesAreGivenInDpAndRoundedToPixels() {
        Watermark watermark = new Watermark(activity);
        // At 440 dpi the scale is 440 / 160 = 2.75, so 10 dp is 27.5 px, which rounds to 28.
        assertEquals(28, watermark.dpi(10));

        watermark.setWidth(watermark.dpi(120));
        watermark.setHeight(watermark.dpi(30));
        shadowOf(Looper.getMainLooper()).idle();
        // 120 dp × 2.75 is exactly 330 px, while 30 dp gives 82.5 px, which rounds to 83.
        assertEquals(330, watermark.parentBox.getWidth());
        assertEquals(83, watermark.parentBox.getHeight());
    }
}
