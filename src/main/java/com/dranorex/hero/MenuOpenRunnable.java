/*
 * Opens a stage select dialog for the activity's current stage, tied to the parent stage layout.
 */
package com.dranorex.hero;

final class MenuOpenRunnable implements Runnable {
	final StageLayout parent;

	MenuOpenRunnable(final StageLayout parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		new StageSelectDialog(this.parent.activity, this.parent, this.parent.activity.getStage()).show();
	}
}
