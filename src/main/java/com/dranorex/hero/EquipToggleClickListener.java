/*
 * Toggles whether a piece of equipment is worn in the database. Wearing an item first takes the
 * worn flag off every item in the panel's list that has it. After the update, the gold and diamond
 * labels are refreshed and the panel's own click handler is called with its toggle button to
 * reload worn equipment. The button's sound flag acts as a one-shot guard, so only the first tap
 * acts.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.EquipmentData;

// 装备切换按钮监听类
final class EquipToggleClickListener implements View.OnClickListener 
{
	final CraftScreen panel;
	private final EquipmentData item;
	final private TDBitmapButton tb;
	
	EquipToggleClickListener (CraftScreen synthesisPanel, final TDBitmapButton tog, final EquipmentData equip) 
	{
		this.panel = synthesisPanel;
		this.tb = tog;
		this.item = equip;
	}

	@Override
	// 单击事件实现
	public final void onClick(final View v) 
	{
		if (!tb.isSoundEnabled()) 
		{
			panel.activity.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(panel.activity, 60L);
			tb.setSoundEnabled(true);
			if (!this.item.isUse()) // 改变数据库中装备状态
			{
				// Clears the worn flag on each listed item that has it. This item is not among
				// them, because this branch runs only when it is not worn.
				for (final EquipmentData id : panel.equipments) 
				{
					if (id.isUse())	
					{
						AttrDatabase.updateEquipmentUse(id, false);
					}
				}

				AttrDatabase.updateEquipmentUse(this.item, true);
			} 
			else 
			{
				AttrDatabase.updateEquipmentUse(this.item, false);
			}
			
			// 更新金币和钻石
			this.panel.goldText.setText(String.valueOf(this.panel.activity.getProfile().getMoneyValue()));
			this.panel.diamondText.setText(String.valueOf(this.panel.activity.getProfile().getDiamondValue()));
			// 加载所有已穿戴的装备数据
			panel.onClick(panel.toggleButton);
		}
	}
}
