/*
 * Tab click listener. It stores the tab's index on the shop panel and asks for a refresh, which
 * rebuilds the grids for that tab through the panel's handler.
 */
package com.dranorex.hero;

import android.view.View;

final class TabClickListener implements View.OnClickListener
{
	final TabAdapter adapter;

	private final int tabIndex;

	TabClickListener(TabAdapter adapter, int tabIndex)
	{
		this.adapter=adapter;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void onClick(View paramView)
	{
		adapter.panel.selectedIndex = tabIndex;
		// The rebuild happens later on the handler's thread. refreshGrids then sets selectedIndex
		// again to the same value.
		adapter.panel.requestRefresh();
	}
}
