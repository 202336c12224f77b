/*
 * Click listener for one equipment slot. It stops the animations on all other slots. If this slot
 * holds an item, it empties the slot and redraws the slots and the equipment list.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

final class TabSelectListener implements View.OnClickListener
{
	final CraftScreen panel;

	private final int index;

	TabSelectListener(CraftScreen paramCraftScreen, int index)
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

		// Every slot except the clicked one has its animation cleared, so only this slot can keep
		// animating.
		for (int i=0;i< panel.slotLayouts.length;i++)
		{
			if (i!=index){
				panel.slotLayouts[i].clearAnimation();
			}
		}

		// 如果当前槽位已装备装备
		if (panel.slotItems[index] != null)
		{
			// 把当前装备脱下
			panel.slotItems[index]=null;
			// 刷新槽位显示
			panel.refreshSlotViews(false);
			// 刷新装备列表显示
			panel.refreshEquipmentList(false);
		}
	}
}
