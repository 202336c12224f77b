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
		panel.activity13.getSoundManager().playSound(0);

		// 震动
		VibrationHelper.vibrate2(panel.activity13, 60);

		// The null check lets only one CraftStarter run at a time for this screen.
		if (panel.dialog == null)
		{
			panel.dialog = new CraftStarter(panel, recipe);
			panel.dialog.start();
		}
	}
}
