/*
 * Periodically, at interval 120, calls onDraw on the owner's main bubble, but only while the
 * owner's view mode is 2.
 */
package com.dranorex.effect2;

import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

public final class ActionTask extends PeriodicThread {
	StoryGameView owner;

	public ActionTask(StoryGameView owner) {
		this.owner = owner;
		this.setInterval(120);
	}

	@Override
	public final void doWork() {
		if (this.owner.getViewMode() == 2) {
			this.owner.getMainBubble().onDraw();
		}
	}
}
