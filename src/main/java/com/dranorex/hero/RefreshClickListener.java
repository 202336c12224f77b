/*
 * Forwards any click to owner.onClick with toggleButton, the same call RefreshCallback makes.
 */
package com.dranorex.hero;

import android.view.View;

/**
 * 刷新装备栏事件
 */
final class RefreshClickListener implements View.OnClickListener {
	
	final EquipmentView owner;

	RefreshClickListener(EquipmentView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.onClick(owner.toggleButton);
	}
}
