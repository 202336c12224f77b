/*
 * Treats dismissing the pause dialog as a tap on its continue button, so the resume path runs.
 */
package com.dranorex.hero;

import com.dranorex.control.DismissListener;

final class PauseConfirmCallback implements DismissListener {
	final PauseDialog owner;
	
	PauseConfirmCallback(PauseDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		owner.onClick(owner.continueButton);
	}
}
