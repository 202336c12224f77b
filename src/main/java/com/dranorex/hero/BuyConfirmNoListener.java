/*
 * Cancels the purchase: it plays effect 0, vibrates for 60 ms and closes the dialog, leaving gold,
 * slots and profile untouched.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

//取消购买装备框的监听
final class BuyConfirmNoListener implements android.view.View.OnClickListener 
{
	final BuyConfirmDialog owner;
	
	BuyConfirmNoListener(BuyConfirmDialog buyConfirmDialog) {
		owner = buyConfirmDialog;
	}

	@Override
	public final void onClick(View v) 
	{
		owner.panel.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.panel.activity, 60L); //开启振动
		owner.dismiss();
	}
}
