/*
 * Draws the wheel bitmap rotated by angle degrees about the bitmap's centre. WheelSpinTask changes
 * angle, and the view invalidates itself on every draw, so each change appears on the next frame.
 */
package com.dranorex.hero;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.dranorex.bubble.GameBitmaps;

final class SpinningWheelView extends View {
	final LuckyDrawView owner;
	
	public float angle = 0.0F;
	
	public SpinningWheelView(LuckyDrawView owner, Context context) {
		super(context);
		this.owner = owner;
		this.invalidate();
	}
	
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.save();
		canvas.rotate(this.angle, GameBitmaps.rotaryTableImage.getWidth() / 2, GameBitmaps.rotaryTableImage.getHeight() / 2);
		GameBitmaps.drawBitmap(canvas, GameBitmaps.rotaryTableImage, 0.0F, 0.0F, null);
		canvas.restore();
		this.invalidate();
	}
}
