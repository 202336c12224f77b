/*
 * Closes the prize dialog on a tap after the click sound and a 60 ms vibration; nothing is charged
 * or spun.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

final class RetryClickListener implements View.OnClickListener {
	final PrizeDialog dialog;
	
	RetryClickListener(PrizeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.owner.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(dialog.owner.activity, 60L);
		dialog.dismiss();
	}
	
}
