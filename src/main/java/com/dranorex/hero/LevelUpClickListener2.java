package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.SkillData;
import com.dranorex.tszk.activity.wipay.mms.R;

/**
 * Handles a skill upgrade button: charges money, raises the skill level, and refreshes the hero
 * panel.
 */
final class LevelUpClickListener2 implements View.OnClickListener {
	final HeroPanel host;
	private final TDBitmapButton button;
	private final SkillData info;

	LevelUpClickListener2(HeroPanel host,TDBitmapButton button, SkillData info) {
		this.host = host;
		this.button = button;
		this.info = info;
	}
	@Override
	public final void onClick(View v) {
		// ~~~~~~~~按键事件~~~~~~~~
		if (!button.isSoundEnabled()) {
			host.activity16.getSoundManager().playSound(0);
			VibrationHelper.vibrate2(host.activity16, 60);
			button.setSoundEnabled(true);
			// 特性升级
			int needMoney = (info.getLevel() == 0) ? 0
					: info.getMoneyValue()+info.getMoneyValue()*(info
							.getLevel() - 1);
			int remainMoney = host.activity16.getProfile().getMoney()
					- needMoney;
			// A remaining balance of exactly zero is still allowed.
			if (remainMoney >= 0) {
				AttrDatabase.updateSkillAttr("level", info.getId(),
						info.getLevel() + 1);
				// 更新法术MP消耗
				if (info.getLevel() > 0) {
					AttrDatabase
							.updateSkillAttr(
									"useMpValue",
									info.getId(),
									info.getUseMpValue()+ (int) (info.getUseMpValue() * 0.15f));
				}
				// 更新所需等级
				AttrDatabase.updateSkillAttr("needLevel", info.getId(),
						info.getNeedLevel() + 1);

				// Money is only written after the skill rows are updated; remainMoney is never
				// negative here.
				host.activity16.setStage(AttrDatabase
						.updateGameAttrClamped("moneyValue", remainMoney));
				// 更新英雄特技信息
				host.heroData = AttrDatabase.loadHeroAttr();
				// 完成新手引导******************************
				if (host.activity16.getProfile().getNoviceStep() == 0) {
					ToastHelper.show(host.activity16,
								host.activity16.noviceTips[0], 1);
					// 新手引导变量
					host.activity16.setStage(AttrDatabase
								.updateGameAttrClamped("noviceOpeID", 1));
					AttrDatabase.insertEquipment(AttrDatabase.loadEquipmentAttr(3, 0), false);
				}
				// 新手引导结束------------------------------------
			} else {
				String noReason = host.activity16.getResources()
						.getString(R.string.unEnoughMoney);
				ToastHelper.show(host.activity16, noReason, 1);
			}
			// Runs on both success and failure so the labels match the stored profile.
			host.heroLevelText.setText(host.activity16.getProfile().getMoney() + "");
			host.heroGoldText.setText(host.activity16.getProfile().getGold() + "");
			// Keeps the scroll position of the unit panel while the skill panel is rebuilt.
			host.restoreScroll(host.unitPanel.getScrollX());
			host.showSkillPanel(info.getId());
		}

	}
}
