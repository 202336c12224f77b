/*
 * Runs shop panel updates on the handler's Looper thread. Message 2 rebuilds the grids and the
 * three counts, 0 hides the root layout and 1 shows it.
 */
package com.dranorex.hero;

import android.view.View;
import android.os.Handler;
import android.os.Message;

final class PanelHandler extends Handler
{
	final CraftPanel panel;

	PanelHandler(CraftPanel paramCraftPanel)
	{
		this.panel = paramCraftPanel;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);

		switch (paramMessage.what)
		{
		// Rebuilds the grids for the stored tab, then rereads money, diamonds and keys from the
		// profile, so the counts are current after a purchase or a tab change.
		case 2:
			panel.refreshGrids(panel.selectedIndex);
			panel.moneyCountLabel.setText(""+panel.activity12.getProfile().getMoneyValue());
			panel.diamondCountLabel.setText(""+panel.activity12.getProfile().getDiamondValue());
			panel.keyCountLabel.setText(""+panel.activity12.getProfile().getKeyValue());
			break;
		case 0:
			panel.rootLayout.setVisibility(View.GONE);
			break;
		case 1:
			panel.rootLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
