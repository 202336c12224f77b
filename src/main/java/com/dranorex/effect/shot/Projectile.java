/*
 * Base shot that takes its frames from the type and starts centred on its owner. When given a
 * target, it flies toward it one step of length alpha per update, re-aiming each time. draw paints
 * the current frame and records the collision and bounds rectangles. onDraw tests hits against
 * those rectangles, so hits are judged at the position of the last draw. onDraw reads target
 * without a null guard, so subclasses built without a target override it.
 */
package com.dranorex.effect.shot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.arena.Unit;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.animation.SpriteAnimation;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.hero.StoryGameView;

public class Projectile extends SpriteAnimation {
	protected Unit owner = null;
	protected Unit target = null;
	public double angle = 0;

	float dx = 0, dy = 0;
	public StoryGameView world;
	private int kind;

	public Projectile(StoryGameView world, int type, Unit op, Unit target) {
		this.world = world;
		owner = op;
		this.target = target;
		kind = type;
		this.setFrames(GameBitmaps.bulletFrames[kind]);
		this.setScale(owner.getScale() + (owner.getFrameWidth() - this.getFrameWidth()) / 2);
		this.setSpeed(op.getSpeed() + (op.getFrameHeight() - this.getFrameHeight()) / 2);
		// Alpha is the step length along the direction of travel. A subclass that changes it after
		// this constructor affects only later steps.
		this.setAlpha(4.0f);
		if (target != null) {
			// The angle is normalised to [0, 360): a result of -90 becomes 270.
			angle = (DisplayUtil.angleBetween(this
					.getCollisionRect().centerX(), this
					.getCollisionRect().centerY(), target
					.getCollisionRect().centerX(), target
					.getCollisionRect().centerY()) + 360.0f) % 360.0f;
			// One step along the angle: with alpha 4 and angle 90, dx is about 0 and dy is 4.
			dx = (float) (Math.cos(Math.toRadians(angle)) * getAlpha());
			dy = (float) (Math.sin(Math.toRadians(angle)) * getAlpha());
			scaleFactor += dx;
			speed += dy;
		}
	}

	public void draw(Canvas canvas, float offsetX, float offsetY, Paint p) {

		GameBitmaps.drawBitmap(canvas, getFrames()[currentFrame],
				getScale() + offsetX, getSpeed() + offsetY, p);

		final float left = getScale();
		final float top = getSpeed();
		final float right = left + getFrameWidth();
		final float bottom = top + getFrameHeight();

		getCollisionRect().set(left, top, right, bottom);
		getBounds().set(left, top, right, bottom);
	}

	@Override
	public void onDraw() {
		super.onDraw();
		// state 5 marks a unit that is already gone
		if (target.getState() == 5
				|| owner.getState() == 5) {
			world.getShots().remove(this);
		}
		// Re-aims at the target's current centre before each step, which is what makes the shot
		// home in.
		angle = (DisplayUtil.angleBetween(getCollisionRect()
				.centerX(), getCollisionRect()
				.centerY(), target.getCollisionRect()
				.centerX(), target.getCollisionRect()
				.centerY()) + 360.0f) % 360.0f;
		dx = (float) (Math.cos(Math.toRadians(angle)) * getAlpha());
		dy = (float) (Math.sin(Math.toRadians(angle)) * getAlpha());
		scaleFactor += dx;
		speed += dy;
		if (target.getState() != 5) {

			// On contact the target takes the attack once and the shot removes itself.
			if (intersects(getCollisionRect(), target.getCollisionRect())) {
				if (target != null)
					target.attack(owner, 2, 100, 0);
				world.getShots().remove(this);
			}
		}

	}

}
