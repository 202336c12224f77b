/*
 * Periodic worker with interval 30 that steps the main bubble through onRelease while it is in
 * state 1, then calls the hint view's onDraw.
 */
package com.dranorex.effect2;

import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

public final class MoveTask extends PeriodicThread {

	StoryGameView world;

	public MoveTask(StoryGameView world) {
		this.world = world;
		setInterval(30);
	}

	@Override
	public final void doWork() {
		if (world.getMainBubble().getState() == 1) {
			world.getMainBubble().onRelease();
		}
		world.getHintView().onDraw();
	}

}
