/*
 * Boss enemy built from `bossFrames`/`bossIds`, with its own targeting, timed special attacks and
 * HP regeneration. Each `onDraw` fades the boss in or out, then runs `acquireTarget`,
 * `updateAttackState` and a state switch: 0 wander, 1 chase, 2 attack animation, 3 wait.
 * `nextFrame` fires `performAction` on chosen frames. Action 0 is the basic hit; actions 1 and 3
 * are specials started by `setLocked` (from `onUpdate`'s hide timer or every tenth hit). `attack`
 * resets the cooldown that `onStart` counts down before regenerating.
 */
package com.dranorex.effect;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dranorex.arena.Unit;
import com.dranorex.control.PlainPaint;
import com.dranorex.control.VibrationHelper;
import com.dranorex.control.Point2;
import com.dranorex.effect.shot.DropItem;
import com.dranorex.effect.shot.HomingShot;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.data.AttrDatabase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.hero.StoryGameView;

import java.util.Random;

public final class Seeker extends ActorBase {
	/**
	 * Counts basic hits modulo 10; kinds 1 and 3 start the level-0 special when it wraps to 0.
	 */
	private int actionCounter = 0;
	/**
	 * Counted down in `onUpdate`; reseeded to 10–19 each time it reaches zero.
	 */
	private int hideTimer = 0;
	private boolean hidden = false;
	private int variant = 0;
	/**
	 * Number of `onStart` calls left before regeneration starts; `attack` sets it back to 5.
	 */
	private int hitCooldown = 5;

	public Seeker(StoryGameView view, int type, float x, float y) {
		super(view, type);
		// `nextInt(10) + 10` yields 10 to 19.
		this.hideTimer = new Random().nextInt(10) + 10;
		this.setFrames(GameBitmaps.bossFrames[type]);
		this.setSequences(GameBitmaps.bossIds[type]);
		reset();
		// Routed through the override so kind 3's sequence-4 offsets are applied once at build
		// time.
		this.setFrameSize(true, this.getFrames()[0].getWidth(), this.getFrames()[0].getHeight());
		float spawnX = x - this.getFrameWidth() / 2;
		float spawnY = y - this.getFrameHeight();
		this.position.coordX = spawnX;
		this.position.coordY = spawnY;
		this.setScale(spawnX);
		this.setSpeed(spawnY);
		if (view.activity.getGameMode() == 2) {
			// Only in mode 2 the level scales with the HUD cycles, e.g. 3 cycles give level 51;
			// getLevel() below then feeds the attribute lookup.
			this.setLevel(view.getStageSpawner().getCycles() * 17);
		}
		// Loaded after the mode-2 level change so the lookup uses that level.
		this.setStats(AttrDatabase.loadBossAttr(type, getLevel()));
		this.getStats().setLevel(this.getStats().getLevel() + getLevel());
		this.opacity = 255;
		this.setScale2(1.5f);
	}

	@Override
	public final void onStart() {
		super.onStart();
		if (this.hitCooldown <= 0) {
			// Regenerate 1/150 of max HP once the hit cooldown has run out
			int newHP = this.getStats().getHPValue() + this.getStats().getMaxHPValue() / 150;
			if (newHP >= 0) {
				if (newHP > this.getStats().getMaxHPValue()) {
					this.getStats().setHPValue(this.getStats().getMaxHPValue());
				} else {
					this.getStats().setHPValue(newHP);
				}
			}
		} else {
			this.hitCooldown--;
		}
	}

	public final boolean isHidden() {
		return hidden;
	}

