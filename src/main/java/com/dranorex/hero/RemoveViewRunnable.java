/*
 * Clears the icon's animation before detaching it from the map layer of the listener's parent
 * layout.
 */
package com.dranorex.hero;

import android.widget.ImageView;

final class RemoveViewRunnable implements Runnable {
	final RemoveViewOnAnimationEnd listener;
	private final ImageView icon;

	RemoveViewRunnable(final RemoveViewOnAnimationEnd listener, final ImageView icon) {
		this.listener = listener;
		this.icon = icon;
	}

	@Override
	public final void run() {
		this.icon.clearAnimation();
		this.listener.parent.mapLayer.removeView(this.icon);
	}
}
