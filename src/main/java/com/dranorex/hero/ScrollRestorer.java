/*
 * Restores the unit panel's horizontal scroll just before the next draw, then removes itself so it
 * runs only once; returning true lets that draw proceed.
 */
package com.dranorex.hero;

import android.view.ViewTreeObserver;

final class ScrollRestorer implements ViewTreeObserver.OnPreDrawListener {
	final HeroPanel host;
	private final int m_scrollX;
	private final ViewTreeObserver m_treeObserver;

	ScrollRestorer(HeroPanel host,final int _scrollX,final ViewTreeObserver _treeObserver) {
		this.host = host;
		m_scrollX = _scrollX;
		m_treeObserver = _treeObserver;
	}
	
	@Override
	public final boolean onPreDraw() {
		host.unitPanel.scrollTo(m_scrollX, 0);
		m_treeObserver.removeOnPreDrawListener(this);
		return true;
	}
}
