/*
 * ImageButton whose background tint follows the touch state through colour-matrix filters. It can
 * also hit-test against a mask bitmap so touches on transparent pixels are declined. DOWN applies
 * the press filter and plays a sound. MOVE restores the released filter once the finger leaves the
 * bounds or lands on a transparent mask pixel, and UP or CANCEL restores it if the touch is still
 * active. With useGrayscale, the released and disabled states both use disabledMatrix. Apart from
 * the early false returns, events end in super.onTouchEvent, so click handling still runs.
 */
package com.dranorex.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class TDBitmapButton extends ImageButton {
    /**
     * 20 values in 4 rows of 5, row-major, as ColorMatrixColorFilter expects; applied while
     * pressed unless useGrayscale is set.
     */
    protected static final float[] pressedMatrix = new float[]{2, 0, 0, 0, 2, 0, 2, 0, 0,
            2, 0, 0, 2, 0, 2, 0, 0, 0, 1, 0};
    protected static final float[] normalMatrix = new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0,
            0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    protected static final float[] grayscaleMatrix = new float[]{0.308f, 0.609f, 0.082f, 0.0f, 2.0f,
            0.308f, 0.609f, 0.082f, 0.0f, 2.0f,
            0.308f, 0.609f, 0.082f, 0.0f, 2.0f,
            0.0f, 0.0f, 0.0f, 1.5f, 0.0f};

    protected SoundManager soundManager = null;
    /**
     * -1 means the button plays no effect.
     */
    private int soundId = -1;
    private boolean pressed = false;
    /**
     * True from DOWN until UP or CANCEL, or until a MOVE ends the press; an UP that finds it false
     * returns false without reaching super.
     */
    private boolean touchActive = false;

    public TDBitmapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Selects the only filtering branch the switch statements handle.
        mode = ColorMatrix;
    }

    public TDBitmapButton(Context context) {
        super(context);
        mode = ColorMatrix;
    }

    private final static int ColorMatrix = 1;

    private int mode = 0;

    private boolean soundEnabled = false;

    private boolean useGrayscale = false;

    /**
     * When set, a touch on a mask pixel equal to 0 (fully transparent) is declined.
     */
    private boolean checkOpaquePixels = false;

    private Bitmap maskBitmap = null;

    /**
     * The mask also becomes the background and the minimum size; it must be non-null. Hit tests
     * read it at view coordinates bounded by the view's size, not the bitmap's.
     */
    public final void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
        this.setMinimumWidth(maskBitmap.getWidth());
        this.setMinimumHeight(maskBitmap.getHeight());
        this.setBackgroundDrawable(new BitmapDrawable(maskBitmap));
    }

    public final void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public final boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Without a background there is nothing to tint, so the touch is consumed and ignored.
        if (this.getBackground() == null) {
            return true;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchActive = true;
            if (isEnabled()) {
                if (checkOpaquePixels && x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) {
                    int pxl = maskBitmap.getPixel(x, y);
                    if (pxl == 0) {
                        // Returning false on DOWN declines the gesture, so the rest of it goes to
                        // other views.
                        return false;
                    }
                }

                switch (mode) {
                    case ColorMatrix: {
                        if (useGrayscale) {
                            this.getBackground().setColorFilter(
                                    new ColorMatrixColorFilter(grayscaleMatrix));
                            // Setting the same drawable again makes the view pick up the new
                            // filter.
                            this.setBackgroundDrawable(this.getBackground());
                        } else {
                            this.getBackground().setColorFilter(
                                    new ColorMatrixColorFilter(pressedMatrix));
                            this.setBackgroundDrawable(this.getBackground());
                        }

                        break;
                    }
                }
            }
            // Outside the isEnabled check, so the sound plays for a disabled button as well.
            if (soundManager != null && this.soundId != -1) {
                this.soundManager.playEffect(soundId);
            }
            pressed = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            clearAnimation();

            if (!touchActive) {
                return false;
            }

            touchActive = false;

            if (isEnabled()) {
                switch (mode) {
                    case ColorMatrix: {
                        if (useGrayscale) {
                            // In grayscale mode, releasing goes to disabledMatrix rather than
                            // normalMatrix.
                            this.getBackground().setColorFilter(
                                    new ColorMatrixColorFilter(this.disabledMatrix));
                            this.setBackgroundDrawable(this.getBackground());
                        } else {
                            this.getBackground().setColorFilter(
                                    new ColorMatrixColorFilter(normalMatrix));
                            this.setBackgroundDrawable(this.getBackground());
                        }
                        break;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isEnabled() && pressed) {
                int[] location = new int[2];
                this.getLocationInWindow(location);
                // A window-coordinate rectangle; adding the same location to the event point makes
                // this equal to testing x and y against the measured size.
                RectF rect = new RectF(location[0], location[1], location[0] + this.getMeasuredWidth(), location[1] + this.getMeasuredHeight());
                if (checkOpaquePixels && x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) {
                    int pxl = maskBitmap.getPixel(x, y);
                    // Sliding onto a transparent pixel ends the press and skips super for this
                    // event.
                    if (pxl == 0 && touchActive) {
                        touchActive = false;
                        switch (mode) {
                            case ColorMatrix: {
                                if (useGrayscale) {
                                    this.getBackground().setColorFilter(
                                            new ColorMatrixColorFilter(this.disabledMatrix));
                                    this.setBackgroundDrawable(this.getBackground());
                                } else {
                                    this.getBackground().setColorFilter(
                                            new ColorMatrixColorFilter(normalMatrix));
                                    this.setBackgroundDrawable(this.getBackground());
                                }
                                break;
                            }
                        }
                        return false;
                    }
                }

                // Leaving the bounds resets the tint but still passes the event to super.
                if (!rect.contains(event.getX() + location[0], event.getY() + location[1])) {
                    if (touchActive) {
                        touchActive = false;
                        switch (mode) {
                            case ColorMatrix: {
                                if (useGrayscale) {
                                    this.getBackground().setColorFilter(
                                            new ColorMatrixColorFilter(this.disabledMatrix));
                                    this.setBackgroundDrawable(this.getBackground());
                                } else {
                                    this.getBackground().setColorFilter(
                                            new ColorMatrixColorFilter(normalMatrix));
                                    this.setBackgroundDrawable(this.getBackground());
                                }
                                break;
                            }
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
     * With useGrayscale, both states get disabledMatrix; otherwise the enabled flag picks the
     * normal or disabled filter. Each filter is applied to the image and the background, and the
     * background must be non-null.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (useGrayscale) {
            this.setColorFilter(new ColorMatrixColorFilter(disabledMatrix));
            this.getBackground().setColorFilter(new ColorMatrixColorFilter(disabledMatrix));
        } else {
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
