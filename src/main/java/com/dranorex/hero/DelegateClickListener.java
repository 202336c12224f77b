/*
 * Forwards any click to the owning panel's onClick as though its toggleButton were pressed,
 * whichever view was actually clicked.
 */
package com.dranorex.hero;

import android.view.View;

/**
 * 将点击转交给主面板处理的监听者
 */
final class DelegateClickListener implements View.OnClickListener {
	
	/**
	 * Outer field for accessing field
	 */
	final HeroSkillPanel owner;

	DelegateClickListener(HeroSkillPanel panel) {
		owner = panel;
	}

	@Override
	public final void onClick(View view) {
		owner.onClick(owner.toggleButton);
	}
}
