/*
 * Handler that hides the owner's root layout on message 0 and shows it on message 1; any other
 * message code is ignored.
 */
package com.dranorex.hero;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 装备界面更新消息
 */
final class VisibilityHandler extends Handler {

	final EquipmentView owner;
	
	VisibilityHandler(EquipmentView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			owner.rootLayout.setVisibility(View.GONE);
			break;
		case 1:
			owner.rootLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
