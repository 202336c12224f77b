/*
 * Spawns floating clouds, sets the task interval to 5000 and advances the tip counter.
 */
package com.dranorex.hero;

import java.util.Random;

final class PeriodicTaskRunnable implements Runnable {
	final PeriodicTask task;

	PeriodicTaskRunnable(final PeriodicTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// The bound is re-rolled on each pass as 1 or 2, so one cloud always spawns and a second
		// spawns only when the second roll is 2.
		for(int count = 0; count < new Random().nextInt(2) + 1; ++count) {
			this.task.parent.addFloatingCloud();
		}

		this.task.setInterval(5000);
		// show a tip every third run
		this.task.tick = (this.task.tick + 1) % 3;
		if(this.task.tick == 0 && !this.task.parent.tipHasStage && this.task.parent.hasWindowFocus()) {
			this.task.parent.showTip(this.task.parent.activity.getProfile().getNoviceOpeId());
		}

	}
}
