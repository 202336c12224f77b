/*
 * Each period, unless the activity is paused, posts a PeriodicTaskRunnable to the handler; tick
 * persists across runs for its tip cycle.
 */
package com.dranorex.hero;

import com.dranorex.control.PeriodicThread;

public final class PeriodicTask extends PeriodicThread {

	final StageLayout parent;
	int tick = 0;

	protected PeriodicTask(StageLayout parent) {
		this.parent = parent;
	}

	@Override
	public final void doWork() {
		if (!this.parent.activity.isPaused()) {
			this.handler.post(new PeriodicTaskRunnable(this));
		}
	}
}
