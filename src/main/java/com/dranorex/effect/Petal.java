/*
 * Simulates a tile thrown out of another sprite. It spins, arcs upward, falls from rest and
 * bounces on a landing line below its source, losing speed each time. When it settles it counts
 * down and removes itself from the scene's holders. PetalUpdater calls onDraw on a timer to move x
 * and y, and draw renders the spun tile plus a shadow. getScale and setScale stand for x, and
 * getSpeed and setSpeed stand for y.
 */
package com.dranorex.effect;

import android.graphics.Canvas;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PlainPaint;
import com.dranorex.control.animation.SpriteAnimation;
import com.dranorex.hero.StoryGameView;

import java.util.Random;

public final class Petal extends com.dranorex.control.animation.SpriteAnimation
{
	private float				x, y, startX, startY;
	private StoryGameView scene;

	public Petal(final StoryGameView scene, final SpriteAnimation source)
	{
		super();

		this.scene = scene;
		// Adds half the source frame's size to its corner values, so the tile starts at the
		// source's centre.
		x = source.getScale() + source.getFrameWidth() / 2;
		startX = x;
		y = source.getSpeed() + source.getFrameHeight() / 2;
		startY = y;
		startTime = System.nanoTime();
		bounceTime = System.nanoTime();

		// Negative speedY means upward. Before toFloat, the raw values span -220 to -319
		// vertically and -80 to 79 horizontally.
		speedY = StageLayout.toFloat(-220 - new Random().nextInt(100));
		speedX = StageLayout.toFloat(new Random().nextInt(160)-80);
		setFrame(GameBitmaps.towerTiles[new Random().nextInt(4)]);
		// The landing line is 0 to 50 pixels below the source's bottom edge. It is clamped between
		// playfieldTop and playfieldBottom.
		landY = y + source.getFrameHeight() / 2 + 50 - new Random().nextInt(50);
		if(landY>StageLayout.playfieldBottom)
			landY = StageLayout.playfieldBottom;
		else if(landY<StageLayout.playfieldTop)
			landY = StageLayout.playfieldTop;
	}

	@Override
	public void setScale(final float scale1)
	{
		x = scale1;
	}

	@Override
	public void setSpeed(final float speed1)
	{
		y = speed1;
	}

	private float	damping		= 0.15f; // horizontal slowdown per bounce
	private float	restitution	= 0.35f; // share of vertical speed lost per bounce
	private float	speedX;		// horizontal velocity
	private float	velocityY;
	private float	speedY; // vertical velocity
	private float	landY		= 0;

	public void draw(final Canvas gl, final float offsetX, final float offsetY)
	{
		final PlainPaint paint1 = new PlainPaint();
		gl.save();
		gl.rotate(angle, x + offsetX + getFrameWidth() / 2, y + offsetY + getFrameHeight() / 2);
		GameBitmaps.drawBitmap(gl, getFrames()[this.currentFrame], x + offsetX, y + offsetY, paint1);
		gl.restore();
		
		// The shadow is centred under the frame and placed from landY, not y, so it stays on the
		// ground while the tile flies.
		GameBitmaps.drawBitmap(gl, GameBitmaps.deadShadow, x + offsetX + (getFrames()[this.currentFrame].getWidth() - GameBitmaps.deadShadow.getWidth()) / 2,
			landY + getFrames()[this.currentFrame].getHeight() - GameBitmaps.deadShadow.getHeight()/2 + offsetY, paint1);
	}

	@Override
	public float getScale()
	{
		return x;
	}

	@Override
	public float getSpeed()
	{
		return y;
	}

	public double				now;
	public int					lifetime=10000;
	/**
	 * startTime times the horizontal drift and bounceTime times the vertical arc; the code resets
	 * each one separately.
	 */
	public double				startTime, bounceTime;
	public float				gravity = 300f;
	public float				angle	= 0f;
	
	private int fadeAlpha=255;
	private boolean landed=false;
	@Override
	public void onDraw()
	{
		super.onDraw();
		// Once landed the tile stops moving. fadeAlpha drops 15 per tick, so removal comes on the
		// 17th tick (255 - 17 * 15 = 0).
		if(landed){
			fadeAlpha-=15;
			if(fadeAlpha<=0){
				scene.getHolders().remove(this);
			}
		}else{
			angle += 15f;
			angle %= 360;
		
			now = System.nanoTime();
			// Find how many seconds elapsed
			final double elapsedSeconds = (now - startTime) / 1000.0 / 1000 / 1000;
			// horizontal motion
			x = (int) (startX + speedX * elapsedSeconds);
			// vertical motion under gravity
			final double elapsedSeconds2 = (now - bounceTime) / 600.0 / 1000 / 1000;
			// Vertical time divides nanoseconds by 6e8 rather than 1e9, so the arc runs about 1.67
			// times faster than the drift. With speedY -250 and gravity 300, the apex test passes
			// once this time reaches about 0.73.
			y = (int) (startY + speedY * elapsedSeconds2 + .5 * elapsedSeconds2 * elapsedSeconds2 * gravity);
			velocityY = (float)(speedY + gravity * elapsedSeconds2);

			// near the top of the arc, restart the fall from rest
			if (speedY < 0 && Math.abs(velocityY) <= 30)
			{
				bounceTime = System.nanoTime();
				velocityY = 0;
				speedY = 0;
				startY = y;
			}
	
			// bounce on the landing line
			if (y >= landY && velocityY > 0)
			{	
				// Each bounce keeps 85% of the drift and 65% of the falling speed, reversed. A
				// falling speed of 150 becomes -97.5 and bounces again, while 80 becomes -52 and
				// lands.
				speedX *= 1f - damping;
				velocityY = 0 - (velocityY * (1f - restitution));
				if (Math.abs(velocityY) < 60){
					landed = true;
					
				}else{
					startX = x;
					startTime = System.nanoTime();
					startY = y;
					bounceTime = System.nanoTime();
					speedY = velocityY;
				}
			}
		}
	}

	public float getTargetY()
	{
		return landY;
	}
}
