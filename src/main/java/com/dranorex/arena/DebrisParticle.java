/*
 * Heal marker that starts over its owner at a random offset of a quarter to three quarters of the
 * frame, rises 10 per onDraw, and leaves the owner's debris list on the 12th call.
 */
package com.dranorex.arena;

import com.dranorex.control.animation.SpriteAnimation;

import java.util.Random;

public final class DebrisParticle extends SpriteAnimation {
	private int lifetime; private Unit owner;
	
	public DebrisParticle(Unit unit) {
		owner = null;
		lifetime = 12;
		owner = unit;
		setScale(owner.getScale() + owner.getFrameWidth() / 4 + new Random().nextInt(owner.getFrameWidth() / 2));
		setSpeed(owner.getSpeed() + owner.getFrameHeight() / 4 + new Random().nextInt(owner.getFrameHeight() / 2));
	}
	
	@Override public final void onDraw() {
		super.onDraw();
		setSpeed(getSpeed() - 10.0f);
		lifetime--;
		if (lifetime <= 0) {
			owner.getDebris().remove(this);
		}
	}
}
