/*
 * Treats dismissing the achievement panel as a tap on its close button, so the same closing logic
 * runs.
 */
package com.dranorex.hero;

import com.dranorex.control.DismissListener;

final class ResultCallback implements DismissListener {
	final AchievementPanel owner;
	
	ResultCallback(AchievementPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDismiss() {
		owner.onClick(owner.closeButton);
	}
}
