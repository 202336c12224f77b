/*
 * A Unit that fades in on each onDraw, refreshes its target and attack state, then acts on a
 * numbered state. State 0 wanders near the main bubble, 1 walks to the target, 2 faces the leader
 * to attack, and 3 counts a cooldown before going back to 2. State 5 fades the unit out and
 * removes it from world.getBubbles(). acquireTarget runs before updateAttackState, so the attack
 * check sees the target chosen on the same tick.
 */
package com.dranorex.effect2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.arena.Unit;
import com.dranorex.effect.ActorBase;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.Point2;
import com.dranorex.hero.StoryGameView;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChaserSprite extends Unit {
	public ChaserSprite(StoryGameView world, int id) {
		super(world, id);
	}

	@Override
	public void updateBounds(Canvas c, float cx, float cy, Paint p) {
		super.updateBounds(c, cx, cy, p);

	}

	@Override
	public void onDraw() {

		// State 5 fades by 25 per call; from 255 the unit is removed on the 11th call, and the
		// early return skips all behaviour meanwhile.
		if (getState() == 5) {
			opacity = opacity - 25;
			if (opacity <= 0) {
				opacity = 0;
				world.getBubbles().remove(this);
				return;
			}
		} else {
			clampToBounds();

			if (opacity + 10 < 255)
				opacity = opacity + 10;
			else
				opacity = 255;

			animation.onDraw();

			if (getState() == 5)
				return;
			// While airborne it only shows sequence 0 and makes no decisions.
			if (isJumping()) {
				if (getCurrentSequence() != 0) {
					setSequence(0);
				}
				return;
			}

			acquireTarget();
			updateAttackState();
			switch (getState()) {

			case 0:
				setTarget(null);
				if (getCurrentSequence() != 0) {
					setSequence(0);
				}
				// The destination is a random point toFloat(100) away from the main bubble's
				// bottom centre. It is clamped so x stays within half a frame of the content edges
				// and the feet stay inside the playfield band.
				Random r = new Random();
				double angle = r.nextInt(360);
				setAlpha(StageLayout.toFloat(100));
				stepX = (float) (getAlpha() * Math.cos(Math.toRadians(angle)));
				stepY = (float) (getAlpha() * Math.sin(Math.toRadians(angle)));
				float destX = (world.getMainBubble().getScale()
						+ world.getMainBubble().getFrameWidth() / 2 + stepX);
				float destY = (world.getMainBubble().getSpeed()
						+ world.getMainBubble().getFrameHeight() + stepY);
				if (destX < -getFrameWidth() / 2) {
					destX = -getFrameWidth() / 2;
				} else if (destX > world.getContentWidth() + getFrameWidth() / 2) {
					destX = world.getContentWidth() + getFrameWidth() / 2;
				}
				if (destY < StageLayout.playfieldTop - getFrameHeight()) {
					destY = StageLayout.playfieldTop - getFrameHeight();
				} else if (destY > StageLayout.playfieldBottom - getFrameHeight()) {
					destY = StageLayout.playfieldBottom - getFrameHeight();
				}
				moveTo(new Point2(destX, destY));
				break;
			case 1:
				if (getCurrentSequence() != 0) {
					setSequence(0);
				}
				if (hasValidTarget() && target != null) {
					moveTo(new Point2(target.getScale() + target.getFrameWidth() / 2,
							target.getSpeed() + target.getFrameHeight()));
				}
				break;
			case 2:
				if (!hasValidTarget()) {
					setState(0);
					break;
				}
				if (getCurrentSequence() != 1) {
					setSequence(1);
				}
				if (hasValidTarget()) {
					// Face the leader: flag 0 when its centre is to the left, otherwise 1.
					if (getLeader().getCollisionRect().centerX()
							- getCollisionRect().centerX() < 0) {
						setFlag(0);
					} else
						setFlag(1);

				}

				break;
			case 3:

				if (getCurrentSequence() != 0) {
					setSequence(0);
				}
				// Cooldown: each call adds 120, so with a span value of 600 the unit returns to
				// attacking on the fifth call.
				waitTicks += 120;
				if (waitTicks >= getStats().getSpanValue()) {
					waitTicks = 0;
					setState(2);
				}
				break;

			}

		}

	}

	@Override
	protected void updateAttackState() {
		super.updateAttackState();
		// Attack sort 0 needs overlapping collision rects: overlap starts cooldown state 3 unless
		// already attacking, and losing overlap ends an attack. Sort 1 attacks whenever a live
		// target exists.
		if (hasValidTarget() && getLeader().getState() != 5) {
			if (getStats().getAttackSort() == 0) {
				if (intersects(getCollisionRect(), getLeader()
						.getCollisionRect())) {
					if (getState() != 2) {
						setState(3);
					}
				} else {
					if (getState() == 2)
						setState(0);
				}
			} else if (getStats().getAttackSort() == 1) {
				setState(2);
			}

		}

	}

	@Override
	protected void acquireTarget() {
		super.acquireTarget();
		if (!hasValidTarget()) {
			// With no target, pick the nearest live effect inside the check range, ignoring ones
			// lifted more than their own frame height above their floor. Finding one starts
			// chasing (1); otherwise the unit goes idle unless it is already chasing.
			double smallest = 99999;
			ActorBase object = null;

			for (ActorBase s : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {
				if (s.isJumping() && s.getFloorY() - s.getSpeed() > s.getFrameHeight())
					continue;
				double range = centerDistance(s.getCollisionRect(),
						getCollisionRect());
				if (range <= getStats().getCheckRangeValue()) {
					if (s.getState() != 5) {
						if (range < smallest) {
							object = s;
							smallest = range;
						}
					}
				}

			}
			if (object != null) {
				setTarget(object);
				setState(1);
			} else if (getState() != 1)
				setState(0);
		}

		else {

			// A held target is dropped to idle when the leader is dead, lifted too high, or beyond
			// the check range.
			if (getLeader().getState() == 5 || target == null) {
				setState(0);
			} else {
				if (getLeader().isJumping()
						&& getLeader().getFloorY() - getLeader().getSpeed() > getLeader().getFrameHeight()) {
					setState(0);
				} else {
					if (centerDistance(getLeader().getCollisionRect(),
							getCollisionRect()) > getStats().getCheckRangeValue())
						setState(0);
				}
			}
		}
	}
}
