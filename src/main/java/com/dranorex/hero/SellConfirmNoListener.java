/*
 * Cancels the sale: it plays effect 0, vibrates for 60 ms and closes the dialog, leaving the item
 * and the gold untouched.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

//取消出售装备框的监听
final class SellConfirmNoListener implements android.view.View.OnClickListener 
{
	final SellConfirmDialog owner;
	
	SellConfirmNoListener(SellConfirmDialog sellConfirmDialog) 
	{
		owner = sellConfirmDialog;
	}

	@Override
	public final void onClick(View v) 
	{
		owner.panel.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.panel.activity, 60L); //开启振动
		owner.dismiss();
	}
}
