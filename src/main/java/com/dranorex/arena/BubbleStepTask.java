/*
 * Calls onDraw at interval 30 on each notice sprite. BubbleSprite.onDraw can remove itself from
 * that same list, so the list must allow removal while it is being looped.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

public final class BubbleStepTask extends PeriodicThread {

	StoryGameView world;
	public BubbleStepTask(StoryGameView _world) {
		world = _world;
		setInterval(30);
	}

	@Override
	public final void doWork() {
		for (BubbleSprite e : world.getNotices()) {
			e.onDraw();
		}
	}
}
