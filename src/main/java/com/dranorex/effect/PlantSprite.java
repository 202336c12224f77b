/*
 * Defines a stationary plant actor that fades in, picks a target and cycles through states in
 * onDraw. State 3 counts up to the span and moves to 2. State 2 animates and faces the target, or
 * drops to 0 when the target is gone. State 5 swaps to dead frames and releases bubbles.
 * performAction may start a SpawnThread of falling items and sends the plant back to state 3,
 * while every fifth attack scatters Petals. updateBounds draws a greyed, squashed reflection
 * before the plant itself.
 */
package com.dranorex.effect;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.dranorex.arena.Unit;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.PlainPaint;
import com.dranorex.control.Point2;
import com.dranorex.data.AttrDatabase;
import com.dranorex.hero.StoryGameView;

import java.util.Random;

public final class PlantSprite extends ActorBase
{
	private float	startX, startY;
	private int		spawnCounter=0;
	public PlantSprite(StoryGameView stage, final int type, final float x, final float y)
	{
		super(stage, -1);
		this.setKind(type);
		this.setFrames(GameBitmaps.towerFrames[this.getKind()]);
		startX = x;
		startY = y;
		this.setPosition(new Point2(x,y));
		
		// t is a stage bonus. Mode 0 gives (stage + 1) * 1.5 truncated, so stage 2 gives 4. Mode 1
		// gives (stage + 1) * 8, so stage 2 gives 24. Any other mode gives 0.
		int t = 0;
		if(stage.activity.getGameMode()==0)
		{
			t = (int)((stage.activity.getStage() + 1) * 1.5f);
		}
		else if(stage.activity.getGameMode()==1)
		{
			t = (stage.activity.getStage() + 1) * 8;
		}
		

		this.setScale2(1);
		this.setStats(AttrDatabase.loadTowerAttr(this.getKind(), getLevel() + t));
		// Attack values get t plus the level added again, on top of stats already loaded at that
		// level.
		this.getStats().setMinAttackValue(this.getStats().getMinAttackValue() + t + getLevel());
		this.getStats().setMaxAttackValue(this.getStats().getMaxAttackValue() + t + getLevel());
		
		// x and y are the foot point: the left edge is x minus half the width and the top is y
		// minus the height, so the bottom sits at y.
		this.setScale(x - this.getFrameWidth() / 2);
		this.setSpeed(y - getFrameHeight());
		this.setFloorY(this.getSpeed() + getFrameHeight());
	}

	@Override
	public void nextFrame()
	{
		// Only state 2 animates; every other state holds the first frame.
		if (this.getState() == 2)
		{
			super.nextFrame();
		}
		else
		{
			this.currentFrame = 0;
		}
	}

	@Override
	public void updateBounds(final Canvas gl, final float offsetX, final float offsetY , final Paint paint)
	{
		{
			final PlainPaint paint1 = new PlainPaint();
			paint1.setAlpha(this.opacity);
			if (this.opacity < 255)
			{
				gl.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.DITHER_FLAG));
			}
			super.updateBounds(gl, offsetX, offsetY, paint1);
			
			float tY = 0;
			gl.save();
			tY = this.getSpeed() - 10;
			// While jumping, the reflection is anchored to getFloorY instead of the current top,
			// so it does not rise with the plant.
			if(this.isJumping())
			{
				tY = this.getFloorY() - 10;
			}
			
			if (this.getFlag() == 0)
			{
				// Scaling y by -0.3 about the frame's bottom flips the image and squashes it to
				// 30% height; flag picks the horizontal sign.
				gl.scale(-1, -0.3f, this.getScale() + this.getFrameWidth() / 2 + offsetX, tY + offsetY + getFrameHeight());
			}
			else
			{
				gl.scale(1, -0.3f, this.getScale() + this.getFrameWidth() / 2 + offsetX, tY + offsetY + getFrameHeight());
			}
	
			gl.scale(this.getScale2(), this.getScale2(), this.getScale() + this.getFrameWidth() / 2 + offsetX, tY + offsetY);
			paint1.setColorFilter(new ColorMatrixColorFilter(GRAYSCALE_MATRIX));
			GameBitmaps.drawBitmap(gl, this.getFrames()[this.getCurrentFrame()], this.getScale() + offsetX, tY + offsetY, paint1);
			paint1.setColorFilter(null);
			gl.restore();
			
			gl.save();
			if (this.getFlag() == 1)
			{
				gl.scale(-1, 1, this.getScale() + this.getFrameWidth() / 2 + offsetX, this.getSpeed() + getFrameHeight() / 2 + offsetY);
			}
		
