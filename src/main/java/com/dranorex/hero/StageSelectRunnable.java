/*
 * Sets game mode 0 before building the stage view, because its constructor loads stage data for
 * the activity's current game mode.
 */
package com.dranorex.hero;

final class StageSelectRunnable implements Runnable {
	final StageLayout parent;

	StageSelectRunnable(final StageLayout parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		this.parent.activity.setGameMode(0);
		new StageSelectView(this.parent.activity, this.parent, this.parent.activity.getStage()).show();
	}
}
