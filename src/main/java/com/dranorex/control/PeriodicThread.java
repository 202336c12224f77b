package com.dranorex.control;

import android.os.Handler;

/**
 * Worker loop that calls doWork every interval ms while active; when paused it polls every 1500 ms
 * until stopLoop ends it.
 */
public abstract class PeriodicThread extends Thread {

	protected boolean running = true;
	protected int interval = 180;
	protected boolean active = true;

	protected Handler handler = null;
	
	public abstract void doWork();
	
	public PeriodicThread() {
		// Handler binds to the constructing thread's Looper, so the thread must be built on a
		// Looper thread.
		handler = new Handler();
		running = true;
		active = true;
	}

	public final void setInterval(int interval) {
		this.interval = interval;
	}
	
	public final void startLoop() {
		running = true;
		active = true;
		// A Thread can be started only once; restarting after run has returned would throw, so
		// only a thread not yet started is started.
		if(getState() == State.NEW)
			start();
	}

	public final void pause() {
		active = false;
	}

	public final void stopLoop() {
		active = false;
		running = false;
	}

	@Override
	public void run() {
		try {
			// Short delay before the first doWork call.
			sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		while (running) {
			// Clearing only active leaves the thread idling in the outer loop; stopLoop clears
			// both flags so run returns.
			while (active) {
				doWork();
				try {
					sleep(interval);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				sleep(1500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
