package com.dranorex.hero;

/**
 * Shows the boss's intro dialogue if unseen (boss 1 has chapter 5), then closes the intro.
 */
final class DelayedRunnable implements Runnable {
	final DelayedStartListener listener;
	DelayedRunnable(DelayedStartListener listener) {
		this.listener = listener;
	}
	@Override
	public final void run() {
		// If the dialogue was seen before, play goes on in mode 2.
		if (!listener.dialog.game.activity.showDialogueIfUnseen(listener.dialog.bossIndex*3+2, 19)) {
			listener.dialog.game.switchMode(2);
		}
		listener.dialog.dismiss();
	}
}
