/*
 * Restores a horizontal scroll offset on the owner's equipment list right before the next draw,
 * after layout has sized it. It then unregisters itself, so the scroll is applied once.
 */
package com.dranorex.hero;

import android.view.ViewTreeObserver;

/**
 * 监听绘制事件
 */
final class ScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final EquipmentView owner;
	
	private final int scrollX;
	private final ViewTreeObserver observer;

	ScrollOnPreDrawListener(EquipmentView owner, int scrollX, ViewTreeObserver observer) {
		
		this.owner = owner;
		this.scrollX = scrollX;
		this.observer = observer;
	}
	
	@Override
	public boolean onPreDraw() {
		owner.equipmentList.scrollTo(scrollX, 0);
		 // don't need any more notification
		observer.removeOnPreDrawListener(this);
		// Returning true lets that draw proceed.
		return true;
	}
}
