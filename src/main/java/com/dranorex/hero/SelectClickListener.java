/*
 * Handles a tap on one item icon. In sell mode it flips the icon's sale mark and updates the
 * owner's sell summary; otherwise it opens the item's details and hides the slot panel.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.ItemIconView;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.EquipmentData;

/**
 * 选中事件
 */
final class SelectClickListener implements View.OnClickListener {
	
	final EquipmentView owner;
	
	private final ItemIconView selectable;
	private final EquipmentData goods;

	SelectClickListener(EquipmentView owner, ItemIconView selectable, EquipmentData goods) {
		
		this.owner = owner;
		this.selectable = selectable;
		this.goods = goods;
	}
	
	public void onClick(View v) {
		owner.activity3.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.activity3, 60);
		
		// sellMode is read at click time, so the same listener changes behaviour once
		// CloseClickListener turns sell mode on.
		if (owner.sellMode) {
			// 选中和反选状态
			selectable.setSellIconVisible(!selectable.isSellSelected());
			owner.updateSellSummary();

		} else {
			owner.activity3.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(owner.activity3, 60);
			
			// 显示信息界面
			owner.showItemDetail(goods);
			// 隐藏装备槽
			owner.slotPanel.setVisibility(View.GONE);
		}
	}
}
