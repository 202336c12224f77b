/*
 * Base sprite for scene-held effects, keeping the scene and the Unit it belongs to. Subclasses
 * such as Missile override draw.
 */
package com.dranorex.projectile;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.arena.Unit;
import com.dranorex.hero.StoryGameView;

public class Entity extends com.dranorex.control.animation.SpriteAnimation
{

	protected StoryGameView	scene;
	protected Unit			level	= null;

	public Entity(final StoryGameView stage, final Unit level1)
	{
		super();
		
		level = level1;
		scene = stage;
	}

	/**
	 * Draws this entity; does nothing by default.
	 */
	public void draw(final Canvas gl, final float offsetX, final float offsetY, final Paint paint)
	{
	}
}
