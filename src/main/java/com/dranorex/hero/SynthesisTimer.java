/*
 * Runs one step of the synthesis progress animation and, at the end, settles the outcome. Each run
 * adds 1 to host.progress and shows the next number image. Below 100 it posts a new instance to
 * host.handler 50 ms later, so a run that starts from 0 takes 100 steps. At 100 it draws a number
 * from 1 to 100: success raises the main item's star level and stores the result, while failure
 * deletes the main item and all materials.
 */
package com.dranorex.hero;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.ToastHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.EquipmentData;
import com.dranorex.tszk.activity.wipay.mms.R;

import java.util.Random;

/**
 * 强化进度定时器，同时进行成功几率的计算。
 */
final class SynthesisTimer implements Runnable {
	final CraftScreen host;
	
	SynthesisTimer(CraftScreen craftScreen) {
		host = craftScreen;
	}
	
	@Override
	public void run() {
		host.progress++;
		// Pre-increments stage and wraps it to the image count. For example, with 4 images the
		// stage goes 3 to 0.
		host.stage = ++host.stage % GameBitmaps.syntheticNumberImages.length;
		host.stageImage.setImageBitmap(GameBitmaps.syntheticNumberImages[host.stage]);
		if (host.progressText != null) {
			host.progressText.setText(new StringBuilder(String.valueOf(host.progress)).append("%").toString());
		}
		if (host.progress >= 100) {
			host.progress = 0;
			host.synthesizing = false;
			//计算成功几率是否成功
			final int lvUpExp = new Random().nextInt(100) +1;
			if (lvUpExp <= host.cost) {
				// The star level is raised before insertEquipment, so the new record carries the
				// higher level, and the toast below reads it before the slots are cleared.
				host.slotItems[0].setStarLevel(host.slotItems[0].getStarLevel() + 1);
				//插入一个强化完成装备
				final EquipmentData strengththenEquip = AttrDatabase.insertEquipment(host.slotItems[0], true);
				ToastHelper.show(host.activity, host.activity.getResources().getString(R.string.syntheticTip3, host.slotItems[0].getStarLevel(),
						host.slotItems[0].getName()), 1);
				//删除材料
				for (int i = 0; i < host.slotItems.length; i++) {
					AttrDatabase.deleteEquipment(host.slotItems[i]);
					host.slotItems[i] = null;
				}
				//显示新的装备到主槽
				host.showMainEquipment(strengththenEquip);
			} else {
				ToastHelper.show(host.activity, host.activity.getResources().getString(R.string.syntheticTip7), 1);
				//清掉主装备和材料
				for (int i = 0; i < host.slotItems.length; i++) {
					AttrDatabase.deleteEquipment(host.slotItems[i]);
					host.slotItems[i] = null;
				}
				//重新设置强化前所需的信息
				CraftScreen.resetSynthesis(host);
				// Simulates a click on the toggle button after resetting, so the screen returns to
				// its state before synthesis.
				host.onClick(host.toggleButton);
			}
			// Step 2 of the novice guide: shows its tip, moves the step to 3 and grants 50
			// diamonds. Both currency labels are then refreshed from the updated profile.
			if (host.activity.getProfile().getNoviceOpeId() == 2) {
				ToastHelper.show(host.activity, host.activity.noviceTips[2], 1);
				host.activity.setProfile(AttrDatabase.updateGameAttrClamped("noviceOpeID", 3));
				host.activity.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", host.activity.getProfile().getDiamondValue() + 50));
				host.goldText.setText(new StringBuilder(String.valueOf(host.activity.getProfile().getMoneyValue())).toString());
				host.diamondText.setText(new StringBuilder(String.valueOf(host.activity.getProfile().getDiamondValue())).toString());
			}
		} else {
			host.handler.postDelayed(new SynthesisTimer(host), 50);
		}
	}
}
