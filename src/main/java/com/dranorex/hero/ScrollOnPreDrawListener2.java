/*
 * One-shot pre-draw hook that scrolls the detail panel to a saved horizontal offset just before
 * the next frame, then unregisters itself from the observer it was given.
 */
package com.dranorex.hero;

import android.view.ViewTreeObserver;

/**
 * 绘制前将详细面板滚动到指定位置的监听者
 */
final class ScrollOnPreDrawListener2 implements ViewTreeObserver.OnPreDrawListener {
	
	/**
	 * Outer field for accessing field
	 */
	final HeroSkillPanel owner;
	
	private final int scrollX;
	private final ViewTreeObserver observer;

	ScrollOnPreDrawListener2(HeroSkillPanel panel,
			int scrollX, ViewTreeObserver observer) {
		owner = panel;
		this.scrollX = scrollX;
		this.observer = observer;
	}

	@Override public final boolean onPreDraw() {
		owner.detailPanel.scrollTo(scrollX, 0);
		// Removal goes through the stored observer, which must still be alive and be the one this
		// listener was added to; returning true lets the frame draw.
		observer.removeOnPreDrawListener(this);
		return true;
	}
}
