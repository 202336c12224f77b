/*
 * Background loop, set to an interval of 10, that runs the per-tick movement and hit logic of
 * every shot, but only while the view mode is 2.
 */
package com.dranorex.effect.shot;

import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

public final class ProjectileUpdater extends PeriodicThread {
	StoryGameView world;

	public ProjectileUpdater(StoryGameView s) {
		world = s;
		setInterval(10);
	}

	@Override
	public void doWork() {
		if (world.getViewMode() == 2)
			for (Projectile z : world.getShots()) {
				z.onDraw();
			}

	}
}
