/*
 * Handler bound to the Looper of the thread that constructs it. It hides the hero skill panel's
 * rootLayout for what 0 and shows it for what 1, and ignores any other code.
 */
package com.dranorex.hero;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 控制根布局的显示与隐藏
 */
final class PanelVisibilityHandler extends Handler {
	
	/**
	 * Outer field for accessing field
	 */
	final HeroSkillPanel owner;
	
	PanelVisibilityHandler(HeroSkillPanel panel) {
		this.owner = panel;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0: // Hide
			owner.rootLayout.setVisibility(View.GONE);
			break;
		case 1: // Show
			owner.rootLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
