/*
 * Calls tickCooldown at interval 60 on each bubble and then each effect, with no view mode check,
 * so it runs in every mode.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.hero.StoryGameView;

public final class SpriteUpdateTask extends PeriodicThread {

	StoryGameView world;
	
	public SpriteUpdateTask(StoryGameView _world) {
		world = _world;
		setInterval(60);
	}

	@Override
	public final void doWork() {
		for (ChaserSprite bubble : world.getBubbles()) {
			bubble.tickCooldown();
		}
		for (ActorBase bubble : world.getEffects()) {
			bubble.tickCooldown();
		}
	}
}
