/*
 * A player-side character with a limited life: mLifespan loses 120 per onDraw, so after 500 calls
 * it enters state 5 and leaves world.getBubbles(). onDraw runs the same idle, chase, attack and
 * cooldown states as ChaserSprite, but picks its nearest target at any distance. nextFrame, driven
 * by ProjectileUpdateTask, plays a three-part attack sequence whose frames 3, 6 and 10 call
 * performAction to hit effects beside it. updatePhysics moves it along a bouncing arc, and
 * updateBounds draws a shadow and a translucent body, then refreshes the bounds and collision
 * rects.
 */
package com.dranorex.effect2;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dranorex.effect.ActorBase;
import com.dranorex.effect.Seeker;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.Point2;
import com.dranorex.data.BaseStats;
import com.dranorex.data.SkillData;
import com.dranorex.hero.StoryGameView;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Projectile extends PlayerCharacter {

	/**
	 * Remaining life; 60000 / 120 gives 500 onDraw calls.
	 */
	private int mLifespan = 60000;

	/**
	 * x and y name the bottom-centre anchor. They are shifted so the sprite's top-left sits there,
	 * and position gets the same values.
	 */
	public Projectile(StoryGameView world, float x, float y) {
		super(world);
		x -= getFrameWidth() / 2;
		y -= getFrameHeight();
		this.position.coordX = x;
		this.position.coordY = y;
		setScale(x);
		setSpeed(y);
		// Flag 1 draws the sprite unmirrored, and opacity starts full, so there is no fade-in.
		setFlag(1);
		opacity = 255;
	}

	@Override
	protected final void updatePhysics() {
		// Run time
		currentTime = System.nanoTime();
		// Horizontal motion is linear in seconds since jumpStartTime. The vertical clock divides
		// nanoseconds by 600e6, so its time unit is 0.6 s, and y follows jumpStartY + v·t +
		// g·t²/2.
		double time = (currentTime - jumpStartTime) / 1000.0 / 1000.0 / 1000.0;
		double test = jumpStartX + horizontalSpeed * time;
		setScale((int) test);
		time = (currentTime - fallStartTime) / 600.0 / 1000.0 / 1000.0;
		double test2 = jumpStartY + verticalSpeed * time + time * time * com.dranorex.bubble.StageLayout.toFloat(gravity) / 2.0;
		setSpeed((int) test2);

		// set speed
		speed3 = (float) (verticalSpeed + com.dranorex.bubble.StageLayout.toFloat(gravity) * time);
		// check when the bubble stop jumping
		if (verticalSpeed < 0 && Math.abs(speed3) <= com.dranorex.bubble.StageLayout
				.toFloat(30)) {
			// Near the top of a rise, when vertical velocity is within toFloat(30) of zero, the
			// fall restarts from the current y with zero velocity, so the rest of the arc is a
			// pure drop.
			fallStartTime = System.nanoTime();
			speed3 = 0.0F;
			verticalSpeed = 0.0F;
			jumpStartY = getSpeed();
		}

		// bouncy effect
		if (getSpeed() >= getFloorY()) {
			// on floor
			if (speed3 > 0) {
				// slowing down horizontal
				horizontalSpeed *= (1.0F - friction);
				// slowing down vertical
				speed3 = -speed3 * (1.0F - damping);
				// if speed is very slow, the bubble standing
				if (Math.abs(speed3) < com.dranorex.bubble.StageLayout
						.toFloat(120)) {
					// By this point, landing while moving down has scaled horizontal speed by 1 -
					// friction and reversed speed3 scaled by 1 - damping; damping 0.5 turns a
					// downward 300 into -150. A rebound slower than toFloat(120) ends the jump.
					jump(false, 0, 0, 0);
				} else {
					// Otherwise both clocks restart from the landing point, with the rebound as
					// the new upward velocity.
					jumpStartX = getScale();
					jumpStartTime = System.nanoTime();
					jumpStartY = getSpeed();
					fallStartTime = System.nanoTime();
					verticalSpeed = speed3;
				}
			}
		}
	}

	@Override
	public final void nextFrame() {
		// A dying sprite is removed once its last frame has shown. Otherwise the frame advances
		// and wraps, and a one-frame sequence is not advanced.
		if (getState() == 5 && getCurrentFrame() == getFrameCount() - 1)
			world.getBubbles().remove(this);
		else {
			int nextFrame = getFrameCount();
			if (nextFrame > 1) {
				currentFrame = ++currentFrame % nextFrame;
			}

			// During the attack sequence, lastStage records which strike segment is playing: frames
			// 0-6, 7-14, 15 to the last frame, and -1 at the end. On wrapping to frame 0, playback
			// skips ahead to the segment that follows lastStage.
			if (getCurrentSequence() == 2 && getState() == 2) {
				if (getCurrentFrame() == 0 && lastStage == 0) {
					setFrameIndex(7);
				} else if (getCurrentFrame() == 0 && lastStage == 1) {
					setFrameIndex(15);
				}

				if (getCurrentFrame() < 7) {
					lastStage = 0;
				} else if (getCurrentFrame() < 15) {
					lastStage = 1;
				} else if (getCurrentFrame() < getFrameCount() - 1) {
					lastStage = 2;
				} else {
					lastStage = -1;
				}
				// Each strike plays sound effect 4 and hits through performAction. Frames 3 and 6
				// both lie in the first segment, so it strikes twice before skipping to frame 7.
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
			}
		}
	}

	/**
	 * Colour matrix that keeps red, green and blue and multiplies alpha by 0.6, so the body draws
	 * at 60% of its opacity.
	 */
	public final static float TINT_MATRIX[] =
			{
					1, 0, 0, 0, 0, // R
					0, 1, 0, 0, 0, // G
					0, 0, 1, 0, 0, // B
					0, 0, 0, 0.6f, 0 // A
			};

	@Override
	public final void updateBounds(Canvas canvas, float offsetX, float offsetY,
			Paint paint) {
		// The sequence table maps the current frame to an index into getFrames() and
		// getFramePositions().
		int rect[] = (int[]) sequences.get(currentSequence);
		int selected = rect[currentFrame];

		// DRAW THE SHADOW OF CHARACTER
		canvas.save();
		// The shadow is flipped and squashed to 30% height about the sprite's bottom. While
		// jumping it stays at the floor instead of following the body.
		float shadowY = getSpeed() - 10;
		if (isJumping())
			shadowY = getFloorY() - 10;
		if (getFlag() == 0)
			canvas.scale(-1, -0.3f, getScale() + getFrameWidth() / 2 + offsetX,
					shadowY + offsetY + getFrameHeight());
		else
			canvas.scale(1, -0.3f, getScale() + getFrameWidth() / 2 + offsetX, shadowY
					+ offsetY + getFrameHeight());
		paint.setColorFilter(new ColorMatrixColorFilter(GRAYSCALE_MATRIX));
		com.dranorex.bubble.GameBitmaps.drawBitmap(canvas, getFrames()[selected], getScale() + offsetX
				+ getFramePositions()[selected].x, shadowY + offsetY
				+ getFramePositions()[selected].y, paint);
		paint.setColorFilter(null);
		canvas.restore();
		// END DRAW THE SHADOW OF CHARACTER

		// DRAW THE CHARACTER
		canvas.save();
		if (getFlag() == 0)
			canvas.scale(-1, 1, getScale() + getFrameWidth() / 2 + offsetX, getSpeed()
					+ getFrameHeight() / 2 + offsetY);

		paint.setColorFilter(new ColorMatrixColorFilter(TINT_MATRIX));
		com.dranorex.bubble.GameBitmaps.drawBitmap(canvas, getFrames()[selected], getScale() + offsetX
				+ getFramePositions()[selected].x, getSpeed() + offsetY
				+ getFramePositions()[selected].y, paint);
		paint.setColorFilter(null);

		canvas.restore();
		// END DRAW THE CHARACTER

		drawEffects(canvas, offsetX, offsetY);
		drawDebris(canvas, offsetX, offsetY);

		// getScale() and getSpeed() hold the left and top, as the constructor sets them from x and
		// y.
		float x = getScale();
		float y = getSpeed();
		float width = getFrameWidth() + x;
		float height = getFrameHeight() + y;
		getBounds().set(x, y, width, height);

		// The collision rect is only the bottom quarter of the frame: with top 100 and height 80
		// it spans y 160 to 180, so overlap is tested at the feet.
		x = getScale();
		y = getSpeed() + (getFrameHeight() * 3 / 4);
		width = getFrameWidth() + x;
		height = getSpeed() + getFrameHeight();
		getCollisionRect().set(x, y, width, height);

	}

	@Override
	public final void setStats(BaseStats stats) {
		// Runs after super.setStats so it scales the values just set. The factor is (30 + 5 ×
		// level of skill 4) / 100, so level 4 gives 0.5 and a min attack of 200 becomes 100,
		// truncated to int.
		super.setStats(stats);

		// attack boost

		getStats2().setMinAttackValue((int) ((((float) ((30 + 5 * ((SkillData) getSkillIcons().get(4)).getLevel())) / 100))
				* getStats2().getMinAttackValue()));
		getStats2().setMaxAttackValue((int) ((((float) ((30 + 5 * ((SkillData) getSkillIcons().get(4)).getLevel())) / 100))
				* getStats2().getMaxAttackValue()));
	}

	@Override
	public final void onDraw() {
		mLifespan = mLifespan - 120;
		if (mLifespan <= 0) {
			setState(5);
			world.getBubbles().remove(this);
			return;
		}

		clampToBounds();

		if (opacity + 10 < 255)
			opacity = opacity + 10;
		else
			opacity = 255;

		animation.onDraw();

		if (getState() == 5)
			return;
		if (isJumping()) {
			if (getCurrentSequence() != 0) {
				setSequence(0);
			}
			return;
		}

		acquireTarget();
		updateAttackState();

		switch (getState()) {
		// Idle: pick a random point at a random angle, getAlpha() away from the main bubble, clamp
		// it to the world and stage band, and wander there.
		case 0:
			setTarget(null);
			if (getCurrentSequence() != 0) {
				setSequence(0);
			}
			Random r = new Random();
			double angle = r.nextInt(360);
			setAlpha(StageLayout.toFloat(100));
			stepX = (float) (getAlpha() * Math.cos(Math.toRadians(angle)));
			stepY = (float) (getAlpha() * Math.sin(Math.toRadians(angle)));
			// Unlike ChaserSprite, the x offset uses the main bubble's full width and the y offset
			// uses this sprite's own frame height.
			float destX = (world.getMainBubble().getScale()
					+ world.getMainBubble().getFrameWidth() + stepX);
			float destY = (world.getMainBubble().getSpeed() + getFrameHeight() + stepY);
			if (destX < -getFrameWidth() / 2) {
				destX = -getFrameWidth() / 2;
			} else if (destX > world.getContentWidth() + getFrameWidth() / 2) {
				destX = world.getContentWidth() + getFrameWidth() / 2;
			}
			// The vertical clamp keeps the feet between playfieldTop and playfieldBottom.
			if (destY < StageLayout.playfieldTop - getFrameHeight()) {
				destY = StageLayout.playfieldTop - getFrameHeight();
			} else if (destY > StageLayout.playfieldBottom - getFrameHeight()) {
				destY = StageLayout.playfieldBottom - getFrameHeight();
			}
			moveTo(new Point2(destX, destY));
			break;
		case 1:
			// Chasing uses sequence 1, and attacking uses sequence 2, the one nextFrame scans for
			// strike frames.
			if (getCurrentSequence() != 1) {
				setSequence(1);
			}
			if (hasValidTarget() && target != null) {
				moveTo(new Point2(target.getScale() + target.getFrameWidth() / 2, target
						.getSpeed() + target.getFrameHeight()));
			}
			break;
		case 2:
			if (!hasValidTarget()) {
				setState(0);
				break;
			}
			if (getCurrentSequence() != 2) {
				setSequence(2);
			}
			if (hasValidTarget()) {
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
			// Cooldown uses the span from getStats2(): each call adds 120, so a span of 600
			// resumes attacking on the fifth call.
			waitTicks += 120;
			if (waitTicks >= getStats2().getSpanValue()) {
				waitTicks = 0;
				setState(2);
			}
			break;
		}
	}

	@Override
	public final void onRelease() {
		// Acts only while chasing on the ground: it shifts the position by stepX/stepY, last
		// computed when idle, then calls moveToDestination and clampToBounds.
		if (getState() == 1 && !isJumping()) {
			float destX = stepX;
			float destY = stepY;

			setScale(getScale() + destX);
			setSpeed(getSpeed() + destY);

			moveToDestination();
			clampToBounds();
		}
	}

	@Override
	public final void setState(int state) {
		// Entering idle always drops the target, so acquireTarget searches again.
		this.state2 = (state);
		if (state == 0) {
			setTarget(null);
			if (getCurrentSequence() != 0) {
				setSequence(0);
			}
		}
	}

	@Override
	public final void performAction(int action) {
		// No strike lands without a live leader, even when other effects stand in range.
		if (!hasValidTarget())
			return;
		if (getLeader().getState() == 5)
			return;
		// The strike area widens the collision rect by 120 on each side at the same height: left
		// 200 and right 280 give 80 to 400.
		RectF hitRect = new RectF(getCollisionRect().left - 120,
				getCollisionRect().top, getCollisionRect().right + 120,
				getCollisionRect().bottom);
		switch (action) {
		case 0:
			for (ActorBase target : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {
				if (target.getState() == 5)
					continue;
				if (!intersects(hitRect, target.getCollisionRect()))
					continue;
				double range = angleBetween(getCollisionRect(),
						target.getCollisionRect());
				// skip targets behind the facing direction
				if (getFlag() == 0) {
					// Flag 0 skips angles within 45 of 0; flag 1 skips those strictly between 135
					// and 225.
					if (range > 315 || range < 45)
						continue;
				} else {
					if (range < 225 && range > 135)
						continue;
				}
				// Each hit deals 100 and, except for a Seeker, knocks the target into a jump whose
				// last argument comes from the flag.
				target.attack(this, 0, 100.0F, 0);
				if (!(target instanceof Seeker)) {
					target.jump(true, 0, 80, getFlag() == 0 ? 0 : 1);
				}

				clampToBounds();
			}
			break;
		case 1:
			for (ActorBase target : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {
				if (target.getState() == 5)
					continue;
				if (!intersects(hitRect, target.getCollisionRect()))
					continue;
				double range = angleBetween(getCollisionRect(),
						target.getCollisionRect());
				if (getFlag() == 0) {
					if (range > 315 || range < 45)
						continue;
				} else {
					if (range < 225 && range > 135)
						continue;
				}
				target.attack(this, 0, 100.0F, 0);
				if (!(target instanceof Seeker)) {
					target.jump(true, 0, 80, getFlag() == 0 ? 0 : 1);
				}

				clampToBounds();
			}
			break;
		case 2:
			for (ActorBase target : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {
				if (target.getState() == 5)
					continue;
				if (!intersects(hitRect, target.getCollisionRect()))
					continue;
				double range = angleBetween(getCollisionRect(),
						target.getCollisionRect());
				if (getFlag() == 0) {
					if (range > 315 || range < 45)
						continue;
				} else {
					if (range < 225 && range > 135)
						continue;
				}
				target.attack(this, 0, 100.0F, 0);
				if (!(target instanceof Seeker)) {
					// The third strike passes 100, 100 to jump instead of the 0, 80 used by the
					// first two.
					target.jump(true, 100, 100,
							getFlag() == 0 ? 0 : 1);
				}

				clampToBounds();
			}
			break;
		}

	}

	@Override
	protected final void acquireTarget() {
		// Unlike ChaserSprite, the search has no range limit and no super call: the nearest live
		// effect not lifted above its frame height wins.
		if (!hasValidTarget()) {
			double smallest = 99999;
			ActorBase object = null;
			for (ActorBase s : (CopyOnWriteArrayList<ActorBase>) world.getEffects()) {
				if (s.isJumping() && s.getFloorY() - s.getSpeed() > s.getFrameHeight())
					continue;
				double range = centerDistance(s.getCollisionRect(),
						getCollisionRect());
				if (s.getState() != 5) {
					if (range < smallest) {
						object = s;
						smallest = range;
					}
				}
			}
			if (object != null) {
				setTarget(object);
				setState(1);
			}

			else if (getState() != 1)
				setState(0);

		} else {
			// A held target is released only when the leader dies.
			if (getLeader().getState() == 5) {
				setState(0);
			}
		}
	}
}
