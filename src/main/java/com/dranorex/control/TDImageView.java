package com.dranorex.control;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Image shown through TDBitmapButton's mask bitmap (the background) with its grey disabled look,
 * but neither clickable nor focusable, so taps reach the parent view. A later setOnClickListener
 * makes it clickable again.
 */
public class TDImageView extends TDBitmapButton {

    public TDImageView(Context context) {
        super(context);
        // Cleared after super so taps fall through to the parent until a click listener is set.
        setClickable(false);
        setFocusable(false);
    }

    /** Takes touches (and the pressed tint) only while clickable. */
    public boolean onTouchEvent(MotionEvent event) {
        // While not clickable super is never called, so there is no pressed tint and the parent
        // gets the touch.
        return isClickable() && super.onTouchEvent(event);
    }
}
