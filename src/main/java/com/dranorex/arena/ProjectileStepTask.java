/*
 * Runs CoinSprite.onDraw on every reward pickup at interval 30.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

public final class ProjectileStepTask extends PeriodicThread {

	StoryGameView world;
	private int tick = 0;
	
	public ProjectileStepTask(StoryGameView _world) {
		world = _world;
		setInterval(30);
	}

	@Override
	public final void doWork() {
		// tick cycles 0 to 3, so coin frames advance once per four runs while motion updates on
		// every run.
		tick = (tick+1)%4;
		for(CoinSprite coin:world.getRewards())
		{
			if(tick==0)coin.nextFrame();
			coin.onDraw();
		}
	}
}
