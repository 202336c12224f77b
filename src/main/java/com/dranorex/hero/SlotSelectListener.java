/*
 * Click listener bound to one slot index. It plays the click sound, vibrates, makes that index the
 * CraftScreen's selected slot and refreshes the equipment list with true.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

final class SlotSelectListener implements View.OnClickListener
{
	final CraftScreen panel;

	private final int index;

	SlotSelectListener(CraftScreen paramCraftScreen, int index)
	{
		this.panel = paramCraftScreen;
		this.index = index;
	}

	@Override
	public final void onClick(View paramView)
	{
		// 播放声音
		panel.activity.getSoundManager().playEffect(0);

		// 震动
		VibrationHelper.vibrate(panel.activity, 60);

		// 修改选中槽位
		panel.selectedIndex = index;
		// 刷新装备列表显示
		panel.refreshEquipmentList(true);
	}
}
