/*
 * Waits for the splash title's fade-in to end, then posts a SplashExitTask to the activity's
 * message handler to run 2000 ms later; the repeat and start callbacks do nothing.
 */
package com.dranorex.hero;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener
{
	final SplashView splash;
	
	SplashAnimationListener(SplashView splash) {
		this.splash = splash;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		splash.activity.messageHandler.postDelayed(new SplashExitTask(this), 2000);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
	
	
}
