/*
 * When the boss name slide ends, it waits 3000 ms on the activity's message handler and then runs
 * DelayedRunnable, which opens the boss dialogue or switches to mode 2.
 */
package com.dranorex.hero;

import android.view.animation.Animation;

final class DelayedStartListener implements Animation.AnimationListener {
	final BossIntroDialog dialog;
	DelayedStartListener(BossIntroDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onAnimationStart(Animation animation) {
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		dialog.game.activity.messageHandler.postDelayed(new DelayedRunnable(this),3000);
	}
}
