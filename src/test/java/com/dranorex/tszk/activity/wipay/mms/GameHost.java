package com.dranorex.tszk.activity.wipay.mms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranorex.control.assets.ImageDatabase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a start under Robolectric: the installer's fresh data folder, the media info
 * that ShadowMediaPlayer needs for the audio/ files, and a main looper run while the game's own
 * threads work.
 */
public final class GameHost {
	/**
	 * install deletes and recreates this folder, so StartTest finds the game's database file
	 * TSZKDATA in it only after this run has written it.
	 */
	public static final File DATA_DIR = new File("/data/data/com.dranorex.tszk.activity.wipay.mms");

	/**
	 * A fresh install: the files a program of an earlier test still holds open are closed first (a
	 * reinstall ends the old process), then the data folder is made anew. Also points the hub's time
	 * check at a closed port of this machine: no test reaches the network.
	 */
	public static void install() {
		ImageDatabase.closeDatabases();
		if (ImageDatabase.imageDatabase != null) {
			ImageDatabase.imageDatabase.close();
		}
		delete(DATA_DIR);
		DATA_DIR.mkdirs();
		// Every audio source reports a 1000 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		NetworkTimeThread.timeServer = "http://127.0.0.1:1";
	}

	/** The window manager's part when a dialog or panel window closes: the game's window has focus again. */
	public static void focusBack(TSZDActivity activity) {
		activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
	}

	/**
	 * Depth first: listFiles gives null for a plain file or a missing path, which ends the
	 * recursion. A failed delete is ignored.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public static ActivityController<TSZDActivity> start() {
		// setup takes the activity through create, start and resume and makes it visible. The
		// looper is not run any further here.
		return Robolectric.buildActivity(TSZDActivity.class).setup();
	}

	/** Runs the main looper in 50 ms steps until done holds; fails after timeoutMillis of real time. */
	public static void runUntil(BooleanSupplier done, long timeoutMillis) {
		// Real time, not looper time. Each round moves the looper's clock 50 ms and sleeps 5 ms,
		// so a 30000 ms timeout allows at most about 6000 rounds.
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				// A short real pause lets the game's own threads work between looper steps.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the game as a player does and runs it until the main menu (message 2) is up. */
	public static TSZDActivity startToMenu() {
		TSZDActivity activity = start().get();
		runUntil(() -> activity.menuView != null && activity.getContentView() == activity.menuView, 30000);
		return activity;
	}
}
