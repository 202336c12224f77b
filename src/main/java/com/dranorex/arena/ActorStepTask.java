/*
 * Calls onDraw at interval 120 on each bubble except the main bubble, and on each effect, but only
 * in view mode 2, so the main bubble is never stepped by this task.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.hero.StoryGameView;

public final class ActorStepTask extends PeriodicThread {

	StoryGameView world;
	
	public ActorStepTask(StoryGameView _world) {
		world = _world;
		setInterval(120);
	}

	@Override
	public final void doWork() {
		if (world.getViewMode()!=2) return;		
		for (ChaserSprite bubble : world.getBubbles()) {
			if (bubble != world.getMainBubble())
				bubble.onDraw();
		}
		for (ActorBase effect : world.getEffects()) {
			effect.onDraw();
		}
	}
}
