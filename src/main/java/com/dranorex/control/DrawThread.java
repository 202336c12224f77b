/*
 * Render loop body for a DrawableSurfaceView. On each PeriodicThread tick it locks a full-screen
 * canvas, clears it to black, lets the view draw a frame under the view's draw filter, and posts
 * the canvas.
 */
package com.dranorex.control;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;

public final class DrawThread extends PeriodicThread {

  DrawableSurfaceView view = null;
  SurfaceHolder holder = null;

  public DrawThread(DrawableSurfaceView view) {
    this.view = view;
    holder = view.getHolder();
  }

  @Override
  public final void doWork() {
    Canvas canvas = null;
    if (holder != null) {
      try {
        // lockCanvas can return null, for example while the surface is not ready. In that case the
        // frame is skipped and nothing is posted.
        canvas = holder.lockCanvas(new Rect(0, 0, DisplayUtil.screenWidth, DisplayUtil.screenHeight));
        if (canvas != null) {
            synchronized (holder) {
                canvas.drawColor(Color.BLACK);
                canvas.setDrawFilter(view.getDrawFilterValue());
                view.drawFrame(canvas);
                // The filter is cleared after the frame, so it does not stay on the canvas outside
                // the view's own drawing.
                canvas.setDrawFilter(null);
            }

        }
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        // A canvas is unlocked only if it was actually locked. It is still posted after an
        // exception in drawFrame, so the surface is never left locked.
        if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
        }
    }
    }
  }

}