	@Override
	public final void nextFrame() {
		if (this.getFrameCount() > 1) {
			this.currentFrame = (currentFrame + 1) % this.getFrameCount();
		}
		switch (this.getState()) {
		case 2:
			if (this.getCurrentFrame() == this.getFrameCount() - 1) {
				this.performAction(0);
			}
			break;
		case 4:
			switch (this.getLockLevel()) {
			case 0:
				switch (this.getKind()) {
				case 1:
					if (this.getCurrentFrame() == this.getFrameCount() - 1) {
						this.performAction(1);
					}
					break;
				case 3:
					// Kind 3 fires action 1 on every frame from 3 on, not just once.
					if (this.getCurrentFrame() >= 3) {
						this.performAction(1);
					}
					break;
				}
				break;
			case 1:
				switch (this.getKind()) {
				}
				break;
			case 2:
				switch (this.getKind()) {
				case 0:
					if (this.getCurrentFrame() >= 3) {
						// Lunge: `speed2` times the scaled 12 units, moving left for flag 0 and
						// right otherwise. It repeats on every frame from 3, each one also firing
						// action 3.
						float burst = this.speed2 * StageLayout.toFloat(12.0f);
						this.stepX = (this.getFlag() == 0 ? -1 : 1) * burst;
						this.setScale(this.getScale() + this.stepX);
						this.performAction(3);
					}
					break;
				case 1:
					// Kind 1 fires on odd frames from 7 (7, 9, ...); kind 3 below fires on even
					// frames from 8.
					if (this.getCurrentFrame() >= 7 && this.getCurrentFrame() % 2 != 0) {
						this.performAction(3);
					}
					break;
				case 2:
					if (this.getCurrentFrame() == 4) {
						this.performAction(3);
					}
					break;
				case 3:
					if (this.getCurrentFrame() >= 8 && this.getCurrentFrame() % 2 == 0) {
						this.performAction(3);
					}
					break;
				}
				break;
			}
			if (this.getCurrentFrame() == this.getFrameCount() - 1) {
				this.setLocked(false, -1);
			}
			break;
		}
	}

	@Override
	public final void updateBounds(Canvas canvas, float originX, float originY,
			Paint unused) {
		PlainPaint graphicsPaint = new PlainPaint();
		PlainPaint drawPaint;
		graphicsPaint.setAlpha(this.opacity);
		super.updateBounds(canvas, originX, originY, graphicsPaint);
		canvas.save();
		int frameIdx = ((int[]) this.sequences.get(this.currentSequence))[this.currentFrame];
		float shadowY;
		canvas.save();
		// Draw grayscale shadow
		shadowY = this.getSpeed() - 10;
		if (this.isJumping()) {
			shadowY = this.getFloorY() - 10;
		}
		if (this.getFlag() == 0) {
			canvas.scale(-1f, -0.3f, this.getScale() + this.getFrameWidth() / 2 + originX, shadowY + originY + this.getFrameHeight());
		} else {
			canvas.scale(1, -0.3f, this.getScale() + this.getFrameWidth() / 2 + originX, shadowY + originY + this.getFrameHeight());
		}
		canvas.scale(this.getScale2(), this.getScale2(), this.getScale() + this.getFrameWidth() / 2 + originX, shadowY + originY);

		drawPaint = graphicsPaint;
		drawPaint.setColorFilter(new ColorMatrixColorFilter(GRAYSCALE_MATRIX));
		GameBitmaps.drawBitmap(canvas, this.getFrames()[frameIdx], this.getScale() + originX + this.getFramePositions()[frameIdx].x, shadowY + originY + this.getFramePositions()[frameIdx].y, drawPaint);
		drawPaint = graphicsPaint;
		drawPaint.setColorFilter(null);
		canvas.restore();

		// Draw sprite
		canvas.save();
		if (this.getFlag() == 0) {
			canvas.scale(-1f, 1f, this.getScale() + this.getFrameWidth() / 2 + originX, this.getSpeed() + this.getFrameHeight() / 2 + originY);
		}
		canvas.scale(this.getScale2(), this.getScale2(), this.getScale() + this.getFrameWidth() / 2 + originX, this.getSpeed() + this.getFrameHeight() + originY);
		drawPaint = graphicsPaint;
		drawPaint.setColorFilter(new ColorMatrixColorFilter(this.cooldownActive ? BRIGHTEN_MATRIX : IDENTITY_MATRIX));
		GameBitmaps.drawBitmap(canvas, this.getFrames()[frameIdx], this.getScale() + originX + this.getFramePositions()[frameIdx].x, this.getSpeed() + originY + this.getFramePositions()[frameIdx].y, drawPaint);
		drawPaint = graphicsPaint;
		drawPaint.setColorFilter(null);
		canvas.restore();
		canvas.restore();
		this.drawEffects(canvas, originX, originY);
	}

	@Override
	public final void attack(Unit attacker, int direction, float damage, int flag) {
		super.attack(attacker, direction, damage, flag);
		this.hitCooldown = 5;
	}

