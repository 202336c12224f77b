package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

final class OpenRecipeListener implements View.OnClickListener
{
	final CraftScreen panel;

	OpenRecipeListener(CraftScreen paramCraftScreen)
	{
		this.panel = paramCraftScreen;
	}

	@Override
	public final void onClick(View paramView)
	{
		// 播放声音
		panel.activity.getSoundManager().playEffect(0);

		// 震动
		VibrationHelper.vibrate(panel.activity, 60);

		// The null check keeps a second BuyConfirmDialog from opening. It always uses slot 0's item.
		if (panel.sound == null)
		{
			panel.sound = new BuyConfirmDialog(panel, panel.slotItems[0]);
			panel.sound.show();
		}
	}
}
