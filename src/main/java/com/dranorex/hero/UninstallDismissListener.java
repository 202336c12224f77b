/*
 * Runs when the uninstall dialog is dismissed. It plays effect 0, vibrates for 60 ms, clears the
 * panel's tip reference so another uninstall dialog can open, then calls the dialog's dismiss.
 */
package com.dranorex.hero;

import com.dranorex.control.DismissListener;
import com.dranorex.control.VibrationHelper;

// 消失监听器
final class UninstallDismissListener implements DismissListener 
{
	final UninstallConfirmDialog owner;
	
	UninstallDismissListener(UninstallConfirmDialog uninstallConfirmDialog) 
	{
		owner = uninstallConfirmDialog;
	}

	@Override
	// 重写对话框隐藏事件函数
	public final void onDismiss() 
	{
		owner.panel.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.panel.activity, 60L);
		owner.panel.tip = null;
		owner.dismiss();
	}

}
