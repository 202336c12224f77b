/*
 * Homing shot of type 0 that relies on the base class for aiming, moving and hitting, using a
 * layout-scaled step of 8. It draws its image rotated to the current travel angle.
 */
package com.dranorex.effect.shot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.arena.Unit;
import com.dranorex.bubble.StageLayout;
import com.dranorex.hero.StoryGameView;

public final class TrackingShot extends Projectile {

	public TrackingShot(StoryGameView world, Unit owner, Unit target) {
		super(world, 0, owner, target);
		this.setScale(owner.getScale() + (owner.getFrameWidth() - this.getFrameWidth()) / 2);
		this.setSpeed(owner.getSpeed() + (owner.getFrameHeight() - this.getFrameHeight()) / 2);

		// Set after the base constructor has taken its first step, which used the default step of
		// 4.
		this.setAlpha(StageLayout.toFloat(8.0f));
	}

	@Override
	public void draw(Canvas canvas, float offsetX, float offsetY, Paint p) {

		canvas.save();
		// Rotates about the sprite centre so the image points along the direction of travel.
		canvas.rotate((float) angle,
				getScale() + this.getFrameWidth() / 2 + offsetX, getSpeed()
						+ getFrameHeight() / 2 + offsetY);

		super.draw(canvas, offsetX, offsetY, p);
		canvas.restore();

	}

	@Override
	public void onDraw() {
		super.onDraw();

	}

}
