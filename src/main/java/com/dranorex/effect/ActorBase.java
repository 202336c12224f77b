/*
 * Base enemy unit that picks a target, steps through attack states and counts kills. Every frame
 * `acquireTarget` looks for the nearest living, non-jumping `ChaserSprite` within check range and
 * sets state 1. `updateAttackState` then raises state 3 once the target is in reach. When a unit
 * is set to state 5, `setState` advances achievement 0 and one kill counter, chosen by game mode
 * and sub-stage. The constructor sizes `scale2` by sub-stage, and `updateBounds` draws an arrow
 * over engaged units.
 */
package com.dranorex.effect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dranorex.arena.Unit;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.Point2;
import com.dranorex.data.AttrDatabase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.hero.StoryGameView;

public class ActorBase extends Unit {

	/**
	 * Sub-stage 1 gives `scale2` 1.2 and sub-stage 2 gives 1.5; any other sub-stage keeps the
	 * value `Unit` set. `Bubble` and `Seeker` may overwrite it later.
	 */
	public ActorBase(StoryGameView view, int type) {
		super(view, type);
		this.setFlag(0);
		if (view.activity.getSubStage() == 1) {
			this.setScale2(1.2f);
		} else if (view.activity.getSubStage() == 2) {
			this.setScale2(1.5f);
		}
	}

	@Override
	public void updateBounds(Canvas canvas, float originX, float originY, Paint paint) {
		if (this.isEngaged()) {
			this.animation.draw(canvas, originX, originY, paint);
			// The arrow is centred on the frame's x span. It is lifted by the height that `scale2`
			// adds to the frame: with frame height 100 and `scale2` 1.5, it sits 50 above the
			// unscaled top. That matches the subclasses, which scale about the frame's bottom
			// edge.
			GameBitmaps.drawBitmap(canvas, GameBitmaps.heroAttackArrow,
					this.getScale() + (this.getFrameWidth() - GameBitmaps.heroAttackArrow.getWidth()) / 2 + originX,
					this.getSpeed() - (this.getFrameHeight() * this.getScale2() - this.getFrameHeight()) - GameBitmaps.heroAttackArrow.getHeight() + originY,
					paint);
		}
		super.updateBounds(canvas, originX, originY, paint);
	}

	@Override
	public void attack(Unit attacker, int direction, float damage, int flag) {
		// A `Bubble` hit while its wait counter is running has the counter cleared before the hit
		// is applied.
		if (this.waitTicks > 0 && (this instanceof Bubble)) {
			this.waitTicks = 0;
		}
		super.attack(attacker, direction, damage, flag);
	}

	@Override
	public void setState(int value) {
		super.setState(value);
		// Only one counter is raised per kill. Mode 2 uses the stage spawner; otherwise sub-stage
		// 1 uses the timed script and sub-stage 2 the trigger script. Other sub-stages only get
		// the achievement.
		if (value == 5) {
			AttrDatabase.advanceAchievement(0);
			if (this.world.activity.getGameMode() == 2) {
				this.world.getStageSpawner().setKillCount(this.world.getStageSpawner().getKillCount() + 1);
			} else if (this.world.activity.getSubStage() == 1) {
				this.world.getTimedSpawnScript().setKillCount(this.world.getTimedSpawnScript().getKillCount() + 1);
			} else if (this.world.activity.getSubStage() == 2) {
				this.world.getTriggerScript().setKillCount(this.world.getTriggerScript().getKillCount() + 1);
			}
		}
	}

	@Override
	protected final void updateAttackState() {
		if (this.hasValidTarget() && this.getLeader().getState() != 5) {
			if (this.getStats().getAttackSort() == 0) {
				RectF selfRect = this.getCollisionRect();
				RectF targetRect = this.getLeader().getCollisionRect();
				if (this.intersects(selfRect, targetRect)) {
					if (this.getState() != 2) {
						this.setState(3);
					}
				} else if (this.getState() == 3) {
					this.setState(0);
				}
			} else if (this.getStats().getAttackSort() == 1) {
				double dist = Unit.centerDistance(this.getLeader().getCollisionRect(), this.getCollisionRect());
				if (this.getStats().getCheckRangeValue() >= dist && this.getState() != 2) {
					this.setState(3);
				}
			}
		}
	}

	@Override
	protected void acquireTarget() {
		// Find nearest valid bubble target
		if (!this.hasValidTarget()) {
			// The start value 99999 lets any in-range bubble replace the empty choice on the first
			// match.
			double minDist = 99999;
			ChaserSprite nearest = null;
			for (ChaserSprite bubble : this.world.getBubbles()) {
				double dist = Unit.centerDistance(bubble.getCollisionRect(), this.getCollisionRect());
				if (dist <= this.getStats().getCheckRangeValue() && bubble.getState() != 5 && !bubble.isJumping() && dist < minDist) {
					nearest = bubble;
					minDist = dist;
				}
			}
			if (nearest != null) {
				this.setTarget(nearest);
				this.setState(1);
			} else {
				// With no bubble in range, the unit walks toward the main bubble's bottom centre
				// while that bubble targets a `PlantSprite`. Otherwise it idles, unless it is
				// already chasing.
				if (this.world.getMainBubble().target != null
						&& this.world.getMainBubble().target instanceof PlantSprite) {
					// For example, a main bubble at x 300 with frame width 80 gives tx 340.
					float tx = this.world.getMainBubble().getScale() + this.world.getMainBubble().getFrameWidth() / 2;
					float ty = this.world.getMainBubble().getSpeed() + this.world.getMainBubble().getFrameHeight();
					this.moveTo(new Point2(tx, ty));
				} else if (this.getState() != 1) {
					this.setState(0);
				}
			}
		} else if (this.getLeader().getState() != 5 && this.target != null && !this.getLeader().isJumping()) {
			double distance = Unit.centerDistance(this.getLeader().getCollisionRect(), this.getCollisionRect());
			if (distance > this.getStats().getCheckRangeValue()) {
				this.setState(0);
			}
		} else {
			this.setState(0);
		}
	}
}
