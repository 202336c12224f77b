/*
 * Draws a scaled cloud image that drifts left and removes itself from the world's notices once
 * past the left edge. The constructor sets its scale and vertical place at random, BubbleStepTask
 * calls onDraw to move it, and draw renders it.
 */
package com.dranorex.arena;

import android.graphics.Canvas;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PlainPaint;
import com.dranorex.control.animation.SpriteAnimation;
import com.dranorex.hero.StoryGameView;

import java.util.Random;

public final class BubbleSprite extends SpriteAnimation {

	private float scaleFactor2 ;
	private float fallSpeed;
	private boolean visible;
	private boolean fading;
	private int opacity;
	private StoryGameView world;
	
	public BubbleSprite(StoryGameView _world) {
		world = _world;
		visible = true;
		fading = false;
		scaleFactor2 = 1.0f;
		fallSpeed = 0;
		opacity = 255;
		this.setFrame(GameBitmaps.bottomCloud);
		// Gives a scale of 0.6, 0.7, 0.8 or 0.9; e.g. 0.6 with playfieldTop 200 and frame height
		// 100 gives a bound of 590, so y falls in 150 to 739.
		scaleFactor2 = .6f + new Random().nextInt(4)/10.f;
		// Vertical position starts at playfieldTop minus 50 plus a random amount bounded by the
		// height below 850. Math.abs keeps the bound non-negative, but a bound of 0 makes nextInt
		// throw.
		setSpeed(StageLayout.playfieldTop-50 + new Random().nextInt((int) Math.abs(850-StageLayout.playfieldTop-(scaleFactor2*this.getFrameHeight()))));
		fallSpeed = 2.0f;
	}
	
	public final void draw(Canvas c, float offsetX, float offsetY) {
		PlainPaint p = new PlainPaint();
		p.setAlpha((int)opacity);
		if (visible) {
			c.save();
			// The pivot is the draw point, so the image shrinks toward its top-left corner.
			c.scale(scaleFactor2, scaleFactor2, getScale()+offsetX, getSpeed()+offsetY);
			GameBitmaps.drawBitmap(c, getFrames()[0], getScale()+offsetX, getSpeed()+offsetY, p);
			c.restore();
		}
	}

	@Override
	public final void onDraw() {
		super.onDraw();
		if(visible)
		{
			// getScale serves as the x position here: each call moves it 2 to the left, and
			// removal comes once x is below -frameWidth.
			setScale(getScale()-fallSpeed);
			if(getScale()<-getFrameWidth())
			{
				world.getNotices().remove(this);
			}
		}
	}		
	
	public final boolean isVisible() {
		return visible;
	}
	
}
