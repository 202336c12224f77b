/*
 * Abstract SurfaceView base that renders frames through a DrawThread and lets subclasses paint a
 * zoomable world layer (drawWorld) under an unzoomed overlay (drawOverlay). Touch input updates
 * the zoom and pan state (scale, offsets, pinch centre), and subclasses read it back through the
 * getters while drawing. Gaining window focus or getting a created surface calls start, which
 * launches the draw thread and every registered PeriodicThread. Losing focus pauses the children,
 * and destroy stops everything for good, so later start requests no longer restart drawing. Pinch
 * zoom and offset clamping run only after setContentBounds has been called.
 */
package com.dranorex.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DrawableSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Finger distance when the current pinch began; the live distance divided by it gives the zoom
     * ratio.
     */
    private float pinchStartDistance;

    private float contentWidth;
    private float contentHeight;

    private float touchX;
    private float touchY;
    private float worldX;
    private float worldY;
    private float offsetX;
    private float offsetY;
    private float pivotOffsetX;
    private float pivotOffsetY;

    public DrawThread drawThread;
    protected PlainPaint paint;

    protected final int STATE_RUNNING = 0;
    protected final int STATE_PAUSED = 1;
    /**
     * Starts at -1, which matches neither STATE_RUNNING nor STATE_PAUSED, so the first focus or
     * surface callback sees a view that is not running and calls start.
     */
    protected int state = -1;
    /**
     * Alpha put on the shared paint each frame; a value below 0xFF climbs by 0x0F per frame, e.g.
     * from 0 it reaches 0xFF after 17 frames.
     */
    protected int fadeAlpha = 0xFF;
    protected int drawMode = 0;

    private boolean hasFocus = true;
    private boolean stopped = false;

    /**
     * Zoom factor applied around the pinch centre, seeded from TDActivity's uniform scale factor;
     * initScale therefore has to run before a view is built, or this starts at 0.
     */
    private float scale = 0;
    private boolean hasPivot = false;
    private float pivotX = 0;
    private float pivotY = 0;
    private float pinchCenterX = 0;
    private float pinchCenterY = 0;
    private float maxScale = 1;
    private float minScale = 1;
    private float lastScale = 1;
    private boolean needPinchStart = true;

    private PaintFlagsDrawFilter drawFilter = null;
    private ScrollListener gestureListener;
    private GestureDetector gestureDetector;

    /**
     * Copy-on-write list of PeriodicThread children, so start, pause and destroy iterate a
     * snapshot even if addChild runs at the same time.
     */
    private CopyOnWriteArrayList children = new CopyOnWriteArrayList();

    private boolean gestureEnabled = false;
    private boolean boundsEnabled = false;

    public DrawableSurfaceView(TDActivity activity) {
        super(activity);

        drawMode = DisplayUtil.frameRate;
        drawThread = new DrawThread(this);
        drawThread.setName("===ViewDrawThread===");
        getHolder().addCallback(this);
        gestureListener = new ScrollListener(this);
        gestureDetector = new GestureDetector(activity, gestureListener);
        scale = TDActivity.getUniformScaleFactor();
        paint = new PlainPaint();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }


    public final void start() {
        startDrawing();
        for (Iterator i = children.iterator(); i.hasNext(); ) {
            PeriodicThread p = (PeriodicThread) i.next();
            p.startLoop();
        }

        state = STATE_RUNNING;
    }

    public final void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public final void setPivot(float pivotX, float pivotY) {
        hasPivot = true;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * Enables pinch zoom with offset clamping and disables the gesture detector. Content height is
     * fixed at 800 whatever the caller needs; the last two arguments bound the zoom range.
     */
    public final void setContentBounds(float contentWidth, float maxScale, float minScaley) {
        boundsEnabled = true;
        gestureEnabled = false;
        this.contentWidth = contentWidth;
        this.contentHeight = 800;
        this.maxScale = maxScale;
        this.minScale = minScaley;
    }

    public void drawFrame(Canvas canvas) {
        paint.setAlpha(fadeAlpha);
        if (fadeAlpha < 0xFF)
            fadeAlpha+=0x0F;
        else {
            fadeAlpha = 0xFF;
        }

        canvas.save();
        canvas.scale(TDActivity.screenScale.scaleX, TDActivity.screenScale.scaleY);
        canvas.restore();
        // Saved before scaling about the pinch centre so the restore below returns to the unscaled
        // canvas and drawOverlay is not zoomed.
        canvas.save();
        canvas.scale(scale, scale, pinchCenterX, pinchCenterY);
        drawWorld(canvas);
        canvas.restore();
        drawOverlay(canvas);
    }

    public final void addChild(PeriodicThread pt) {
        children.add(pt);
    }

    /**
     * Pauses only the children; the draw thread itself is paused through pauseDrawing.
     */
    public void pause() {
        for (Iterator i = children.iterator(); i.hasNext(); ) {
            PeriodicThread p = (PeriodicThread) i.next();
            p.pause();
        }

        state = STATE_PAUSED;
    }

    public final void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    protected abstract void drawOverlay(Canvas canvas);

    /**
     * After this, stopped is set, and startDrawing and the focus and surface callbacks no longer
     * restart anything.
     */
    public void destroy() {
        for (Iterator i = children.iterator(); i.hasNext(); ) {
            PeriodicThread p = (PeriodicThread) i.next();
            p.stopLoop();
        }
        drawThread.stopLoop();
        stopped = true;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    protected abstract void drawWorld(Canvas canvas);

    public final void startDrawing() {
        if (!stopped)
            drawThread.startLoop();
    }

    public final void pauseDrawing() {
        drawThread.pause();
    }

    public final void resetDrawMode() {
        drawMode = 0;
        drawThread.setInterval(drawMode);
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final float getScale() {
        return scale;
    }

    public final float getMinScale() {
        return minScale;
    }

    public final float getContentWidth() {
        return contentWidth;
    }

    public final float getContentHeight() {
        return contentHeight;
    }

    public final float getTouchX() {
        return touchX;
    }

    public final float getTouchY() {
        return touchY;
    }

    public final float getWorldX() {
        return worldX;
    }

    public final float getWorldY() {
        return worldY;
    }

    public final CopyOnWriteArrayList getChildrenList() {
        return children;
    }

    public final PaintFlagsDrawFilter getDrawFilterValue() {
        return drawFilter;
    }

    public final float getPivotOffsetX() {
        return pivotOffsetX;
    }

    public final float getPivotOffsetY() {
        return pivotOffsetY;
    }

    public final float getPinchCenterX() {
        return pinchCenterX;
    }

    public final float getPinchCenterY() {
        return pinchCenterY;
    }

    private boolean pinching = false;

    public final boolean isPinching() {
        return pinching;
    }

    /**
     * Records the first pointer in screen and world coordinates, runs the pinch and clamp logic
     * when bounds are enabled, then refreshes the pivot offsets. Returning true keeps the rest of
     * the gesture coming to this view.
     */
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX(0);
        touchY = event.getY(0);
        // Uses the pivot offset left by the previous event, since it is recomputed only at the end
        // of this method.
        worldX = event.getX(0) / scale - offsetX - pivotOffsetX;
        worldY = event.getY(0) / scale - offsetY - pivotOffsetY;

        if (boundsEnabled) {
            // getAction is compared without masking, so only the last finger's ACTION_UP ends a
            // pinch; pointer-up events inside a two-finger gesture do not match.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                pinching = false;
                // The reached scale becomes the base for the next pinch.
                lastScale = scale;
                needPinchStart = true;

                // The offset is held between two limits in unscaled units. Example: with scale 2,
                // pinchCenterX 100, contentWidth 1000 and screenWidth 800, the upper limit is
                // -(100*(-1)/2) = 50 and the lower is -(2000-800)/2 + 50 = -550.
                if (offsetX > -(pinchCenterX * (1 - scale) / scale))
                    offsetX = -(pinchCenterX * (1 - scale) / scale);
                else if (offsetX < -((contentWidth * scale - DisplayUtil.screenWidth) / scale) - pinchCenterX * (1 - scale) / scale)
                    offsetX = -((contentWidth * scale - DisplayUtil.screenWidth) / scale) - pinchCenterX * (1 - scale) / scale;

                // Same clamp on the vertical axis, using contentHeight and screenHeight.
                if (offsetY > -(pinchCenterY * (1 - scale) / scale))
                    offsetY = -(pinchCenterY * (1 - scale) / scale);
                else if (offsetY < -((contentHeight * scale - DisplayUtil.screenHeight) / scale) - pinchCenterY * (1 - scale) / scale)
                    offsetY = -((contentHeight * scale - DisplayUtil.screenHeight) / scale) - pinchCenterY * (1 - scale) / scale;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The first move with two pointers starts a pinch: it records the start distance
                // and fixes the zoom centre at the fingers' midpoint, or at the point given to
                // setPivot.
                if (event.getPointerCount() == 2 && needPinchStart) {
                    pinching = true;
                    pinchStartDistance = (float) Math.sqrt(Math.pow(event.getX(1) - event.getX(0), 2) + Math.pow(event.getY(1) - event.getY(0), 2));
                    needPinchStart = false;

                    if (!hasPivot) {
                        pinchCenterX = (event.getX(0) + event.getX(1)) / 2;
                        pinchCenterY = (event.getY(0) + event.getY(1)) / 2;
                    } else {
                        pinchCenterX = pivotX;
                        pinchCenterY = pivotY;
                    }
                }

                if (event.getPointerCount() == 2 && !needPinchStart) {
                    // The target scale is the distance ratio times the scale at pinch start; e.g.
                    // start distance 200, current 300 and lastScale 1 give 1.5.
                    float value = (float) Math.sqrt(Math.pow(event.getX(1) - event.getX(0), 2) + Math.pow(event.getY(1) - event.getY(0), 2)) * lastScale / pinchStartDistance;

                    // Changes of 0.02 or less are ignored. Larger ones are pulled 0.02 back toward
                    // lastScale and then clamped to [minScale, maxScale], so 1.5 becomes 1.48.
                    if (Math.abs(value - lastScale) > 0.02f) {
                        value += (value - lastScale) > 0 ? -0.02f : 0.02f;
                        if (value > maxScale)
                            scale = maxScale;
                        else if (value < minScale)
                            scale = minScale;
                        else
                            scale = value;
                    }

                    // Re-clamped here because both limits depend on the scale just set.
                    if (offsetX > -(pinchCenterX * (1 - scale) / scale))
                        offsetX = -(pinchCenterX * (1 - scale) / scale);
                    else if (offsetX < -((contentWidth * scale - DisplayUtil.screenWidth) / scale) - pinchCenterX * (1 - scale) / scale)
                        offsetX = -((contentWidth * scale - DisplayUtil.screenWidth) / scale) - pinchCenterX * (1 - scale) / scale;

                    if (offsetY > -(pinchCenterY * (1 - scale) / scale))
                        offsetY = -(pinchCenterY * (1 - scale) / scale);
                    else if (offsetY < -((contentHeight * scale - DisplayUtil.screenHeight) / scale) - pinchCenterY * (1 - scale) / scale)
                        offsetY = -((contentHeight * scale - DisplayUtil.screenHeight) / scale) - pinchCenterY * (1 - scale) / scale;
                }
                // Lifting one finger clears pinching, but needPinchStart stays false until
                // ACTION_UP. A finger put back down resumes the same pinch with the original start
                // distance.
                if (pinching && event.getPointerCount() == 1 && !needPinchStart)
                    pinching = false;
            }
        }

        // canvas.scale(s, s, px, py) maps x to s*x + px*(1-s); this is that shift divided by s,
        // e.g. px 100 and s 2 give -50.
        pivotOffsetX = (pinchCenterX * (1 - scale) / scale);
        pivotOffsetY = (pinchCenterY * (1 - scale) / scale);

        // The gesture detector is consulted only when gestureEnabled is set and never during
        // two-finger events.
        if (gestureEnabled && event.getPointerCount() != 2 && gestureDetector.onTouchEvent(event))
            return gestureDetector.onTouchEvent(event);

        return true;
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Remembered so surfaceCreated only starts the view while the window has focus.
        hasFocus = hasWindowFocus;

        if (hasWindowFocus) {
            if (state != STATE_RUNNING && !stopped)
                start();
        } else {
            pause();
        }

        System.out.println("===> SCREEN_STATUS\uff1a" + state);
    }

    public void surfaceCreated(SurfaceHolder arg0) {
        // Needs both focus and a surface; whichever of this and onWindowFocusChanged comes last
        // does the start.
        if (hasFocus && state != STATE_RUNNING && !stopped)
            start();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
