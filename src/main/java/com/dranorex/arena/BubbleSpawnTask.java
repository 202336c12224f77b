/*
 * Adds one new BubbleSprite to the world's notices on each run.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

import java.util.Random;

public final class BubbleSpawnTask extends PeriodicThread {

	StoryGameView world;
	public BubbleSpawnTask(StoryGameView _world) {
		world = _world;
		setInterval(100);
	}

	@Override
	public final void doWork() {
		world.getNotices().add(new BubbleSprite(world));
		// The first spawn comes after interval 100; each later spawn waits 10000 plus 0 to 24
		// thousands, so 10000 to 34000.
		setInterval(10000 + new Random().nextInt(25)* 1000);
	}
}