	@Override
	public final void setLocked(boolean enable, int level) {
		super.setLocked(enable, level);
		switch (level) {
		case 0:
			switch (this.getKind()) {
			case 1:
				if (this.getCurrentSequence() != 4) {
					this.setSequence(4);
				}
				break;
			case 3:
				if (this.getCurrentSequence() != 3) {
					this.setSequence(3);
				}
				break;
			}
			break;
		case 1:
			switch (this.getKind()) {
			}
			break;
		case 2:
			switch (this.getKind()) {
			case 0:
				if (this.getCurrentSequence() != 3) {
					this.setSequence(3);
				}
				break;
			case 1:
				if (this.getCurrentSequence() != 5) {
					this.setSequence(5);
				}
				break;
			case 2:
				if (this.getCurrentSequence() != 3) {
					this.setSequence(3);
				}
				break;
			case 3:
				if (this.getCurrentSequence() != 4) {
					this.setSequence(4);
				}
				break;
			}
			break;
		}
	}

	@Override
	public final void setFrameSize(boolean premultiplied, int width, int height) {
		super.setFrameSize(premultiplied, width, height);
		if (this.getKind() == 3) {
			// Assumes sequence 4 lists consecutive frame indices starting at its first entry.
			// Those frames are shifted down by the scaled 109 so kind 3's special lines up.
			for (int i = ((int[]) this.sequences.get(4))[0]; i < ((int[]) this.sequences.get(4))[0] + ((int[]) this.sequences.get(4)).length; i++) {
				if (this.getFrames()[i] != null) {
					this.getFramePositions()[i].y += StageLayout.floatToInt(109.0f);
				}
			}
		}
	}

	@Override
	public final void onUpdate() {
		super.onUpdate();
		if (this.getState() != 5) {
			if (this.hideTimer < 5) {
				this.hideTimer--;
				this.hidden = true;
			} else {
				this.hideTimer--;
			}
			if (this.hideTimer <= 0) {
				this.hideTimer = new Random().nextInt(10) + 10;
				this.setLocked(true, 2);
				this.hidden = false;
			}
		}
	}

	@Override
	public final void onDraw() {
		if (this.getState() == 5) {
			// Fade out, then leave the world
			int faded = this.opacity - 25;
			if (faded <= 0) {
				this.opacity = 0;
				this.world.getEffects().remove(this);
			} else {
				this.opacity = faded;
			}
		} else {
			this.clampToBounds();
			if (this.opacity + 25 < 255) {
				this.opacity += 25;
			} else {
				this.opacity = 255;
			}
			this.animation.onDraw();
			// States 4 and 5 skip AI so a running special or death is not interrupted. A jumping
			// boss only shows sequence 0.
			if (this.getState() != 4 && this.getState() != 5) {
				if (this.isJumping()) {
					if (this.getCurrentSequence() != 0) {
						this.setSequence(0);
					}
				} else {
					// Targeting runs before the attack check, so `updateAttackState` sees the
					// target picked this frame.
					this.acquireTarget();
					this.updateAttackState();
					switch (this.getState()) {
					// State 0 drops the target and flips `wandering` each call. One call moves to
					// its own bottom-left point, which leaves it in place. The next call heads 200
					// scaled units in a random direction: angle 90 adds 200 to y.
					case 0:
						this.setTarget((Unit) null);
						if (this.getCurrentSequence() != 0) {
							this.setSequence(0);
						}
						if (this.wandering) {
							float wanderX = this.position.coordX;
							float wanderY = this.position.coordY + this.getFrameHeight();
							this.moveTo(new Point2(wanderX, wanderY));
						} else {
							double angle = new Random().nextInt(360);
							// `getAlpha()` holds the wander radius used just below.
							this.setAlpha(StageLayout.toFloat(200.0f));
							float targetX = this.position.coordX + (float) (Math.cos(Math.toRadians(angle)) * this.getAlpha());
							float targetY = this.position.coordY + (float) (Math.sin(Math.toRadians(angle)) * this.getAlpha()) + this.getFrameHeight();
							// Clamps the wander point to half a frame beyond either side of the
							// content width and to the playfield rows offset by frame height.
							if (targetX < -this.getFrameWidth() / 2) {
								targetX = -this.getFrameWidth() / 2;
							} else if (targetX > this.world.getContentWidth() + this.getFrameWidth() / 2) {
								targetX = this.world.getContentWidth() + this.getFrameWidth() / 2;
							}
							if (targetY < StageLayout.playfieldTop - this.getFrameHeight()) {
								targetY = StageLayout.playfieldTop - this.getFrameHeight();
							} else if (targetY > StageLayout.playfieldBottom - this.getFrameHeight()) {
								targetY = StageLayout.playfieldBottom - this.getFrameHeight();
							}
							this.moveTo(new Point2(targetX, targetY));
						}
						this.wandering = !this.wandering;
						break;
					// State 1 walks toward the target's bottom centre.
					case 1:
						if (this.getCurrentSequence() != 0) {
							this.setSequence(0);
						}
						if (this.hasValidTarget()) {
							Unit prey = this.target;
							if (prey != null) {
								float targetX = prey.getScale() + prey.getFrameWidth() / 2;
								float targetY = prey.getSpeed() + prey.getFrameHeight();
								this.moveTo(new Point2(targetX, targetY));
							}
						}
						break;
					// State 2 plays sequence `variant + 1` and faces the target: flag 0 when the
					// target's centre is left of the boss.
					case 2:
						if (!this.hasValidTarget()) {
							this.setState(0);
						} else {
							if (this.getCurrentSequence() != this.variant + 1) {
								this.setSequence(this.variant + 1);
							}
							if (this.hasValidTarget()) {
								if (this.getLeader().getCollisionRect().centerX() - this.getCollisionRect().centerX() < 0) {
									this.setFlag(0);
								} else {
									this.setFlag(1);
								}
							}
						}
						break;
					// Each call adds 120 to the wait; with a span of 600, state 2 resumes on the
					// fifth call.
					case 3:
						if (this.getCurrentSequence() != 0) {
							this.setSequence(0);
						}
						this.waitTicks += 120;
						if (this.waitTicks >= this.getStats().getSpanValue()) {
							this.waitTicks = 0;
							this.setState(2);
						}
						break;
					}
				}
			}
		}
	}

