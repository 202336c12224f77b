/*
 * Charges the gold computed by BuyConfirmDialog and starts crafting when the player can afford it.
 * Otherwise it shows a not-enough-money toast and leaves the dialog open. The button's sound flag
 * works as a one-shot guard, so only the first tap acts. In both cases the gold and diamond labels
 * are refreshed from the profile.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.Toast;

import com.dranorex.control.ToastHelper;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;

//确定购买装备框的监听
final class BuyConfirmYesListener implements android.view.View.OnClickListener
{
	final BuyConfirmDialog owner;
	private final TDBitmapButton yesButton;
	
	BuyConfirmYesListener(BuyConfirmDialog buyConfirmDialog,
			TDBitmapButton yesBtn) {
		owner = buyConfirmDialog;
		this.yesButton = yesBtn;
	}

	@Override
	public final void onClick(View v) 
	{
		// The flag is set to true on the first tap and never reset here, so later taps on the same
		// button are ignored, even after a refused purchase.
		if (!this.yesButton.isSoundEnabled()) 
		{
			this.yesButton.setSoundEnabled(true);
			owner.panel.activity.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(owner.panel.activity, 60L); //开启振动
			
			owner.item.getStarLevel();
			// A negative result means the player is short. For example, 80 gold against a price of
			// 120 gives -40, and the purchase is refused.
			int gold = owner.panel.activity.getProfile().getMoneyValue() - owner.panel.counter;
			
			if (gold < 0) // 不够钱则购买不成功
			{
				ToastHelper.show(owner.panel.activity, owner.panel.activity.getResources().getString(R.string.unEnoughMoney), Toast.LENGTH_LONG);
			} 
			else 
			{
				// 推进成就进度
				AttrDatabase.advanceAchievement(5);
				
				// 开始合成
				owner.panel.synthesizing = true;
				// The progress count restarts at zero for the new crafting run before the slots
				// are redrawn.
				owner.panel.upgradeCount = 0;
				owner.panel.refreshSlotViews(false);
				
				// 开始合成时移除材料列表
				owner.panel.rootLayout.removeView(owner.panel.listView);
				// 启动合成消息定时器
				owner.panel.handler.postDelayed(new SynthesisTimer(owner.panel), 50L);
				// 更新扣除之后的金币数据
				owner.panel.activity.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", gold));
				// Closing here also clears the panel's sound field through the dialog's dismiss
				// override.
				owner.dismiss(); // 关闭对话框
			}

			// 更新金币和钻石的显示
			owner.panel.goldText.setText(owner.panel.activity.getProfile().getMoneyValue() + "");
			owner.panel.diamondText.setText(owner.panel.activity.getProfile().getDiamondValue() + "");
		}
	}
}
