/*
 * Advances each Entity in the scene's pending list one frame per run, at interval 80.
 */
package com.dranorex.projectile;

import com.dranorex.hero.StoryGameView;

public final class EntityUpdater extends com.dranorex.control.PeriodicThread
{
	StoryGameView	scene;
	
	public EntityUpdater(final StoryGameView scene1)
	{
		super.setInterval(80);
		scene = scene1;
	}

	@Override
	public void doWork()
	{
		for (final Entity entity : this.scene.getPending())
		{
			entity.nextFrame();
		}
	}
}
