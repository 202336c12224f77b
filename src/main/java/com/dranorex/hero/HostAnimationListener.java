/*
 * Dismisses the host panel only when its animation ends, so the animation plays to its end first;
 * start and repeat events are ignored.
 */
package com.dranorex.hero;

import android.view.animation.Animation;

// 动画结束后关闭面板
final class HostAnimationListener implements
		Animation.AnimationListener {
	final HeroPanel host;

	HostAnimationListener(HeroPanel host) {
		this.host = host;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		host.dismiss();
	}
}
