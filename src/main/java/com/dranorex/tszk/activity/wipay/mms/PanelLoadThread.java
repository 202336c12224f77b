/*
 * Worker thread for handler code 15. It loads actor-skill bitmaps, builds and shows
 * activity.heroPanel, queues dialogue 16 with status 15 if unseen, then dismisses the loading
 * dialog.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.hero.HeroPanel;

final class PanelLoadThread extends Thread {
	final MessageHandler handler;
	
	PanelLoadThread(MessageHandler m) {
		this.handler = m;
	}

	public final void run() {
		Looper.prepare();
		GameBitmaps.loadActorSkillResources(handler.activity.getResources());
		handler.activity.heroPanel = new HeroPanel(handler.activity);
		handler.activity.heroPanel.show();
		
		handler.activity.showDialogueIfUnseen(16, 15);
		
		handler.activity.loadingDialog.dismiss();
		Looper.loop();
	}

}
