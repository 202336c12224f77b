package com.dranorex.hero;

/**
 * Posted from the spin task's worker so showPrizeResult runs on the handler's thread.
 */
final class SpinTickRunnable implements Runnable {
	final WheelSpinTask task;

	SpinTickRunnable(WheelSpinTask task) { 
		this.task = task;
	}

	@Override
	public final void run() {
		LuckyDrawView.showPrizeResult(task.owner);
	}
}
