/*
 * When the CraftScreen popup is dismissed, this callback replays a click on its toggleButton, so
 * closing runs that button's click handling.
 */
package com.dranorex.hero;

import com.dranorex.control.DismissListener;

final class BottomButtonCallback implements DismissListener
{
	final CraftScreen panel;

	BottomButtonCallback(CraftScreen paramCraftScreen)
	{
		this.panel = paramCraftScreen;
	}

	@Override
	public final void onDismiss()
	{
		panel.onClick(panel.toggleButton);
	}
}
