/*
 * Worker thread for handler code 14. It loads store bitmaps, builds a CraftPanel with argument 3
 * into activity.craftPanel, queues dialogue 15 with status 14 if unseen, then dismisses the
 * loading dialog.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.hero.CraftPanel;

final class StageLoadThread extends Thread {
	final MessageHandler handler;
	
	StageLoadThread(MessageHandler m) {
		this.handler = m;
	}

	public final void run() {
		Looper.prepare();

		// 加载更多图片
		GameBitmaps.loadStoreResources(handler.activity.getResources());
		handler.activity.craftPanel = new CraftPanel(handler.activity,
				3);
		handler.activity.craftPanel.show();
		
		handler.activity.showDialogueIfUnseen(15, 14);
		
		handler.activity.loadingDialog.dismiss();
		Looper.loop();
	}

}
