/*
 * Stationary strike shot placed beside its owner, on the side picked by the owner's flag. Each
 * update it damages and knocks back every bubble that its bottom strip overlaps. It removes itself
 * after its animation has reached the last frame enough times. It has no target, so it does not
 * call the base onDraw.
 */
package com.dranorex.effect.shot;

import com.dranorex.arena.Unit;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.VibrationHelper;
import com.dranorex.hero.StoryGameView;

public final class HomingShot extends Projectile {
	private int lifetime = 10;

	private boolean hit = false;

	public HomingShot(StoryGameView world, Unit owner) {
		super(world, 2, owner, null);
		if (owner.getFlag() == 0) {
			// Flag 0 places it 90 to the left of the owner; any other flag places it 154 to the
			// right.
			this.setScale(owner.getScale() - 90);
		} else {
			this.setScale(owner.getScale() + 154);
		}
		this.setSpeed(owner.getSpeed() - 49);
		this.setAlpha(6.0f);
	}

	@Override
	public void nextFrame() {
		super.nextFrame();
		// Removed once lifetime falls below 0, that is, on the 11th call that finds the last
		// frame.
		if (currentFrame == this.getFrameCount() - 1) {

			lifetime--;
			if (lifetime < 0)
				world.getShots().remove(this);
		}

	}

	@Override
	public void onDraw() {
		final float left = getScale();
		// Only the lowest layout-scaled 50 of the sprite counts as the hit area.
		final float top = getSpeed() + getFrameHeight()
				- StageLayout.toFloat(50);
		final float right = left + getFrameWidth();
		final float bottom = getSpeed() + getFrameHeight();

		getCollisionRect().set(left, top, right, bottom);

		// state 5 marks a unit that is already gone
		for (ChaserSprite z : world.getBubbles()) {
			if ((!z.isJumping()) && (z.getState() != 5)
					&& intersects(getCollisionRect(), z.getBounds())) {
				z.attack(owner, 1, 300, 1);
				VibrationHelper.vibrate(world.activity, 100L);

				z.jump(true, 150, 400, z.getFlag() == 0 ? 1 : 0);
			}
		}

	}
}
