package com.dranorex.hero;

/**
 * Requests the purchase tied to the boss (boss 1 maps to item 5), then closes the intro.
 */
final class DelayedRunnable implements Runnable {
	final DelayedStartListener listener;
	DelayedRunnable(DelayedStartListener listener) {
		this.listener = listener;
	}
	@Override
	public final void run() {
		// If the request is not accepted, play goes on in mode 2.
		if (!listener.dialog.game.activity.showDialogueIfUnseen(listener.dialog.bossIndex*3+2, 19)) {
			listener.dialog.game.switchMode(2);
		}
		listener.dialog.dismiss();
	}
}
