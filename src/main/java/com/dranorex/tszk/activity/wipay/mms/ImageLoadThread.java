/*
 * Worker thread started by MessageHandler for code 23. It loads the achievement bitmaps, then
 * builds and shows activity.rewardView, queues dialogue 21 if it is unseen, and dismisses the
 * loading dialog the handler opened.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.hero.AchievementPanel;

final class ImageLoadThread extends Thread {
    final MessageHandler handler;
	
	ImageLoadThread(MessageHandler m) {
		this.handler = m;
	}

	public final void run() {
		// A Looper has to exist on this thread before views or dialogs can be built on it. loop()
		// then blocks, which keeps the thread serving them.
		Looper.prepare();
		GameBitmaps.loadAchievementResources(handler.activity.getResources());
		handler.activity.rewardView = new AchievementPanel(handler.activity);
		handler.activity.rewardView.show();
		
		
		handler.activity.showDialogueIfUnseen(21, 23);
		
		handler.activity.loadingDialog.dismiss();
		Looper.loop();
	}

}
