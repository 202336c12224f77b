/*
 * Worker thread for handler code 16. It loads follow-skill bitmaps, builds and shows
 * activity.heroSkillPanel, queues dialogue 17 with status 16 if unseen, dismisses the loading
 * dialog and keeps its looper running.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.hero.HeroSkillPanel;

final class SceneLoadThread extends Thread {
	final MessageHandler handler;
	
	SceneLoadThread(MessageHandler m) {
		this.handler = m;
	}

	public final void run() {
		Looper.prepare();
		GameBitmaps.loadFollowSkillResources(handler.activity.getResources());
		handler.activity.heroSkillPanel = new HeroSkillPanel(handler.activity);
		handler.activity.heroSkillPanel.show();
		
		handler.activity.showDialogueIfUnseen(17, 16);
		
		handler.activity.loadingDialog.dismiss();

		Looper.loop();
	}

}
