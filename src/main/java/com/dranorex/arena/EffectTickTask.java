/*
 * Advances, at interval 60 and in every view mode, the frames of each SpinIcon and FrameSprite
 * attached to every bubble and every effect.
 */
package com.dranorex.arena;

import com.dranorex.control.PeriodicThread;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.hero.StoryGameView;

public final class EffectTickTask extends PeriodicThread {

	StoryGameView world;
	public EffectTickTask(StoryGameView _world) {
		world = _world;
		setInterval(60);
	}

	@Override
	public final void doWork() {
		for (ChaserSprite bubble : world.getBubbles()) {
			for (SpinIcon e : bubble.getEffects()) {
				e.nextFrame();
			}
			// FrameSprite.nextFrame removes the sprite from its unit's labels on the last frame,
			// so this list must allow removal while looped.
			for (FrameSprite e : bubble.getLabels()) {
				e.nextFrame();
			}
		}
		
		for (ActorBase bubble : world.getEffects()) {
			for (SpinIcon e : bubble.getEffects()) {
				e.nextFrame();
			}
			for (FrameSprite e : bubble.getLabels()) {
				e.nextFrame();
			}
		}
	}
}
