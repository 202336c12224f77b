/*
 * This click listener ignores which view was tapped and forwards a click on the CraftScreen's
 * toggleButton to the screen's own onClick.
 */
package com.dranorex.hero;

import android.view.View;

final class ClickForwarder implements View.OnClickListener
{
	final CraftScreen panel;

	ClickForwarder(CraftScreen paramCraftScreen)
	{
		this.panel = paramCraftScreen;
	}

	@Override
	public final void onClick(View paramView)
	{
		panel.onClick(panel.toggleButton);
	}
}
