/*
 * Calls onUpdate on every bubble and then on every effect at interval 1000, but only while the
 * world's view mode is 2; in any other mode each run returns at once.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.hero.StoryGameView;

public final class ActorResetTask extends PeriodicThread {

	StoryGameView world;
	
	public ActorResetTask(StoryGameView _world) {
		world = _world;
		setInterval(1000);
	}

	@Override
	public final void doWork() {
		if (world.getViewMode() != 2) return;
		for (ChaserSprite bubble : world.getBubbles()) {
			bubble.onUpdate();
		}
		for (ActorBase effect : world.getEffects()) {
			effect.onUpdate();
		}
	}
}