			gl.scale(this.getScale2(), this.getScale2(), this.getScale() + this.getFrameWidth() / 2 + offsetX, this.getSpeed() + getFrameHeight() + offsetY);
			// The sprite is brightened while cooldownActive is set and drawn unaltered otherwise.
			// Flag 1 mirrors it about its centre.
			paint1.setColorFilter(new ColorMatrixColorFilter( (this.cooldownActive) ? BRIGHTEN_MATRIX : IDENTITY_MATRIX ));
			GameBitmaps.drawBitmap(gl, this.getFrames()[this.getCurrentFrame()], this.getScale() + offsetX, this.getSpeed() + offsetY, paint1);
			paint1.setColorFilter(null);
			gl.restore();
			
			this.drawEffects(gl, offsetX, offsetY);
		}
	}

	@Override
	public void onDraw()
	{
		// Fades in by 10 alpha per tick, capped at 255.
		if (this.opacity + 10 < 255)
			this.opacity += 10;
		else
			this.opacity = 255;
		
		animation.onDraw();
		
		// Kind 4 only fades and animates; it never targets or changes state here.
		if (getKind() != 4)
		{
			if (this.getState() != 5)
			{
				this.acquireTarget();
				this.updateAttackState();
			}

			switch (this.getState())
			{
				case 0:
				case 1:
					break;
				case 3:
					if (this.getCurrentSequence() != 0)
						this.setSequence(0);
					// Adds 120 per tick until the span value is reached, so a span of 600 returns
					// to state 2 after 5 ticks.
					this.waitTicks += 120;
					if (this.waitTicks >= this.getStats().getSpanValue())
					{
						this.waitTicks = 0;
						this.setState(2);
					}
					break;
				case 2:
					if (!hasValidTarget())
						this.setState(0);
					else if (this.hasValidTarget())
					{
						// Flag is 0 when the target's centre lies left of this plant's centre and
						// 1 otherwise, which sets the mirroring in updateBounds.
						if (getLeader().getCollisionRect().centerX() - getCollisionRect().centerX() < 0)
							this.setFlag(0);
						else
							this.setFlag(1);
					}
					break;
					
			}
		}
	}

	/**
	 * Left empty so knockback jumps, such as Missile's, do not move the plant.
	 */
	@Override
	public void jump(boolean canGetDown, int height, int shakeRate, int direction)
	{
	}
	
	@Override
	public void onRelease()
	{
	}

	@Override
	public void setState(int state)
	{
		super.setState(state);
		if (state == 5)
		{
			this.clearEngaged();
			this.setFrame(GameBitmaps.towerDeadFrames[this.getKind()]);
			// Recomputes the corner from the stored foot point using the dead frames' size.
			this.setScale(startX - getFrameWidth() / 2);
			this.setSpeed(startY - getFrameHeight());
			this.setFloorY(this.getSpeed() + getFrameHeight());
			
			// Only kinds below 4 release one bubble per item id held in the stageData.
			if (this.getKind() < 4)
			for(int i=0;i<world.getStageData().getTowerEnemyTypes().size();i++)
			{
				world.getEffects().add(new Bubble(world, world.getStageData().getTowerEnemyTypes().get(i).intValue(), this.getPosition().coordX, this.getPosition().coordY, false));
			}
			
			AttrDatabase.advanceAchievement(2);
		}
	}
	
	@Override
	public void performAction(final int actionCode)
	{
		if(this.hasValidTarget())
		{
			if(this.getLeader().getState()!=5)
			{
				final float x1 = this.getLeader().getScale() + this.getLeader().getFrameWidth() / 2;
				final float y1 = this.getLeader().getSpeed() + getLeader().getFrameHeight();

				switch (actionCode)
				{
					case 0:
					{
						new SpawnThread(this, x1, y1).start();
						break;
					}
				}
			}
		}
		// Runs whether or not an action fired, so the plant always returns to waiting out its
		// span.
		this.setState(3);
	}
	
	@Override
	public void attack(final Unit target, final int typeCode, final float damage, final int playHitEffect){
		super.attack(target, typeCode, damage, playHitEffect);
		// every fifth attack scatters a few petals
		spawnCounter = (spawnCounter+1)%5;
		if(spawnCounter==0){
			// The loop bound draws a new random number on each check. The first check always
			// passes and none can exceed 4, so 1 to 4 petals appear.
			for(int i=0;i<new Random().nextInt(4)+1;i++){
				world.getHolders().add(new Petal(world, this));}
		}
	}
}
