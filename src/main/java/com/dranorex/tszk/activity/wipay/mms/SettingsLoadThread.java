/*
 * Worker thread for handler code 22. It loads synthetic bitmaps, builds and shows
 * activity.craftScreen, queues dialogue 19 with status 22 if unseen, dismisses the loading dialog
 * and keeps its looper running.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.hero.CraftScreen;

final class SettingsLoadThread extends Thread {
	final MessageHandler handler;
	
	SettingsLoadThread(MessageHandler m) {
		this.handler = m;
	}

	public final void run() {
		Looper.prepare();
		GameBitmaps.loadSyntheticResources(handler.activity.getResources());
		handler.activity.craftScreen = new CraftScreen(handler.activity);
		handler.activity.craftScreen.show();
		
		handler.activity.showDialogueIfUnseen(19, 22);
		
		handler.activity.loadingDialog.dismiss();

		Looper.loop();
	}

}
