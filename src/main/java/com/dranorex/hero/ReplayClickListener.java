/*
 * When a dialog reports it was dismissed, calls the owning panel's onClick with its toggleButton,
 * reusing that button's click handling.
 */
package com.dranorex.hero;

import com.dranorex.control.DismissListener;

/**
 * 对话框消失的监听者
 */
final class ReplayClickListener implements DismissListener {
	
	/**
	 * Outer field for accessing field
	 */
	final HeroSkillPanel owner;
	
	ReplayClickListener(HeroSkillPanel panel) {
		this.owner = panel;
	}
	
	@Override
	public final void onDismiss() {
		owner.onClick(owner.toggleButton);
	}
}
