/*
 * Handles a tap on an equipment entry for crafting. Tapping an item already in a slot takes it
 * out; otherwise the item goes into the first empty slot. Items at star level 5 or above are
 * refused, and every slotted item must share one id. A worn item is not slotted directly: an
 * UninstallConfirmDialog opens instead and does the slotting itself. Each change redraws the slots
 * and reloads the equipment list.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.Toast;

import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.EquipmentData;
import com.dranorex.tszk.activity.wipay.mms.R;

// 装备道具框上的事件监听类
final class EquipSlotClickListener implements View.OnClickListener 
{
	final CraftScreen panel;
	private final EquipmentData item;
	
	EquipSlotClickListener(final CraftScreen synthesisPanel,
			final EquipmentData equip) 
	{
		panel = synthesisPanel;
		this.item = equip;
	}

	@Override
	// 单击事件实现
	public final void onClick(final View v) 
	{
		panel.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(panel.activity, 60L);
		
		if (this.item.getStarLevel() < 5) // 已经5星的装备不能再合成了
		{	
			// Ends up holding the id of the last filled slot seen, or -1 when every slot is empty.
			// The second loop uses it to reject items with a different id.
			int currentId = -1;
			// 如果选中的是已经加入的装备，则将选中的从道具框中卸载
			for (int i=0; i<panel.slotItems.length; i++)
			{
				if (panel.slotItems[i] != null)
				{
					// 选定的道具id
					currentId = panel.slotItems[i].getId();
					// Matches by sequence id rather than type id, so only this very item is
					// removed, not another copy of the same type.
					if (this.item.getSeqId() == panel.slotItems[i].getSeqId()) 
					{
						panel.slotItems[i] = null;
						panel.refreshSlotViews(false);
						// 重新加载列表数据
						panel.refreshEquipmentList(false);
						return;
					}
				}
			}
			//如果没有选中装备，自动装上这件装备上
			for (int i=0; i<panel.slotItems.length; i++)
			{
				// 寻找空位置加入
				if (panel.slotItems[i] == null) 
				{
					// 点击道具加入道具栏中的判断，加入队列后不能再加入不同id的道具
					if (currentId != -1 && this.item.getId() != currentId)
					{
						// 无法加入该材料的提示
						ToastHelper.show(panel.activity, panel.activity.getResources().getString(R.string.syntheticTip0), Toast.LENGTH_LONG);
						return;
					}
					// 如果是已穿戴状态，则弹出确认卸载对话框
					if (this.item.isUse()) 
					{
						// This guard stops a second uninstall dialog from opening while one is
						// shown; the dialog clears tip when it closes.
						if (panel.tip == null) 
						{
							// Passes the free slot index so the dialog can fill that slot once the
							// item is taken off.
							panel.tip = new UninstallConfirmDialog(panel, panel.activity, this.item, i);
							panel.tip.show();
						}
					} 
					else // 否则直接放入道具框
					{ 
						panel.slotItems[i] = this.item;
						
						panel.refreshSlotViews(false);
						// 重新加载列表数据
						panel.refreshEquipmentList(false);						
					}
					return;
				}
				// 如果没有空位置，则显示提示信息
				if (i == panel.slotItems.length - 1) 
				{
					// Reached only when the last index still finds no empty slot. For example,
					// with three slots all filled, i equals 2 on the final pass and the toast
					// appears.
					ToastHelper.show(panel.activity, panel.activity.getResources().getString(R.string.syntheticTip1), Toast.LENGTH_LONG);
				}
			}
		}
		else
		{
			ToastHelper.show(panel.activity, panel.activity.getResources().getString(R.string.syntheticTip4), Toast.LENGTH_LONG);
		}
	}
}
