/*
 * When the shop popup is dismissed, this callback replays a click on the close button so the
 * slide-out animation and the screen restore run.
 */
package com.dranorex.hero;

import com.dranorex.control.DismissListener;

final class TopButtonCallback implements DismissListener
{
	final CraftPanel panel;

	TopButtonCallback(CraftPanel paramCraftPanel)
	{
		this.panel = paramCraftPanel;
	}

	@Override
	public final void onDismiss()
	{
		panel.onClick(panel.closeButton);
	}
}
