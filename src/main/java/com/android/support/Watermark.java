/*
 * Shows a small cyan-on-black bordered text label as its own window at the bottom centre of an
 * Activity's screen. The constructor first runs init to build the views and window parameters,
 * then nests the label's LinearLayout inside a FrameLayout and hands that to the WindowManager.
 * setHeight and setWidth resize the inner layout afterwards.
 */
package com.android.support;

import adrt.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Watermark {
	/**
	 * Seven encoded values, decoded in init with a range that covers the whole array.
	 */
	private static final short[] ENCODED_TEXT = {2986, 2987, 2990, 2987, 2985, 2978, 3007};
	LinearLayout menulayout;
	WindowManager wmManager;
	WindowManager.LayoutParams wmParams;
	FrameLayout parentBox;
	TextView watermarkText;

    public Watermark(Context context) {
        init(context);
        // Adding menulayout to the FrameLayout gives it the LayoutParams that setHeight and setWidth
        // change.
        parentBox.addView(menulayout);
        wmManager.addView(parentBox, wmParams);
    }
    
    /**
     * Converts dp to pixels with round-to-nearest, e.g. 10dp at density 2.0 gives 10*2+0.5=20.5,
     * which casts to 20. It reads menulayout's context, so it only works after init.
     */
    public int dpi(float dp) {
    	final float scale = menulayout.getContext().getResources().getDisplayMetrics().density;
    	return (int) (dp * scale + 0.5f);
    }

    public void init(Context context) {
        menulayout = new LinearLayout(context);
        watermarkText = new TextView(context);
        // set text (stored encoded)
        watermarkText.setText(StringDecoder.decode(ENCODED_TEXT, 0, 7, 3046));
        watermarkText.setTextColor(Color.CYAN);
        watermarkText.setGravity(Gravity.CENTER);
        watermarkText.setTextSize(15);
        watermarkText.setPadding(1, 1, 1, 1);
        final GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(7);
        background.setStroke(3, Color.CYAN);
        background.setColor(Color.BLACK);
        watermarkText.setBackgroundDrawable(background);
        // set menulayout
        menulayout.setGravity(Gravity.BOTTOM);
        menulayout.addView(watermarkText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);        
        
        parentBox = new FrameLayout(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        wmManager = ((Activity) context).getWindowManager();
        // WRAP_CONTENT sizes the window to its content. FLAG_NOT_FOCUSABLE keeps key focus away
        // from this window, and the TRANSPARENT format lets pixels outside the rounded background
        // show through.
        wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN, PixelFormat.TRANSPARENT);
        wmParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
    }

    /**
     * v is in pixels, so pass dp values through dpi first. This needs a finished constructor,
     * since getLayoutParams returns null until menulayout has a parent.
     */
    public void setHeight(int v) {
        ViewGroup.LayoutParams l = menulayout.getLayoutParams();
        l.height = v;
        menulayout.setLayoutParams(l);
    }
    
    public void setWidth(int v) {
        ViewGroup.LayoutParams l = menulayout.getLayoutParams();
        l.width = v;
        menulayout.setLayoutParams(l);
    }
}
