/*
 * Wraps text into a centred block and draws it over a translucent black rounded box with a white
 * outline, centred on a given x.
 */
package com.dranorex.bubble;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

import com.dranorex.control.DisplayUtil;

/**
 * 气泡
 * 
 */
public final class SpeechBubbleLayout extends StaticLayout {

	/**
	 * Shared across drawBubble calls and reset at the end of each one; otherwise the STROKE style
	 * left from the outline would turn the next call's fill into a second outline.
	 */
	Paint paint = new Paint();

	
	public SpeechBubbleLayout(CharSequence text) {
		super(text, new BubbleTextPaint(), DisplayUtil.scaleDpToInt(240), Layout.Alignment.ALIGN_CENTER, 1.0f, DisplayUtil.scaleDp(6), true);
	}
	
	public final void drawBubble(Canvas canvas, float x) {
		canvas.save();
		// Moves x left by half the layout width, so the block is centred on the caller's x: a
		// layout 200 wide drawn at x 500 starts at 400.
		x = x - getWidth()/2;

		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setAlpha(150);
		canvas.drawRoundRect(new RectF(x, 20, (float) (x + this.getWidth()
				+ DisplayUtil.scaleDp(10)),
				(float) (20 + this.getHeight() + DisplayUtil.scaleDp(10))),
				DisplayUtil.scaleDp(8), DisplayUtil.scaleDp(8), paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2.0f);
		paint.setAlpha(150);
		canvas.drawRoundRect(new RectF(x, 20, (float) (x + this.getWidth()
				+ DisplayUtil.scaleDp(10)),
				(float) (20 + this.getHeight() + DisplayUtil.scaleDp(10))),
				DisplayUtil.scaleDp(8), DisplayUtil.scaleDp(8), paint);

		// Moves the origin to the box's top-left corner (y 20), so the layout, which draws from
		// (0,0), lands inside the box; restore() undoes this.
		canvas.translate(x, 20);

		this.draw(canvas);

		paint.reset();
		canvas.restore();
	}

}
