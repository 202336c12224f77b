/*
 * Calls onDraw at interval 60 on each DebrisParticle held by every bubble and then by every
 * effect, in any view mode.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.hero.StoryGameView;

public final class HurtCheckTask extends PeriodicThread {

	StoryGameView world;

	public HurtCheckTask(StoryGameView _world) {
		world = _world;
		setName("=====HurtLifeCheckThread=====");
		setInterval(60);
	}

	@Override
	public final void doWork() {
		for (ChaserSprite bubble : world.getBubbles()) {
			for (DebrisParticle debris : bubble.getDebris()) {
				debris.onDraw();
			}
		}
		for (ActorBase effect : world.getEffects()) {
			for (DebrisParticle debris : effect.getDebris()) {
				debris.onDraw();
			}
		}
	}
}
