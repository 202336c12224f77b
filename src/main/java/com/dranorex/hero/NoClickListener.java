/*
 * Handles No in the exit popup: plays effect 0, vibrates for 60 ms, then dismisses, which resumes
 * the pause dialog.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

final class NoClickListener implements View.OnClickListener {
	final ExitRebirthDialog owner;

	NoClickListener(ExitRebirthDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.owner.owner.gameView.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(this.owner.owner.gameView.activity, 60L);
		this.owner.dismiss();
	}
}
