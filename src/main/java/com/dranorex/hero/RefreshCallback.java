/*
 * Dismiss callback that re-runs owner.onClick with the owner's toggle button once a panel closes.
 */
package com.dranorex.hero;

import com.dranorex.control.DismissListener;

/**
 * 刷新回调接口
 */
final class RefreshCallback implements DismissListener {
	
	final EquipmentView owner;
	
	RefreshCallback(EquipmentView owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.onClick(owner.toggleButton);
	}
}
