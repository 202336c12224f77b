/*
 * Handles the stage-end back button: click sound and vibration, destroys the game view, opens the
 * selection screen with 5 and 3, then closes the popup.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

final class BackClickListener implements View.OnClickListener {
	final StageEndView screen;
	
	BackClickListener(StageEndView screen) {
		this.screen = screen;
	}
	@Override
	public final void onClick(View v) {
		this.screen.host.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(this.screen.host.activity, 60);
		
		// 返回选择界面
		this.screen.host.destroy();
		this.screen.host.activity.showSelection(5, 3);
		this.screen.dismiss();
	}
}
