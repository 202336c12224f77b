/*
 * Object that falls straight down to a given landing height, then switches to its second frame,
 * strikes overlapping bubbles once and grows in place until it removes itself. It has no target,
 * so its onDraw replaces the base homing logic rather than calling it.
 */
package com.dranorex.effect.shot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.arena.Unit;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.VibrationHelper;
import com.dranorex.hero.StoryGameView;

public final class DropItem extends Projectile {

	private float range = 0;
	private boolean falling = true;
	private float scale = 0.2f;

	public DropItem(StoryGameView world, Unit op, float targetX, float targetY) {
		super(world, 1, op, null);
		// Starts one frame height above zero at the given horizontal position. The per-tick fall
		// step is the distance to range divided by 60, so the drop takes about 60 onDraw calls.
		range = targetY;
		this.setAlpha(0f);
		this.setScale(targetX);
		this.setSpeed((float) -getFrameHeight());
		this.setAlpha((range - (this.getSpeed() + this.getFrameHeight())) / 60);

	}

	@Override
	public void nextFrame() {
		if (falling) {
			currentFrame = 0;

		} else {
			currentFrame = 1;
		}

	}

	@Override
	public void draw(Canvas canvas, float offsetX, float offsetY, Paint p) {

		canvas.save();
		// Only the landed frame is scaled, about a point centred horizontally and a layout-scaled
		// 42 above its bottom.
		if (!falling)
			canvas.scale(scale, scale, (getScale() + getFrameWidth()
					/ 2 + offsetX), (getSpeed() + getFrameHeight()
					- StageLayout.floatToInt(42) + offsetY));
		super.draw(canvas, offsetX, offsetY, p);
		canvas.restore();

	}

	@Override
	public void onDraw() {
		if (!falling) {
			// Landed growth of 0.02 per call, starting from 0.2, passes 1 after about 40 calls,
			// and then the shot is removed.
			scale += 0.02f;
			if (scale > 1.0f) {
				world.getShots().remove(this);
			}
		} else {
			speed += this.getAlpha();
			if (speed + getFrameHeight() >= range) {
				falling = false;
				this.setFrameWidth(this.getFrames()[1].getWidth());
				this.setFrameHeight(this.getFrames()[1].getHeight());
				// Recentres for the landed frame's width and shifts the frame down by a
				// layout-scaled 74.
				this.setScale(getScale()
						+ (this.getFrames()[0].getWidth() - this.getFrameWidth())
						/ 2);
				this.setSpeed(getSpeed() + StageLayout.toFloat(74));
				// state 5 marks a unit that is already gone
				for (ChaserSprite z : world.getBubbles()) {
					// getBounds still holds the rectangle from the last draw, which is the falling
					// frame. This hit pass runs only in the one call that lands.
					if ((!z.isJumping())
							&& (z.getState() != 5)
							&& intersects(getBounds(), z.getBounds())) {
						z.attack(owner, 1, 100, 1);
						VibrationHelper.vibrate(world.activity, 100L);

						// Each struck bubble jumps away with its flag flipped between 0 and 1.
						z.jump(true, 150, 250, z.getFlag() == 0 ? 1 : 0);
					}
				}
			}
		}

	}

}
