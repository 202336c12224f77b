/*
 * Sells every item icon marked for sale in one action, credits the summed price to money,
 * refreshes the labels and item list, and shows how much was earned.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.Toast;

import com.dranorex.control.ItemIconView;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;

/**
 * 一键出售
 */
final class CollectClickListener implements View.OnClickListener {
	
	final EquipmentView owner;

	CollectClickListener(EquipmentView owner) {
		
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity3.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.activity3, 60);

		// With nothing selected, only a hint toast is shown and no data changes.
		if (owner.selectedCount != 0) {
			
			int money = 0;

			// Each marked icon's item is deleted and its sell price added. For example, marked
			// items worth 30 and 50 give a money value of 80.
			for (ItemIconView slot : owner.equipmentViews) {
				if (slot.isSellSelected()) {
					AttrDatabase.deleteEquipment(slot.getInfo());
					money += slot.getInfo().getSellMoney();
				}
			}

			// The total is added through a clamped update, and the profile is replaced by the
			// record it returns.
			owner.activity3.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", owner.activity3.getProfile().getMoneyValue() + money));

			owner.moneyText.setText(owner.activity3.getProfile().getMoneyValue()+"");
			owner.diamondText.setText(owner.activity3.getProfile().getDiamondValue()+"");
			
			ToastHelper.show(owner.activity3, owner.activity3.getResources().getString(R.string.getMoneyTip,money), Toast.LENGTH_SHORT);
			
			// Rebuilds the owner's item list so the sold icons disappear.
			owner.refreshItems(false, 0);

		} else {
			ToastHelper.show(owner.activity3, owner.activity3.getResources().getString(R.string.aKeyToSellMsg), Toast.LENGTH_LONG);
		}
	}
}
