/*
 * Places a timed strike at distance alpha and angle degree from the main bubble's collision
 * centre. EntityUpdater drives nextFrame, which first spends the countdown and then plays a sound
 * on the first frame. On the last frame it hits each living ActorBase near its collision rect and
 * leaves the pending list. draw shows the strike only after the countdown and sets that collision
 * rect.
 */
package com.dranorex.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.effect.ActorBase;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.SkillData;
import com.dranorex.hero.StoryGameView;

import java.util.Random;

public final class Missile extends Entity
{
	// delay before the strike starts
	private int	countdown	= 0;
	
	public Missile(final StoryGameView stage, final float alpha, final float degree, final int countdown)
	{
		super(stage, stage.getMainBubble());

		this.countdown = countdown;
		this.setFrames(GameBitmaps.heroSkillFrames[0]);
		this.setAlpha(alpha);
		
		// Uses a polar offset from the bubble's centre. Subtracting the full height puts the
		// frame's bottom on the point, so degree 90 and alpha 100 put the bottom 100 pixels below
		// the centre.
		float x1 = scene.getMainBubble().getCollisionRect().centerX() + (float) (Math.cos(Math.toRadians(degree)) * this.getAlpha()) - this.getFrameWidth() / 2;
		float y1 = scene.getMainBubble().getCollisionRect().centerY() + (float) (Math.sin(Math.toRadians(degree)) * this.getAlpha()) - this.getFrameHeight();
		
		// Clamped so the frame centre stays within the content width, and the frame's bottom stays
		// between playfieldTop and playfieldBottom.
		if(x1 < -this.getFrameWidth() / 2){
			x1 = -this.getFrameWidth() / 2;
		}else if (x1 > scene.getContentWidth() - this.getFrameWidth() / 2){
			x1 = scene.getContentWidth() - this.getFrameWidth() / 2;
		}
		
		if (y1 < StageLayout.playfieldTop - this.getFrameHeight())
		{
			y1 = StageLayout.playfieldTop - this.getFrameHeight();
		}
		else if (y1 > StageLayout.playfieldBottom - this.getFrameHeight())
		{
			y1 = StageLayout.playfieldBottom - this.getFrameHeight();
		}
		
		this.setScale(x1);
		this.setSpeed(y1);
	}

	@Override
	public void nextFrame()
	{
		if (this.countdown > 0)
		{
			// Steps by 80, matching EntityUpdater's interval, so a countdown of 400 waits five
			// ticks.
			countdown-=80;
		}
		else
		{
			if (currentFrame == 0)
				scene.activity.getSoundManager().playEffect(6);

			if (currentFrame == this.getFrameCount() - 1)
			{
				for (final java.util.Iterator<ActorBase> entities = this.scene.getEffects().iterator() ; entities.hasNext();)
				{
					final ActorBase entity = entities.next();
					// Tests against the collision rect set by the last draw call.
					if (entity.getState() != 5 && this.isNear(this.getCollisionRect(), entity.getCollisionRect(), StageLayout.floatToInt(200f)))
					{
						this.scene.getScoreDisplay().addCount();
						// Damage is 100 plus 10 per level of the second skill icon, so level 3
						// deals 130.
						entity.attack(this.scene.getMainBubble(), 1, (100 + ((SkillData) this.scene.getMainBubble().getSkillIcons().get(1)).getLevel() * 10), 1);
						VibrationHelper.vibrate(this.scene.activity, 100);
						entity.jump(true, 100, 250, new Random().nextInt(2));
					}
				}
				this.scene.getPending().remove(this);
			}
			super.nextFrame();
		}
	}

	@Override
	public void draw(final Canvas gl, final float offsetX, final float offsetY , final Paint paint)
	{
		if (this.countdown <= 0)
		{
			super.draw(gl, offsetX, offsetY, paint);
			GameBitmaps.drawBitmap(gl, this.getFrames()[this.currentFrame], this.getScale() + offsetX, this.getSpeed() + offsetY, paint);
			
			// The hit box is the frame's bottom quarter, from three quarters down to its bottom
			// edge.
			this.getCollisionRect().set(this.getScale(), this.getSpeed() + this.getFrameHeight() * 3 / 4, this.getFrameWidth() + this.getScale(), this.getSpeed() + this.getFrameHeight());
		}
	}
}
