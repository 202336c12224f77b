/*
 * Background loop, set to an interval of 60, that advances the animation frame of every shot in
 * the world.
 */
package com.dranorex.effect.shot;

import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

public final class ProjectileTicker extends PeriodicThread {

	StoryGameView world;

	public ProjectileTicker(StoryGameView s) {
		world = s;
		this.setInterval(60);
	}

	@Override
	public void doWork() {
		for (Projectile p : world.getShots()) {
			p.nextFrame();
		}

	}

}
