/*
 * Worker thread for handler code 17. It loads equipment bitmaps, builds and shows
 * activity.equipmentView, queues dialogue 18 with status 17 if unseen, dismisses the loading
 * dialog and then keeps its looper running.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.hero.EquipmentView;

final class ModuleLoadThread extends Thread {
    final MessageHandler handler;
	
	ModuleLoadThread(MessageHandler m) {
		this.handler = m;
	}

	public final void run() {
		Looper.prepare();
		GameBitmaps.loadEquipmentResources(handler.activity.getResources());
		handler.activity.equipmentView = new EquipmentView(handler.activity);
		handler.activity.equipmentView.show();
		
		handler.activity.showDialogueIfUnseen(18, 17);
		
		handler.activity.loadingDialog.dismiss();

		Looper.loop();
	}

}
