/*
 * Handler for CraftScreen visibility. Message 0 hides the root layout, message 1 shows it, and any
 * other message is ignored.
 */
package com.dranorex.hero;

import android.view.View;
import android.os.Handler;
import android.os.Message;

final class VisibilityHandler2 extends Handler
{
	final CraftScreen panel;

	VisibilityHandler2(CraftScreen paramCraftScreen)
	{
		this.panel = paramCraftScreen;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);

		switch (paramMessage.what)
		{
		case 0:
			panel.rootLayout.setVisibility(View.GONE);
			break;
		// PanelAnimationListener sends 1 for mode 22, so the craft screen reappears after the shop
		// closes.
		case 1:
			panel.rootLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
