/*
 * Plays the click sound and a 60 ms vibration, then turns on the owner's sell mode and hides its
 * slot panel.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

/**
 * 关闭点击事件
 */
final class CloseClickListener implements View.OnClickListener {

	final EquipmentView owner;

	CloseClickListener(EquipmentView owner) {
		
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity3.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.activity3, 60);
		
		owner.setSellMode(true);
		owner.slotPanel.setVisibility(View.GONE);
	}
}
