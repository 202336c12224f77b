/*
 * Background thread that loads store bitmaps, creates and shows a centred CraftPanel stored on the
 * activity, then dismisses the loading dialog it was given.
 */
package com.dranorex.hero;

import android.os.Looper;
import android.view.Gravity;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.LoadingDialog;

/**
 * 加载资源线程
 */
final class LoadThread extends Thread {
	
	final EquipmentView owner;
	private final LoadingDialog loadingDialog;

	LoadThread(EquipmentView owner, LoadingDialog loadingDialog) {
		
		this.owner = owner;
		this.loadingDialog = loadingDialog;
	}
	
	public void run() {
		// Gives this thread a message queue for the panel built here. Looper.loop then blocks, so
		// the thread stays alive after the panel appears.
		Looper.prepare();			
		GameBitmaps.loadStoreResources(owner.activity3.getResources());
		owner.activity3.craftPanel = new CraftPanel(owner.activity3, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		owner.activity3.craftPanel.show();
		loadingDialog.dismiss();			
		Looper.loop();
	}
}
