/*
 * Calls onDraw at interval 120 on each Spawner in the world's badges and each FlameSpawner in its
 * tasks, in any view mode.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.effect.Spawner;
import com.dranorex.effect2.FlameSpawner;
import com.dranorex.hero.StoryGameView;

public final class StepTask extends PeriodicThread {

	StoryGameView world;
	public StepTask(StoryGameView _world) {
		world = _world;
		setInterval(120);
	}

	@Override
	public final void doWork() {
		for (Spawner e : world.getBadges()) {
			e.onDraw();
		}
		for (FlameSpawner e : world.getTasks()) {
			e.onDraw();
		}
	}
}
