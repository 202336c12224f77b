/*
 * Posted by LoadingThread after loading; reports 100 percent to the LoadingView on its handler's
 * thread.
 */
package com.dranorex.hero;

final class LoadingDoneRunnable implements Runnable {
	final LoadingThread owner;

	LoadingDoneRunnable(LoadingThread loadingThread) {
		this.owner = loadingThread;
	}

	@Override
	public final void run() {
		this.owner.owner.setProgress(100);
	}
}
