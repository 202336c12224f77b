/*
 * After the splash delay, calls the splash view's pauseAndCollect and then the activity's
 * showSelection(0, 2).
 */
package com.dranorex.hero;

final class SplashExitTask implements Runnable {
	final SplashAnimationListener listener;
	
	SplashExitTask(SplashAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.splash.pauseAndCollect();
		listener.splash.activity.showSelection(0, 2);
	}
	
}
