/*
 * Removes an icon from the stage layout's map layer once its animation ends, deferring the removal
 * to a runnable posted on the activity's message handler instead of doing it inside the callback.
 */
package com.dranorex.hero;

import android.view.animation.Animation;
import android.widget.ImageView;

final class RemoveViewOnAnimationEnd implements Animation.AnimationListener {
	final StageLayout parent;
	private final ImageView icon;

	RemoveViewOnAnimationEnd(final StageLayout parent, final ImageView icon) {
		this.parent = parent;
		this.icon = icon;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.parent.activity.messageHandler.post(new RemoveViewRunnable(this, this.icon));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
