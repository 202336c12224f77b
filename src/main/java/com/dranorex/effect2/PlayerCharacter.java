/*
 * Drives the hero sprite: each tick it picks and chases the nearest actor, plays a three-stage
 * melee combo or MP-costing skills, applies their hits, and scrolls the world so the hero stays on
 * screen. onDraw runs acquireTarget and updateAttackState, then acts on the state (0 clears the
 * target, 1 moves to it, 2 attacks, 3 waits, 4 runs a skill, 5 plays a final animation). nextFrame
 * advances the animation, calls performAction on fixed frames and unlocks on a sequence's last
 * frame. setLocked spends MP and picks the skill sequence, and updatePhysics moves jump arcs.
 * clampPosition scrolls the camera by the step just taken, and clampToBounds keeps the hero inside
 * the stage.
 */
package com.dranorex.effect2;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dranorex.arena.FrameSprite;
import com.dranorex.arena.Unit;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.Point2;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.BaseStats;
import com.dranorex.data.CompanionExpStats;
import com.dranorex.data.ItemData;
import com.dranorex.data.SkillData;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect.PlantSprite;
import com.dranorex.effect.Seeker;
import com.dranorex.hero.StoryGameView;
import com.dranorex.projectile.Missile;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerCharacter extends ChaserSprite {

	protected int lastStage = -1; // 攻擊連段目前的階段，-1 為不在連段中

	/**
	 * Set by setLocked with reason 0 and cleared by onUpdate after flashTimer runs out; while on,
	 * melee hits deal more damage, setSequence shortens projectile intervals by 0.8 and the
	 * strengthen overlay frames are drawn.
	 */
	private boolean flashing = false;
	/**
	 * Counts onUpdate calls left in the flash, so a flash lasts 45 updates.
	 */
	private int flashTimer = 45;
	/**
	 * Cycles 0 to 4 on every nextFrame, independent of the animation frame, and selects the
	 * strengthen overlay bitmap.
	 */
	private int frameIndex = 0;
	/**
	 * SkillData for attribute ids 6 to 11; entry 0 scales melee damage while flashing, entry 1
	 * scales the damage of actions 10 and 14.
	 */
	private CopyOnWriteArrayList skillIcons = new CopyOnWriteArrayList();

	public PlayerCharacter(StoryGameView world) {
		// getScale and getSpeed serve in this class as the horizontal and vertical positions, set
		// below to 200 and 400 stage units.
		super(world, 0);
		for (int i = 0; i < 6; i++)
			skillIcons.add(AttrDatabase.loadSkillAttr(i + 6));
		setFrames(GameBitmaps.heroSoldierFrames);
		setSequences(GameBitmaps.heroSoldierIds);
		reset();
		setFrameSize(true, getFrames()[0].getWidth(),
				getFrames()[0].getHeight());

		setScale(StageLayout.toFloat(200));
		setSpeed(StageLayout.toFloat(400));

		// A positive vertical step lets the first clampPosition call scroll the world down if the
		// start position is already past the trigger line.
		stepY = 4;
		clampPosition();
		// Flag 1 draws unmirrored; flag 0 mirrors the sprite and turns attacks to the other side.
		setFlag(1);

		// This is the first call, so there are no old stats and setStats keeps the loaded HP, MP
		// and experience unchanged.
		setStats(AttrDatabase.loadHeroAttr());
	}

	private void clampPosition() {

		// Screen-space x of the hero's center: world x plus half the frame width, shifted by both
		// world offsets and then scaled; _y below is the unscaled world y of the hero's feet.
		float _x = (float) (this.getScale() + this.getFrameWidth() / 2
				+ world.getOffsetX() + world.getPivotOffsetX())
				* world.getScale();
		float _y = getSpeed() + getFrameHeight();

		// A rightward step lowers the world offset by the same amount, so the hero stays put on
		// screen while the content moves left.
		if (stepX > 0) {
			float wx;
			// Usable width depends on mode. Outside mode 2, and while the difficulty is zero or less,
			// it is the breakpoint for the current scale level, raised to at least one screen at
			// minimum scale. Otherwise it is the full content width.
			if (world.activity.getGameMode() != 2
					&& world.activity.getSubStage() <= 0) {
				wx = StageLayout.scaleBreakpoints[world.getSectionIndex()];
				if (wx < StageLayout.screenWidth / world.getMinScale()) {
					wx = StageLayout.screenWidth / world.getMinScale();
				}
			} else {
				// Game mode 2 or a positive sub-stage lets the hero scroll across the whole
				// content width.
				wx = world.getContentWidth();
			}

			// Scrolls only when the offset has not yet reached the right limit and the hero's
			// center is past two thirds of the screen.
			if (world.getOffsetX() > -(wx * world.getScale() - DisplayUtil.screenWidth)
					/ world.getScale() - world.getPivotOffsetX()
					&& _x > DisplayUtil.screenWidth * 2.0f / 3.0f) {
				// Snaps to the limit instead of overshooting; with wx 2000, scale 1, screen width
				// 800 and pivot 0 the limit is -1200, so offset -1195 with stepX 10 becomes -1200.
				if (world.getOffsetX() - stepX <= -(wx * world.getScale() - DisplayUtil.screenWidth)
						/ world.getScale() - world.getPivotOffsetX()) {
					world.setOffsetX(-(wx * world.getScale() - DisplayUtil.screenWidth)
							/ world.getScale() - world.getPivotOffsetX());
				} else {
					world.setOffsetX(world.getOffsetX() - stepX);
				}
			}

		} else if (stepX < 0) {

			// Mirror case: scrolls left only while the offset is below the left limit
			// -pivotOffsetX and the hero's center is in the left third; the offset never rises
			// above that limit.
			if (world.getOffsetX() < -world.getPivotOffsetX()
					&& _x < DisplayUtil.screenWidth * 1.0f / 3.0f) {
				if (world.getOffsetX() - stepX >= -world.getPivotOffsetX()) {
					world.setOffsetX(-world.getPivotOffsetX());
				} else {
					world.setOffsetX(world.getOffsetX() - stepX);
				}
			}
		}

		if (stepY > 0) {

			// Vertical scrolling uses the content height for the limit and triggers on the feet
			// relative to the playfield top and bottom, each inset by 100 stage units.
			if (world.getOffsetY() > -(world.getContentHeight()
					* world.getScale() - DisplayUtil.screenHeight)
					/ world.getScale() - world.getPivotOffsetY()
					&& _y > StageLayout.playfieldTop + StageLayout.toFloat(100)) {
				if (world.getOffsetY() - stepY <= -(world.getContentHeight()
						* world.getScale() - DisplayUtil.screenHeight)
						/ world.getScale() - world.getPivotOffsetY()) {
					world.setOffsetY(-(world.getContentHeight()
							* world.getScale() - DisplayUtil.screenHeight)
							/ world.getScale() - world.getPivotOffsetY());
				} else {
					world.setOffsetY(world.getOffsetY() - stepY);
				}
			}

		} else if (stepY < 0) {

			if (world.getOffsetY() < -world.getPivotOffsetY()
					&& _y < StageLayout.playfieldBottom
							- StageLayout.toFloat(100)) {
				if (world.getOffsetY() - stepY >= -world.getPivotOffsetY()) {
					world.setOffsetY(-world.getPivotOffsetY());
				} else {
					world.setOffsetY(world.getOffsetY() - stepY);
				}
			}
		}
	}

	@Override
	protected void updatePhysics() {
		currentTime = System.nanoTime();
		// Positions are recomputed from the time since the jump began rather than accumulated, so
		// frame timing jitter does not build up; this time is in seconds.
		double time = (double) (currentTime - jumpStartTime) / 1000 / 1000
				/ 1000;
		// The step is taken before the position is updated, so it holds this tick's movement for
		// clampPosition; setScale truncates to int while the step keeps the fraction.
		stepX = (float) (jumpStartX + horizontalSpeed * time - getScale());
		setScale((int) (jumpStartX + horizontalSpeed * time));
		// Vertical time runs in units of 0.6 seconds (nanoseconds divided by 6e8), so 1.2 s
		// elapsed gives time2 = 2 in the gravity term.
		double time2 = (double) (currentTime - fallStartTime) / 600 / 1000
				/ 1000;
		stepY = (float) (jumpStartY + verticalSpeed * time2 + time2 * time2
				* StageLayout.toFloat(gravity) / 2 - getSpeed());
		setSpeed((int) (jumpStartY + verticalSpeed * time2 + time2 * time2
				* StageLayout.toFloat(gravity) / 2));
		// Current vertical velocity, the derivative of the height formula above; positive means
		// falling.
		speed3 = (float) (verticalSpeed + time2 * StageLayout.toFloat(gravity));

		// Near the top of a rising arc (vertical speed within 30 units of zero), the fall restarts
		// from rest at the current height, so later ticks time the descent from this point.
		if (verticalSpeed < 0 && Math.abs(speed3) <= StageLayout.toFloat(30)) {
			fallStartTime = System.nanoTime();
			speed3 = 0;
			verticalSpeed = 0;
			jumpStartY = getSpeed();
		}

		// On landing while falling, horizontal speed loses the friction share and the vertical
		// velocity flips and loses the damping share; with damping 0.5, speed3 300 becomes -150,
		// which is still at least 120, so a new upward arc starts here.
		if (getSpeed() >= getFloorY() && speed3 > 0) {
			horizontalSpeed *= (1 - friction);
			speed3 *= -(1 - damping);
			if (Math.abs(speed3) < StageLayout.toFloat(120)) {
				// Bounces slower than 120 units end the jump.
				this.jump(false, 0, 0, 0);
			} else {
				jumpStartX = this.getScale();
				jumpStartTime = System.nanoTime();
				jumpStartY = this.getSpeed();
				fallStartTime = System.nanoTime();
				verticalSpeed = speed3;
			}
		}
		// Runs after every physics step so the camera follows the airborne hero.
		clampPosition();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Regenerates 1/150 of max MP per call, capped at max; with max 3000 that is 20, and any
		// max below 150 adds nothing because of integer division.
		int energy = getStats2().getMPValue()
				+ getStats2().getMaxMPValue() / 150;
		if (energy > getStats2().getMaxMPValue()) {
			getStats2().setMPValue(getStats2().getMaxMPValue());
		} else {
			getStats2().setMPValue(energy);
		}

		// Buttons cooling down are left alone here. Only the others are rechecked
		// against the new energy.
		for (int i = 0; i < world.getItemButtons().length; i++) {
			if (world.getItemButtons()[i] != null
					&& world.getItemButtons()[i].isActive() == false) {
				// Reads MP through the world's main bubble, which must be a PlayerCharacter or
				// this cast throws.
				if (((PlayerCharacter) world.getMainBubble()).getStats2()
						.getMPValue() >= StoryGameView.getSkillMpCost(i)) {
					world.getItemButtons()[i].setEnabled(true);
				} else {
					world.getItemButtons()[i].setEnabled(false);
				}
			}
		}
	}

	/**
	 * Every stats object set on this sprite must be a CompanionExpStats, or this cast throws
	 * ClassCastException.
	 */
	final public CompanionExpStats getStats2() {
		return (CompanionExpStats) super.getStats();
	}

	/**
	 * Persists only level and experience; HP and MP are not stored. addExp calls this before
	 * reloading hero attributes.
	 */
	final public void saveStats() {
		AttrDatabase.updateHeroAttr("level", getStats2().getLevel());
		AttrDatabase.updateHeroAttr("nowExp", getStats2().getNowExp());
		AttrDatabase.updateHeroAttr("updateExp", getStats2().getUpdateExp());
	}

	/**
	 * Returns the field itself, so changes by callers affect the damage formulas in performAction.
	 */
	final public CopyOnWriteArrayList getSkillIcons() {
		return skillIcons;
	}

	@Override
	public void nextFrame() {
		frameIndex = (frameIndex + 1) % 5;

		// In state 5 the animation holds on its last frame and, once the hero has landed, switches
		// the world to view mode 4 unless it is already there.
		if (getState() == 5 && getCurrentFrame() == getFrameCount() - 1) {
			if (isJumping() == false && world.getViewMode() != 4) {
				world.switchMode(4);
			}
		} else {

			int length = getFrameCount();
			// Single-frame sequences never advance.
			if (length > 1)
				this.currentFrame = (this.currentFrame + 1) % length;

			if (getCurrentSequence() == 2 && getState() == 2) {

				// If the frame is back at 0 while lastStage still records stage 0 or 1, the combo
				// skips to frame 7 or 15 and resumes at the next stage; a normal wrap does not
				// skip, because the last frame sets lastStage to -1 first.
				if (getCurrentFrame() == 0 && lastStage == 0) {
					setFrameIndex(7);
				} else if (getCurrentFrame() == 0 && lastStage == 1) {
					setFrameIndex(15);
				}

				// Stage ranges: frames 0–6 are stage 0, 7–14 stage 1, 15 up to the second-last
				// frame stage 2, and the last frame ends the combo.
				if (getCurrentFrame() < 7) {
					lastStage = 0;
				} else if (getCurrentFrame() < 15) {
					lastStage = 1;
				} else if (getCurrentFrame() < getFrameCount() - 1) {
					lastStage = 2;
				} else {
					lastStage = -1;
				}

				// The three combo hits land on frames 3, 6 and 10, each with sound effect 4.
				if (getCurrentFrame() == 3) {
					world.activity.getSoundManager().playEffect(4);
					performAction(0);
				} else if (getCurrentFrame() == 6) {
					world.activity.getSoundManager().playEffect(4);
					performAction(1);
				} else if (getCurrentFrame() == 10) {
					world.activity.getSoundManager().playEffect(4);
					performAction(2);
				} else if (getCurrentFrame() == getFrameCount() - 1) {
					lastStage = -1;
				}

			} else if (getState() == 4) {

				// The lock level set by setLocked selects which skill animation runs and on which
				// frames its action fires.
				switch (getLockLevel()) {
				case 1:

					if (getCurrentFrame() > 0) {
						// Dash skill: after frame 0, each frame moves 8 stage units times speed2
						// in the facing direction, scrolls and clamps, then hits whatever it
						// overlaps.
						float offset = speed2 * StageLayout.toFloat(8);
						stepX = (getFlag() == 0 ? -1 : 1) * offset;
						setScale(getScale() + stepX);
						clampPosition();
						clampToBounds();
						performAction(10);
						if (getCurrentFrame() == 5) {
							VibrationHelper.vibrate(world.activity, 100);
							world.activity.getSoundManager().playEffect(5);
						}
					}

					break;
				case 2:
					if (getCurrentFrame() == 2) {
						performAction(11);
					}
					break;
				case 3:
					if (getCurrentFrame() == 8) {
						performAction(12);
					}
					break;

				case 4:
					if (getCurrentFrame() == 8) {
						performAction(13);
					}

					break;

				case 5:
					// Hits on every frame from 8 onward; the sound plays only once, on frame 8.
					if (getCurrentFrame() >= 8) {
						if (getCurrentFrame() == 8) {
							world.activity.getSoundManager().playEffect(7);
						}
						performAction(14);
					}
					break;
				}
			}

			if (getCurrentFrame() == getFrameCount() - 1) {
				// Reason -1 spends no MP and only clears the lock, so each sequence's last frame
				// ends any skill.
				this.setLocked(false, -1);
			}
		}
	}

	@Override
	public void updateBounds(Canvas canvas, final float offsetX,
			final float offsetY, final Paint paint) {

		super.updateBounds(canvas, offsetX, offsetY, paint);

		final int frameId = ((int[]) sequences.get(currentSequence))[currentFrame];
		canvas.save();
		// While jumping, the shadow stays on the floor line instead of following the hero into the
		// air.
		final float y = isJumping() ? getFloorY() - 10 : getSpeed() - 10;
		if (getFlag() == 0) {
			// Flips the frame vertically and squashes it to 0.3 around the foot line to draw a
			// grayscale shadow, also mirrored when the flag is 0.
			canvas.scale(-1, -0.3f, getScale() + getFrameWidth() / 2 + offsetX, y
					+ offsetY + getFrameHeight());
		} else {
			canvas.scale(1, -0.3f, getScale() + getFrameWidth() / 2 + offsetX, y
					+ offsetY + getFrameHeight());
		}
		paint.setColorFilter(new ColorMatrixColorFilter(GRAYSCALE_MATRIX));
		GameBitmaps.drawBitmap(canvas, getFrames()[frameId], getScale() + offsetX
				+ getFramePositions()[frameId].x,
				y + offsetY + getFramePositions()[frameId].y, paint);
		// The paint is shared by later draws, so the filter is cleared after each use.
		paint.setColorFilter(null);
		canvas.restore();

		// Overlay layer 1 is drawn behind the body and layer 0 in front of it, both centered
		// horizontally on the frame.
		if (flashing && GameBitmaps.heroStrengthenFrames[1][frameIndex] != null) {
			GameBitmaps.drawBitmap(canvas,
					GameBitmaps.heroStrengthenFrames[1][frameIndex],
					getScale()
							+ (getFrameWidth() - GameBitmaps.heroStrengthenFrames[0][frameIndex]
									.getWidth()) / 2 + offsetX, getSpeed()
							+ offsetY, paint);
		}

		canvas.save();
		if (getFlag() == 0) {
			canvas.scale(-1, 1, getScale() + getFrameWidth() / 2 + offsetX, getSpeed()
					+ getFrameHeight() / 2 + offsetY);
		}

		paint.setColorFilter(new ColorMatrixColorFilter(
				this.cooldownActive ? (BRIGHTEN_MATRIX) : IDENTITY_MATRIX));
		GameBitmaps.drawBitmap(canvas, getFrames()[frameId], getScale() + offsetX
				+ getFramePositions()[frameId].x,
				getSpeed() + offsetY + getFramePositions()[frameId].y, paint);
		paint.setColorFilter(null);
		canvas.restore();

		if (flashing && GameBitmaps.heroStrengthenFrames[0][frameIndex] != null) {
			GameBitmaps.drawBitmap(canvas,
					GameBitmaps.heroStrengthenFrames[0][frameIndex],
					getScale()
							+ (getFrameWidth() - GameBitmaps.heroStrengthenFrames[0][frameIndex]
									.getWidth()) / 2 + offsetX, getSpeed()
							+ offsetY, paint);
		}

		this.drawEffects(canvas, offsetX, offsetY);
		this.drawDebris(canvas, offsetX, offsetY);
		this.drawLabels(canvas, offsetX, offsetY, paint);
	}

	@Override
	public void setStats(BaseStats stats) {
		// Carries HP, MP and current experience over to reloaded attributes, as in addExp's
		// level-up; with no old stats or zero old HP the new values are kept.
		CompanionExpStats oldStats = (CompanionExpStats) super.getStats();
		int hp = oldStats != null ? oldStats.getHPValue() : 0;
		int energy = oldStats != null ? oldStats.getMPValue() : 0;
		int nowExp = oldStats != null ? oldStats.getNowExp() : 0;
		super.setStats(stats);
		if (hp != 0) {
			getStats2().setHPValue(hp);
			getStats2().setMPValue(energy);
			getStats2().setNowExp(nowExp);
		}
	}

	@Override
	public final void attack(Unit attacker, int attackType, float damage, int impulse) {
		// Incoming attacks are ignored while a skill holds the lock.
		if (locked == false) {
			super.attack(attacker, attackType, damage, impulse);
		}
	}

	@Override
	public final void setLocked(boolean locked, int reason) {

		// Any reason other than -1 is a skill index whose MP cost is spent first; with MP 50 and
		// cost 80 the result is -30, so the method returns without locking, spending or changing
		// the sequence.
		if (reason != -1) {
			int energy = getStats2().getMPValue()
					- world.getSkillMpCost(reason);
			if (energy < 0) {
				return;
			}
			getStats2().setMPValue(energy);
			for (int i = 0; i < world.getItemButtons().length; i++) {
				if (world.getItemButtons()[i] != null) {
					// Unlike onStart, this pass disables every button that is cooling down or
					// not affordable after the spend.
					if (world.getItemButtons()[i].isActive() == false
							&& getStats2().getMPValue() >= StoryGameView
									.getSkillMpCost(i)) {
						world.getItemButtons()[i].setEnabled(true);
					} else {
						world.getItemButtons()[i].setEnabled(false);
					}
				}
			}
		}
		super.setLocked(locked, reason);

		switch (reason) {
		case -1:
			break;
		case 0:
			// Reason 0 does not hold the lock: it starts the 45-update flash and unlocks at once
			// with -1, which costs nothing more.
			flashing = true;
			flashTimer = 45;
			setLocked(false, -1);
			break;
		case 1:
			// Reasons 1 to 5 use sequences 3, 4, 4, 4 and 5, set only when not already current.
			if (getCurrentSequence() != 3)
				setSequence(3);
			break;
		case 2:
			if (getCurrentSequence() != 4)
				setSequence(4);
			break;
		case 3:
			if (getCurrentSequence() != 4)
				setSequence(4);
			break;
		case 4:
			if (getCurrentSequence() != 4)
				setSequence(4);
			break;
		case 5:
			if (getCurrentSequence() != 5)
				setSequence(5);
			break;
		}
	}

	@Override
	public final void jump(boolean jumping, int offsetX, int initVelocity, int flag) {
		// Jumps, including knockback requests, are ignored while locked.
		if (locked == false) {
			super.jump(jumping, offsetX, initVelocity, flag);
		}
	}

	@Override
	public final void setSequence(int value) {
		super.setSequence(value);

		float multiply = 1;
		// While flashing, the combo (2) and sequence 1 run faster: intervals 100 and 120 become 80
		// and 96.
		if (flashing) {
			multiply = 0.8F;
		}

		// Skipped when the world has no projectile task; sequences 0 and 5 use 120 and all others
		// not listed use 80.
		if (world.getProjectileUpdateTask() != null) {
			switch (value) {
			case 0:
				world.getProjectileUpdateTask().setInterval(120);
				break;
			case 1:
				world.getProjectileUpdateTask().setInterval((int) (100 * multiply));
				break;
			case 2:
				world.getProjectileUpdateTask().setInterval((int) (120 * multiply));
				break;
			case 5:
				world.getProjectileUpdateTask().setInterval(120);
				break;
			default:
				world.getProjectileUpdateTask().setInterval(80);
			}
		}
	}

	@Override
	public final void onUpdate() {

		super.onUpdate();

		if (flashing) {
			flashTimer--;
			if (flashTimer <= 0) {
				flashing = false;
			}
		}

	}

	@Override
	public void onDraw() {
		clampToBounds();

		// View mode 7, a held lock and states 4 and 5 skip all decisions, leaving the animation in
		// nextFrame in control.
		if (world.getViewMode() == 7) {

		} else if (isLocked() || getState() == 4 || getState() == 5) {

		} else {

			if (isJumping()) {

				if (getCurrentSequence() != 7) {
					setSequence(7);
				}

			} else {

				// Targets are picked only in state 0, and only when the world is not busy.
				if (world.isBusy() == false) {

					if (this.getState() == 0) {
						acquireTarget();
					}

					updateAttackState();
				}

				switch (getState()) {
				case 0:
					setTarget(null);
					if (getCurrentSequence() != 0) {
						setSequence(0);
					}
					break;

				case 1:
					if (getCurrentSequence() != 1) {
						setSequence(1);
					}
					if (this.hasValidTarget()) {
						Unit target = this.target;
						if (target != null) {
							// Walks toward the bottom center of the target's frame.
							Point2 p = new Point2(
									target.getScale() + target.getFrameWidth() / 2,
									target.getSpeed() + target.getFrameHeight());
							moveTo(p);
						}
					}
					break;

				case 2:
					if (!hasValidTarget()) {
						setState(0);
						break;
					} else {
						if (getCurrentSequence() != 2) {
							setSequence(2);
						}

						// Once the combo sequence is running, the world's busy flag is reset.
						world.resetBusy();
					}

					if (hasValidTarget()) {
						// Faces the leader: flag 0 when the leader's center is left of this
						// hero's.
						if (this.getLeader().getCollisionRect().centerX()
								- this.getCollisionRect().centerX() < 0) {
							setFlag(0);
						} else {
							setFlag(1);
						}
					}
					break;

				case 3:
					if (getCurrentSequence() != 0) {
						setSequence(0);
					}

					// Waits in steps of 120 per call until the span value is reached, then
					// attacks; a span of 600 takes 5 calls.
					waitTicks += 120;
					if (waitTicks >= getStats2().getSpanValue()) {
						waitTicks = 0;
						setState(2);
					}
					break;
				}
			}
		}
	}

	@Override
	public void onRelease() {
		updateAttackState();
		super.onRelease();
		clampPosition();
		clampToBounds();
	}

	@Override
	public void setState(int state) {

		// While locked, only state 4 is accepted, so skills cannot be interrupted by AI state
		// changes.
		if (isLocked() && state != 4) {
			return;
		}

		// 只有活著才能移動
		if (getState() == 5 && getStats2().getHPValue() <= 0) {
			return;
		}

		// The sequence is chosen before the state is stored, so state 5 always starts sequence 8.
		if (state == 5) {
			if (getCurrentSequence() != 8) {
				setSequence(8);
			}

		} else if (state == 1) {
			if (getCurrentSequence() != 1) {
				setSequence(1);
			}
		}

		super.setState(state);
	}

	@Override
	public void performAction(final int type) {

		// Outside a skill lock, actions need a valid target whose leader is not in state 5; locked
		// skills fire regardless.
		if (isLocked() == false
				&& (hasValidTarget() == false || getLeader().getState() == 5)) {
			return;
		}

		// Melee reach: the collision rect widened by 120 on each side, with unchanged height.
		RectF boundary = new RectF(getCollisionRect().left - 120,
				getCollisionRect().top, getCollisionRect().right + 120,
				getCollisionRect().bottom);

		switch (type) {
		case 0:

			for (final ActorBase actor : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {

				if (actor.getState() == 5) {
					continue;
				}

				if (intersects(boundary, actor.getCollisionRect()) == false) {
					continue;
				}

				double degrees = angleBetween(getCollisionRect(),
						actor.getCollisionRect());
				// Skips actors whose angle from the hero lies within 45° of 0° when the flag is 0,
				// or within 45° of 180° when the flag is 1.
				if (getFlag() == 0 ? degrees > 315 || degrees < 45
						: degrees < 225 && degrees > 135) {
					continue;
				}

				world.getScoreDisplay().addCount();
				// While flashing, damage is 100 plus 20 per level of skill 0; at level 3 that is
				// 160.
				actor.attack(this, 0, flashing ? 100
						+ ((SkillData) skillIcons.get(0)).getLevel() * 20
						: 100, 0);

				// Seekers take damage but are not knocked back.
				if (!(actor instanceof Seeker))
					actor.jump(true, 0, 80,
							getFlag() == 0 ? 0 : 1);

				clampToBounds();
			}

			break;
		case 1:

			for (final ActorBase actor : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {

				if (actor.getState() == 5) {
					continue;
				}

				if (intersects(boundary, actor.getCollisionRect()) == false) {
					continue;
				}

				double degrees = angleBetween(getCollisionRect(),
						actor.getCollisionRect());
				if (getFlag() == 0 ? degrees > 315 || degrees < 45
						: degrees < 225 && degrees > 135) {
					continue;
				}

				world.getScoreDisplay().addCount();
				actor.attack(this, flashing ? 3 : 0, flashing ? 100
						+ ((SkillData) skillIcons.get(0)).getLevel() * 20
						: 100, 0);

				if (!(actor instanceof Seeker))
					actor.jump(true, 0, 80,
							getFlag() == 0 ? 0 : 1);

				clampToBounds();
			}

			break;

		case 2:

			for (final ActorBase actor : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {

				if (actor.getState() == 5) {
					continue;
				}

				if (intersects(boundary, actor.getCollisionRect()) == false) {
					continue;
				}

				double degrees = angleBetween(getCollisionRect(),
						actor.getCollisionRect());
				if (getFlag() == 0 ? degrees > 315 || degrees < 45
						: degrees < 225 && degrees > 135) {
					continue;
				}

				world.getScoreDisplay().addCount();
				// The combo finisher starts at 120 instead of 100 while flashing and knocks back
				// harder.
				actor.attack(this, flashing ? 3 : 0, flashing ? 120
						+ ((SkillData) skillIcons.get(0)).getLevel() * 20
						: 100, 0);

				if (!(actor instanceof Seeker))
					actor.jump(true, 100, 100,
							getFlag() == 0 ? 0 : 1);

				clampToBounds();
			}

			break;

		case 10:
			// The dash hitbox grows 50 up and down instead of sideways and has no facing check.
			RectF boundary2 = new RectF(getCollisionRect().left,
					getCollisionRect().top - 50, getCollisionRect().right,
					getCollisionRect().bottom + 50);
			for (final ActorBase actor : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {

				if (actor.getState() == 5) {
					continue;
				}

				if (intersects(boundary2, actor.getCollisionRect()) == false) {
					continue;
				}

				world.getScoreDisplay().addCount();
				actor.attack(this, 1, 100 + ((SkillData) skillIcons.get(1))
						.getLevel() * 10, 1);
				actor.jump(true, 0, 300,
						getFlag() == 0 ? 0 : 1);
			}
			break;

		case 11:
			for (int i = 0; i < 10; i++) {
				// Ten missiles, each with a random first argument of 100–199; the second argument
				// steps by 36 so they span the full circle, and the third grows by 160 each.
				Missile missile = new Missile(world, new Random().nextInt(100)
						+ 100, (i * 36) % 360, i * 160);
				world.getPending().add(missile);
			}
			break;

		case 12:
			FlameSpawner sun = new FlameSpawner(world);
			world.getTasks().add(sun);
			break;

		case 13:
			// Spawns at the bottom center of the hero's frame.
			Projectile projectile = new Projectile(world, getScale() + this.getFrameWidth()
					/ 2, getSpeed() + this.getFrameHeight());
			world.getBubbles().add(projectile);
			break;

		case 14:
			for (final ActorBase actor : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {
				if (actor.getState() == 5) {
					continue;
				}

				// Hits every live actor within 1.5 times the check range on either side, with a
				// random knockback direction.
				if (isNear(getCollisionRect(), actor.getCollisionRect(),
						1.5f * getStats2().getCheckRangeValue()) == false) {
					continue;
				}

				world.getScoreDisplay().addCount();
				actor.attack(this, 1, 100 + ((SkillData) skillIcons.get(1))
						.getLevel() * 20, 1);
				VibrationHelper.vibrate(world.activity, 100);
				actor.jump(true, 100, 300, new Random().nextInt(2));
			}

			break;
		}
	}

	final public void addExp(int inc) {
		// Experience multiplier from goods list 2: +0.2 if item 0 is in use and +0.8 if item 3 is,
		// so both give 2.0 and 100 experience becomes 200; the list needs at least four entries.
		float scale = 1;
		CopyOnWriteArrayList<ItemData> allList = AttrDatabase
				.loadGoodsList(2);
		if (allList.get(0).getUseTime() > 0) {
			scale += 0.2f;
		}
		if (allList.get(3).getUseTime() > 0) {
			scale += 0.8f;
		}
		int nowExp = getStats2().getNowExp() + (int) (scale * inc);
		int updateExp = getStats2().getUpdateExp();

		// At most one level is gained per call, and any remainder is kept even if it reaches the
		// new threshold.
		if (nowExp >= updateExp) {
			getStats2().setLevel(getStats2().getLevel() + 1);
			getStats2().setUpdateExp(
					getStats2().getLevel() * (2000 * getStats2().getLevel()));
			getStats2().setNowExp(nowExp - updateExp);
			saveStats();
			// The reload passes through setStats, which carries HP, MP and the leftover experience
			// over; HP and MP are then refilled to max.
			this.setStats(AttrDatabase.loadHeroAttr());
			getStats2().setHPValue(getStats2().getMaxHPValue());
			getStats2().setMPValue(getStats2().getMaxMPValue());

			FrameSprite sp = new FrameSprite(this);
			this.getLabels().add(sp);

		} else {
			getStats2().setNowExp(nowExp);
		}
	}

	@Override
	protected final void updateAttackState() {
		// Does nothing without a valid target or when the leader is in state 5.
		if (this.hasValidTarget() && getLeader().getState() != 5) {

			if (getStats2().getAttackSort() == 0) {
				// Attack sort 0 needs the leader inside a reach box 120 wide on each side, or 30
				// wide for a PlantSprite.
				int marginX = 120;
				if (getLeader() instanceof PlantSprite) {
					marginX = 30;
				}
				RectF boundary = new RectF(
						getCollisionRect().left - marginX,
						getCollisionRect().top,
						getCollisionRect().right + marginX,
						getCollisionRect().bottom);

				if (intersects(boundary, getLeader().getCollisionRect()) == true) {
					// In reach, the hero first waits (state 3) unless already attacking; a leader
					// leaving reach cancels an attack back to state 0.
					if (getState() != 2) {
						this.setState(3);
					}
				} else {
					if (getState() == 2) {
						this.setState(0);
					}
				}
			} else if (getStats2().getAttackSort() == 1) {
				// Attack sort 1 attacks at once, regardless of distance.
				this.setState(2);
			}
		}
	}

	@Override
	protected void acquireTarget() {

		if (!this.hasValidTarget()) {

			ActorBase nearbyTarget = null;
			double distance = 99999;

			for (final ActorBase target : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {

				// Skips actors airborne higher than their own frame height.
				if (target.isJumping()) {
					if (target.getFloorY() - target.getSpeed() > target.getFrameHeight()) {
						continue;
					}
				}

				double value = centerDistance(target.getCollisionRect(),
						getCollisionRect());

				float value2 = getCollisionRect().centerX()
						- target.getCollisionRect().centerX();
				int flag = value2 > 0 ? 0 : 1;

				// Skips actors on the side the hero is not facing, unless they are within 20 units
				// horizontally.
				if (this.getFlag() != flag && Math.abs(value2) >= 20) {
					continue;
				}

				if (value > getStats2().getCheckRangeValue()) {
					continue;
				}

				if (target.getState() == 5) {
					continue;
				}

				// Keeps the nearest candidate by center distance; the 99999 start means any actor
				// in range wins.
				if (value < distance) {
					nearbyTarget = target;
					distance = value;
				}
			}

			if (nearbyTarget != null) {
				setTarget(nearbyTarget);

				this.setState(1);
			} else {
				// With no candidate the hero returns to state 0, unless it is already moving.
				if (getState() != 1) {
					this.setState(0);
				}
			}
		} else {

			// Drops an existing target when its leader is in state 5, when it is null, when it is
			// airborne beyond its own height, or when it is out of check range.
			if (getLeader().getState() == 5 || target == null) {
				this.setState(0);
			} else if (getLeader().isJumping()) {
				if (getLeader().getFloorY() - getLeader().getSpeed() > getLeader()
						.getFrameHeight()) {
					this.setState(0);
				}
			} else if (centerDistance(getLeader().getCollisionRect(),
					getCollisionRect()) > getStats2().getCheckRangeValue()) {
				this.setState(0);
			}

		}
	}

	@Override
	protected final void clampToBounds() {

		// Uses the same usable width rule as clampPosition.
		float wx;
		if (world.activity.getGameMode() != 2
				&& world.activity.getSubStage() <= 0) {
			wx = StageLayout.scaleBreakpoints[world.getSectionIndex()];
			if (wx < StageLayout.screenWidth / world.getMinScale()) {
				wx = StageLayout.screenWidth / world.getMinScale();
			}
		} else {
			wx = world.getContentWidth();
		}

		// Keeps the frame inside 0 to wx horizontally; any clamp while moving, with the world not
		// busy, returns the hero to state 0 so it stops pushing into the edge.
		if (getScale() < 0) {
			setScale(0);

			if (getState() == 1 && world.isBusy() == false) {
				setState(0);
			}
		} else if (getScale() + getFrameWidth() > wx) {
			setScale(wx - getFrameWidth());

			if (getState() == 1 && world.isBusy() == false) {
				setState(0);
			}
		}

		// Vertical limits apply only on the ground, keeping the feet between playfieldTop and
		// playfieldBottom; jump arcs may leave that band.
		if (isJumping() == false) {
			if (getSpeed() + this.getFrameHeight() < StageLayout.playfieldTop) {
				setSpeed(StageLayout.playfieldTop - getFrameHeight());

				if (getState() == 1 && world.isBusy() == false) {
					setState(0);
				}
			} else if (getSpeed() + getFrameHeight() > StageLayout.playfieldBottom) {
				setSpeed(StageLayout.playfieldBottom - getFrameHeight());

				if (getState() == 1 && world.isBusy() == false) {
					setState(0);
				}
			}
		}
	}
}
