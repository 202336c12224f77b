/*
 * Toggles whether one item is equipped. If the item is not in use, every in-use item among
 * owner.visibleItems is switched off in AttrDatabase and this one is switched on. Otherwise this
 * one is switched off. Afterwards it rewrites the owner's money and diamond labels and re-runs
 * owner.onClick with toggleButton.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.Toast;

import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.EquipmentData;

/**
 * 购买事件监听器
 */
final class BuyClickListener implements View.OnClickListener {

	final EquipmentView owner;
	
	private final TDBitmapButton button;
	private final EquipmentData goods;
	
	BuyClickListener(EquipmentView owner, TDBitmapButton button, EquipmentData goods) {
				
		this.owner = owner;
		this.button = button;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		// 防止重复点击
		if (!button.isSoundEnabled()) {
			owner.activity3.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(owner.activity3, 60);
			
			// 标记为已点击
			button.setSoundEnabled(true);
			// 是否已使用
			if (!goods.isUse()) {
				// 查找是否有已装备的，有则替换					
				for (EquipmentData info : owner.visibleItems) {
					if (info.isUse()) {
						AttrDatabase.updateEquipmentUse(info, false);
					}
				}
					
				AttrDatabase.updateEquipmentUse(goods, true);
				
				// 新手引导判断
				if (owner.activity3.getProfile().getNoviceOpeId() == 1) {
					// 步骤加1
					ToastHelper.show(owner.activity3, owner.activity3.noviceTips[1], Toast.LENGTH_LONG);
					owner.activity3.setProfile(AttrDatabase.updateGameAttrClamped("noviceOpeID", 2));
					EquipmentData equipmentData = AttrDatabase.loadEquipmentAttr(3, 0);
					AttrDatabase.insertEquipment(equipmentData, false);
					equipmentData = AttrDatabase.loadEquipmentAttr(3, 0);
					AttrDatabase.insertEquipment(equipmentData, false);
				}
				
			} else {
				AttrDatabase.updateEquipmentUse(goods, false);
			}
			
			owner.moneyText.setText(owner.activity3.getProfile().getMoneyValue()+"");
			owner.diamondText.setText(owner.activity3.getProfile().getDiamondValue()+"");
			
			owner.onClick(owner.toggleButton);
		}
	}
}
