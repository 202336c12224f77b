/*
 * Periodic worker with interval 80 that steps animation frames: the main bubble's first, then each
 * Projectile in world.getBubbles().
 */
package com.dranorex.effect2;

import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ProjectileUpdateTask extends PeriodicThread {
	StoryGameView world;

	public ProjectileUpdateTask(StoryGameView world) {
		this.world = world;
		setInterval(80);
	}

	@Override
	public final void doWork() {
		world.getMainBubble().nextFrame();
		// Other entries are skipped, so only Projectiles animate here.
		for (ChaserSprite u : (CopyOnWriteArrayList<ChaserSprite>) world.getBubbles())
			if (u instanceof Projectile)
				u.nextFrame();
	}

}
