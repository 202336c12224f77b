/*
 * Confirms a single sale. It deletes the dialog's item, adds its sell price to money, updates the
 * owner's labels, shows the amount in a toast, refreshes the owner through its toggle button, and
 * closes the dialog.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.Toast;

import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;

/**
 * 出售确认框确定
 */
final class SellYesListener implements View.OnClickListener {
	
	final SellDialog dialog;
	
	private final TDBitmapButton button;

	SellYesListener(SellDialog dialog, TDBitmapButton button) {

		this.dialog = dialog;
		this.button = button;
	}

	public void onClick(View v) {
		// The guard flag is set before any work, so a second tap cannot sell the item twice.
		if (!button.isSoundEnabled()) {
			button.setSoundEnabled(true);
			dialog.owner.activity3.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(dialog.owner.activity3, 60);
			
			// 删除装备
			AttrDatabase.deleteEquipment(dialog.goods);

			// 增加角色金币
			dialog.owner.activity3.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", dialog.owner.activity3.getProfile().getMoneyValue()
					+ dialog.goods.getSellMoney()));

			dialog.owner.moneyText.setText(dialog.owner.activity3.getProfile().getMoneyValue()+"");
			dialog.owner.diamondText.setText(dialog.owner.activity3.getProfile().getDiamondValue()+"");

			ToastHelper.show(dialog.owner.activity3, dialog.owner.activity3.getResources().getString(R.string.getMoneyTip, dialog.goods.getSellMoney()),
					Toast.LENGTH_SHORT);
			
			// The owner refresh runs before dismiss, while the dialog still holds a reference to
			// the owner. Dismiss then clears owner.callback.
			dialog.owner.onClick(dialog.owner.toggleButton);
			
			dialog.dismiss();
		}
	}
}