	@Override
	public final void setState(int value) {
		super.setState(value);
		if (value == 5) {
			AttrDatabase.advanceAchievement(this.getKind() + 10);
			if (this.world.activity.getGameMode() == 0) {
				if (this.world.activity.showDialogueIfUnseen(this.world.activity.getStage() / 5 * 3 + 3, 5)) {
					this.world.switchMode(21);
				}
			}
		}
	}

	@Override
	public final void performAction(int actionId) {
		if (!this.isLocked()) {
			if (!this.hasValidTarget() || this.getLeader().getState() == 5) {
				return;
			}
		}
		Unit prey = this.getLeader();
		switch (actionId) {
		// Action 0 deals 100 only on rect overlap, then enters the wait state. For kinds 1 and 3
		// every tenth hit starts the level-0 special and returns, skipping the knock-back roll and
		// the variant reroll.
		case 0:
			if (this.getStats().getAttackSort() == 0) {
				if (this.hasValidTarget() && this.target.getState() != 5 && this.intersects(this.getCollisionRect(), this.getLeader().getCollisionRect())) {
					this.getLeader().attack(this, 0, 100, 0);
				}
			} else {
				this.getStats().getAttackSort();
			}
			this.setState(3);
			this.actionCounter = (this.actionCounter + 1) % 10;
			switch (this.getKind()) {
			case 1:
				if (this.actionCounter % 10 == 0) {
					this.setLocked(true, 0);
					return;
				}
				break;
			case 3:
				if (this.actionCounter % 10 == 0) {
					this.setLocked(true, 0);
					return;
				}
				break;
			}

			// One in five hits knocks the target into a jump with vibration, but only when the
			// kind's matching variant was used.
			if (prey != null && new Random().nextInt(5) == 0) {
				switch (this.getKind()) {
				case 0:
					if (this.variant == 1) {
						VibrationHelper.vibrate(this.world.activity, 100L);
						prey.jump(true, 100, 200, this.getFlag());
					}
					break;
				case 1:
					if (this.variant == 2) {
						VibrationHelper.vibrate(this.world.activity, 100L);
						prey.jump(true, 100, 200, this.getFlag());
					}
					break;
				case 2:
					if (this.variant == 1) {
						VibrationHelper.vibrate(this.world.activity, 100L);
						prey.jump(true, 100, 200, this.getFlag());
					}
					break;
				case 3:
					if (this.variant == 1) {
						VibrationHelper.vibrate(this.world.activity, 100L);
						prey.jump(true, 100, 200, this.getFlag());
					}
					break;
				}
			}
			// The dice run 1–100. Kind 0 picks variant 1 on 30 or less; kind 1 picks 0 above 40, 1
			// above 10, else 2; kinds 2 and 3 pick 1 on 10 or less. Other kinds keep their
			// variant.
			int dice = new Random().nextInt(100) + 1;
			switch (this.getKind()) {
			case 0:
				this.variant = dice > 30 ? 0 : 1;
				break;
			case 1:
				if (dice > 40) {
					this.variant = 0;
				} else if (dice > 10) {
					this.variant = 1;
				} else if (dice > 0) {
					this.variant = 2;
				}
				break;
			case 2:
				if (dice > 10) {
					this.variant = 0;
				} else if (dice > 0) {
					this.variant = 1;
				}
				break;
			case 3:
				if (dice > 10) {
					this.variant = 0;
				} else if (dice > 0) {
					this.variant = 1;
				}
				break;
			}

			break;
		// Kind 1 drops a `DropItem` at the main bubble's bottom centre. Other kinds deal 100 to
		// each living, non-jumping bubble touching the boss rect widened by 120 on both sides.
		case 1:
			if (this.getKind() == 1) {
				float dropX = this.world.getMainBubble().getScale() + this.world.getMainBubble().getFrameWidth() / 2;
				float dropY = this.world.getMainBubble().getSpeed() + this.world.getMainBubble().getFrameHeight();
				this.world.getShots().add(new DropItem(this.world, this, dropX, dropY));
				break;
			}
			RectF cone = new RectF(this.getCollisionRect().left - 120, this.getCollisionRect().top, this.getCollisionRect().right + 120, this.getCollisionRect().bottom);
			for (ChaserSprite chaser : this.world.getBubbles()) {
				if (!chaser.isJumping() && chaser.getState() != 5) {
					if (this.intersects(cone, chaser.getCollisionRect())) {
						chaser.attack(this, 1, 100, 1);
					}
				}
			}
			break;
		// Kind 0 hits each overlapping, non-jumping bubble for 300 and knocks it with height 400
		// in a random direction. Kind 2 launches a `HomingShot`.
		case 3:
			if (this.getKind() == 0) {
				for (ChaserSprite chaser : this.world.getBubbles()) {
					if (!chaser.isJumping() && chaser.getState() != 5) {
						if (this.intersects(this.getCollisionRect(), chaser.getCollisionRect())) {
							chaser.attack(this, 1, 300, 1);
							VibrationHelper.vibrate(this.world.activity, 100L);
							chaser.jump(true, 100, 400, new Random().nextInt(2));
						}
					}
				}
			} else if (this.getKind() == 0) {
				for (ChaserSprite chaser : this.world.getBubbles()) {
					if (chaser.getState() != 5) {
						if (this.isNear(this.getCollisionRect(), chaser.getCollisionRect(), StageLayout.floatToInt(300.0f))) {
							chaser.attack(this, 1, 300, 1);
							VibrationHelper.vibrate(this.world.activity, 100L);
							chaser.jump(true, 100, 200, new Random().nextInt(2));
						}
					}
				}
			} else if (this.getKind() == 2) {
				this.world.getShots().add(new HomingShot(this.world, this));
			} else {
				// All remaining kinds hit every living bubble within the scaled 300 of the boss,
				// jumping or not, for 300, with a 200 knock.
				for (ChaserSprite chaser : this.world.getBubbles()) {
					if (chaser.getState() != 5) {
						if (this.isNear(this.getCollisionRect(), chaser.getCollisionRect(), StageLayout.floatToInt(300.0f))) {
							chaser.attack(this, 1, 300, 1);
							VibrationHelper.vibrate(this.world.activity, 100L);
							chaser.jump(true, 100, 200, new Random().nextInt(2));
						}
					}
				}
			}
			break;
		}
	}

	@Override
	protected final void acquireTarget() {
		// Find target
		if (!this.hasValidTarget()) {
			double minDist = 99999;
			ChaserSprite nearest = null;
			for (ChaserSprite chaser : this.world.getBubbles()) {
				double dist = Unit.centerDistance(chaser.getCollisionRect(), this.getCollisionRect());
				if (chaser.getState() != 5 && dist < minDist) {
					nearest = chaser;
					minDist = dist;
				}
			}
			if (nearest != null) {
				this.setTarget(nearest);
				this.setState(1);
				return;
			}
			if (this.getState() == 1) {
				return;
			}
		} else if (this.getLeader().getState() != 5 && this.target != null) {
			return;
		}
		this.setState(0);
	}
}
