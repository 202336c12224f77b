/*
 * Advances animation frames at interval 120, first on every effect, then on each bubble that is
 * neither a Projectile nor the main bubble.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.effect2.Projectile;
import com.dranorex.hero.StoryGameView;

public final class ActorTickTask extends PeriodicThread {

	StoryGameView world;
	
	public ActorTickTask(StoryGameView _world) {
		world = _world;
		setInterval(120);
	}

	@Override
	public final void doWork() {
		for (ActorBase effect : world.getEffects()) {
			effect.nextFrame();
		}
		for (ChaserSprite bubble : world.getBubbles()) {
			// Unlike the mode 2 tasks, this has no view mode check, so frames advance in every
			// mode.
			if ((bubble instanceof Projectile == false) && (bubble != world.getMainBubble())) {
				bubble.nextFrame();
			}
		}
	}
}
