/*
 * Completes a sale on the first tap of the yes button. It deletes the item, adds its sell money to
 * the profile's gold and shows a toast with the amount. It then refreshes the gold and diamond
 * labels, reloads worn equipment through the panel and closes the dialog. Later taps are ignored
 * by the sound-flag guard.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.Toast;

import com.dranorex.control.ToastHelper;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;

//确定出售装备框的监听
final class SellConfirmYesListener implements android.view.View.OnClickListener
{
	final SellConfirmDialog owner;
	private final TDBitmapButton yesButton;
	
	SellConfirmYesListener(SellConfirmDialog sellConfirmDialog,
			TDBitmapButton yesBtn) {
		owner = sellConfirmDialog;
		this.yesButton = yesBtn;
	}

	@Override
	public final void onClick(View v) 
	{
		if (!this.yesButton.isSoundEnabled()) 
		{
			// The flag is set first, so a second tap before the dialog closes does nothing.
			this.yesButton.setSoundEnabled(true);
			owner.panel.activity.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(owner.panel.activity, 60L); //开启振动
			
			//1、删除出售的装备
			AttrDatabase.deleteEquipment(owner.item);
			//2、更新数据库中的钱数信息
			int money = owner.panel.activity.getProfile().getMoneyValue() + owner.item.getSellMoney();
			// The new balance is the old gold plus the sell money, e.g. 500 + 120 = 620. The
			// profile returned by the update replaces the activity's copy, so the labels below
			// read the new value.
			owner.panel.activity.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", money));
			//3、增加金钱提示显示
			ToastHelper.show(owner.panel.activity, owner.panel.activity.getResources().getString(R.string.getMoneyTip, owner.item.getSellMoney()), Toast.LENGTH_SHORT);
			//4、刷新金币和钻石的显示
			owner.panel.goldText.setText(owner.panel.activity.getProfile().getMoneyValue()+"");
			owner.panel.diamondText.setText(owner.panel.activity.getProfile().getDiamondValue()+"");
			owner.panel.onClick(owner.panel.toggleButton); //加载所有已穿戴的装备数据			
			//5、取消确认框
			owner.dismiss();
		}
	}
}
