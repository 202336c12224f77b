package com.dranorex.control;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Shadows;

/**
 * The host's part of a SurfaceView under Robolectric, whose own holder never creates a surface and
 * gives no canvas: a surface that gives a fresh canvas for each frame (after a 16 ms frame wait, as
 * a display's vsync does), and the surfaceCreated call that the system makes once the view is laid
 * out. The battle needs both: surfaceCreated starts its draw thread and tasks, and its units get
 * their bounds and hit boxes while they are drawn.
 */
public final class SurfaceHost implements SurfaceHolder {
	private final SurfaceHolder holder;

	private SurfaceHost(SurfaceHolder holder) {
		this.holder = holder;
	}

	public static void create(DrawableSurfaceView view) {
		SurfaceHost surface = new SurfaceHost(view.getHolder());
		// The draw thread locks canvases through this holder, so it must be set before
		// surfaceCreated starts that thread.
		view.drawThread.holder = surface;
		for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface);
		}
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		try {
			// The wait paces the draw loop at about one frame per 16 ms instead of letting it
			// spin.
			Thread.sleep(16);
		} catch (InterruptedException e) {
			// An interrupted wait gives no canvas for this frame.
			return null;
		}
		// A fresh unbacked canvas each frame; the pixels are thrown away, but units still get
		// their bounds and hit boxes while drawn.
		return new Canvas();
	}

	@Override
	public Canvas lockCanvas() {
		return lockCanvas(null);
	}

	@Override
	public void addCallback(Callback callback) {
		holder.addCallback(callback);
	}

	@Override
	public void removeCallback(Callback callback) {
		holder.removeCallback(callback);
	}

	@Override
	public Rect getSurfaceFrame() {
		// Sized to the game's screen, so frame, drawing and touches share one set of coordinates.
		return new Rect(0, 0, DisplayUtil.screenWidth, DisplayUtil.screenHeight);
	}

	@Override
	public Surface getSurface() {
		return holder.getSurface();
	}

	// Nothing to do for a surface that only hands out canvases.
	@Override public void unlockCanvasAndPost(Canvas canvas) { }
	@Override public boolean isCreating() { return false; }
	@Override public void setType(int type) { }
	@Override public void setFixedSize(int width, int height) { }
	@Override public void setSizeFromLayout() { }
	@Override public void setFormat(int format) { }
	@Override public void setKeepScreenOn(boolean screenOn) { }
}
