package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;
import com.dranorex.data.EquipmentData;

final class StartCraftListener implements View.OnClickListener
{
	final CraftScreen panel;

	/** 当前装备物品 */
	private final EquipmentData recipe;

	StartCraftListener(CraftScreen paramCraftScreen, EquipmentData recipe)
	{
		this.panel = paramCraftScreen;
		this.recipe = recipe;
	}

	@Override
	public final void onClick(View paramView)
	{
		// 播放声音
		panel.activity.getSoundManager().playEffect(0);

		// 震动
		VibrationHelper.vibrate(panel.activity, 60);

		// The null check lets only one SellConfirmDialog open at a time for this screen.
		if (panel.dialog == null)
		{
			panel.dialog = new SellConfirmDialog(panel, recipe);
			panel.dialog.show();
		}
	}
}
