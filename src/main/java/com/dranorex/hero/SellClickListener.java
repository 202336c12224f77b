/*
 * Opens a SellDialog for one item after the click sound and vibration. The dialog is kept in
 * owner.callback, which its dismiss resets to null.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;
import com.dranorex.data.EquipmentData;

/**
 * 单个出售点击监听器
 */
final class SellClickListener implements View.OnClickListener {

	final EquipmentView owner;

	private final EquipmentData goods;

	SellClickListener(EquipmentView owner, EquipmentData goods) {
		
		this.owner = owner;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		owner.activity3.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.activity3, 60);
		
		owner.callback = new SellDialog(owner, goods);
		owner.callback.show();
	}
}
