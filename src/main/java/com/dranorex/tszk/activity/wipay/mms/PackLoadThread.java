/*
 * Worker thread for handler code 18. It loads lucky-draw bitmaps, builds and shows
 * activity.luckyDrawView, queues dialogue 20 with status 18 if unseen, dismisses the loading
 * dialog and keeps its looper running.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.hero.LuckyDrawView;

final class PackLoadThread extends Thread {
    final MessageHandler handler;
	
	PackLoadThread(MessageHandler m) {
		this.handler = m;
	}

	public final void run() {
		Looper.prepare();

		GameBitmaps.loadLuckyDrawResources(handler.activity.getResources());
		handler.activity.luckyDrawView = new LuckyDrawView(
				handler.activity);
		handler.activity.luckyDrawView.show();
		
		handler.activity.showDialogueIfUnseen(20, 18);
		
		handler.activity.loadingDialog.dismiss();

		Looper.loop();
	}

}
