/*
 * ImageButton that tints its background with the press matrix while a finger is on it, restores it
 * on release, and recolours the image and background when disabled. During a press, moves swap
 * between the two filters as the finger crosses the bounds, tracked by hovering. skipColorFilter
 * turns all of this off. super.onTouchEvent always runs, so clicks still fire.
 */
package com.dranorex.control;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class TDImageButton extends ImageButton {
    /**
     * 20 values in 4 rows of 5, row-major, as ColorMatrixColorFilter expects; applied on DOWN and
     * on moving back inside.
     */
    protected static final float[] pressedMatrix = new float[]{2, 0, 0, 0, 2, 0, 2, 0, 0,
            2, 0, 0, 2, 0, 2, 0, 0, 0, 1, 0};
    protected static final float[] normalMatrix = new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0,
            0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};

    protected SoundManager soundManager = null;
    private int soundId = -1;
    /**
     * Set on DOWN and cleared on UP or CANCEL; MOVE recolours only while it is set.
     */
    private boolean pressed = false;

    public TDImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean skipColorFilter = false;
    private int spareId = -1;
    /**
     * Whether the press filter is showing during a move. It starts false, so the first move inside
     * the bounds applies the press filter again.
     */
    private boolean hovering = false;

    public boolean onTouchEvent(MotionEvent event) {
        if (!skipColorFilter) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isEnabled()) {
                    this.getBackground().setColorFilter(
                            new ColorMatrixColorFilter(pressedMatrix));
                    this.setBackgroundDrawable(this.getBackground());
                }

                // Outside the isEnabled check, so a disabled button still plays its sound.
                if (soundManager != null && soundId != -1) {
                    this.soundManager.playEffect(soundId);
                }

                pressed = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (isEnabled()) {
                    this.getBackground().setColorFilter(
                            new ColorMatrixColorFilter(normalMatrix));
                    this.setBackgroundDrawable(this.getBackground());
                }

                pressed = false;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (isEnabled() && pressed) {
                    int[] location = new int[2];
                    this.getLocationInWindow(location);
                    RectF rect = new RectF(location[0], location[1], location[0] + this.getMeasuredWidth(), location[1] + this.getMeasuredHeight());
                    // Equal to testing the event's own coordinates against the measured size,
                    // since the same location is added to both.
                    if (rect.contains(event.getX() + location[0], event.getY() + location[1])) {
                        if (!hovering) {
                            this.getBackground().setColorFilter(
                                    new ColorMatrixColorFilter(pressedMatrix));
                            this.setBackgroundDrawable(this.getBackground());
                            hovering = true;
                        }
                    } else {
                        if (hovering) {
                            this.getBackground().setColorFilter(
                                    new ColorMatrixColorFilter(normalMatrix));
                            this.setBackgroundDrawable(this.getBackground());
                            hovering = false;
                        }
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public final float[] disabledMatrix = new float[]{0.308f, 0.609f, 0.082f, 0.0f, 0,
            0.308f, 0.609f, 0.082f, 0.0f, 0,
            0.308f, 0.609f, 0.082f, 0.0f, 0,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * Unless skipColorFilter is set, enabling applies normalMatrix and disabling applies
     * disabledMatrix, to both the image and the background, which must be non-null.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!skipColorFilter) {
            if (enabled) {
                this.setColorFilter(new ColorMatrixColorFilter(normalMatrix));
                this.getBackground().setColorFilter(new ColorMatrixColorFilter(normalMatrix));
            } else {
                this.setColorFilter(new ColorMatrixColorFilter(disabledMatrix));
                this.getBackground().setColorFilter(new ColorMatrixColorFilter(disabledMatrix));
            }
        }
    }
}
