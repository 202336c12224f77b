/*
 * Advances every Petal in the scene's holders by calling its onDraw on each run of a periodic
 * worker set to interval 30.
 */
package com.dranorex.effect;

import com.dranorex.hero.StoryGameView;

public final class PetalUpdater extends com.dranorex.control.PeriodicThread
{

	StoryGameView	scene;

	public PetalUpdater(final StoryGameView scene1)
	{
		super.setInterval(30);
		scene = scene1;
	}

	@Override
	public void doWork()
	{
		for (final Petal petal : this.scene.getHolders())
		{
			petal.onDraw();
		}
	}
}
