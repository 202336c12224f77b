/*
 * Calls onDraw at interval 60 on each ScoreText in the world's falling items, in any view mode.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

public final class ExtraStepTask extends PeriodicThread {

	StoryGameView world;
	
	public ExtraStepTask(StoryGameView _world) {
		world = _world;
		setName("=====HurtLifeCheckThread=====");
		setInterval(60);
	}

	@Override
	public final void doWork() {
		for (ScoreText text : world.getFallingItems()) {
			text.onDraw();
		}
		
	}
}
