/*
 * Periodic worker with interval 1000 that calls the main bubble's onUpdate on each run.
 */
package com.dranorex.effect2;

import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

public final class SecondTask extends PeriodicThread {

	StoryGameView world;

	public SecondTask(StoryGameView world) {
		this.world = world;
		setInterval(1000);
	}

	@Override
	public final void doWork() {
		world.getMainBubble().onUpdate();
	}

}
