/*
 * Runs on a background thread that prepares its own Looper and loads the store bitmaps. It then
 * creates and shows the craft panel with argument 16, dismisses the loading dialog, and loops on
 * the Looper to process messages until the loop is quit.
 */
package com.dranorex.hero;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.LoadingDialog;

/**
 * 加载资源后显示合成界面的线程
 */
final class LoaderThread extends Thread {
	
	/**
	 * Outer field for accessing field
	 */
	final HeroSkillPanel owner;
	
	private final LoadingDialog dialog;

	LoaderThread(HeroSkillPanel panel, LoadingDialog loadingDialog) {
		super();
		this.owner = panel;
		dialog = loadingDialog;
	}

	@Override
	public void run() {
		// Must come before anything on this thread creates a Handler; loop() at the end blocks the
		// thread.
		Looper.prepare();
		GameBitmaps.loadStoreResources(owner.activity5.getResources());
		// 创建后，合成界面立刻显示
		owner.activity5.craftPanel = new CraftPanel(owner.activity5, 16);
		owner.activity5.craftPanel.show();
		dialog.dismiss();
		Looper.loop();
	}
}
