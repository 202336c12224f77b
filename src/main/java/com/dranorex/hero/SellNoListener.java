/*
 * Cancels the sell confirmation: plays the click sound, vibrates 60 ms and dismisses the dialog
 * without changing any data.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

/**
 * 出售确认框取消
 */
final class SellNoListener implements View.OnClickListener {
	
	final SellDialog dialog;
	
	SellNoListener(SellDialog dialog) {
		
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.owner.activity3.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(dialog.owner.activity3, 60);
		
		dialog.dismiss();
	}
}
