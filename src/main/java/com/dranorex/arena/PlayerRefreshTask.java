/*
 * Calls onStart at interval 1000 on the main bubble and on each effect that is a Seeker, in view
 * mode 2 only; other effects are left out.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect.Seeker;
import com.dranorex.hero.StoryGameView;

public final class PlayerRefreshTask extends PeriodicThread {
	StoryGameView world;

	public PlayerRefreshTask(StoryGameView _world) {
		world = _world;
		setInterval(1000);
	}

	@Override
	public final void doWork() {
		if (world.getViewMode() == 2) {
			world.getMainBubble().onStart();
			for (ActorBase bubble : world.getEffects()) {
				if (bubble instanceof Seeker)
					bubble.onStart();
			}
		}
	}
}
