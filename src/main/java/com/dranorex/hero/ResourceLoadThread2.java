/*
 * Loads store bitmaps off the UI thread, then opens a CraftPanel with id 15 and closes the loading
 * dialog. Looper.prepare lets this thread show the panel, and Looper.loop keeps it running.
 */
package com.dranorex.hero;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.LoadingDialog;

final class ResourceLoadThread2 extends Thread {
	final HeroPanel host;
	private final LoadingDialog progressDialog;

	ResourceLoadThread2(HeroPanel host,LoadingDialog progressDialog) {
		this.host = host;
		this.progressDialog = progressDialog;
	}
	@Override
	public final void run() {
		Looper.prepare();
		GameBitmaps.loadStoreResources(host.activity.getResources());
		host.activity.craftPanel = new CraftPanel(host.activity,
				15);
		host.activity.craftPanel.show();
		progressDialog.dismiss();
		Looper.loop();
	}
}
