/*
 * Handles a tap on a skill's upgrade button. It charges the player and raises the skill's level,
 * MP cost and required level in the database. It then saves the new money, reloads hero data, and
 * refreshes the money and diamond labels, the unit panel at its current scroll and the skill
 * panel. While the profile's novice step is still 0 it also shows a tip, sets noviceOpeID to 1 and
 * grants an equipment item.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.SkillData;
import com.dranorex.tszk.activity.wipay.mms.R;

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
			host.activity.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(host.activity, 60);
			button.setSoundEnabled(true);
			// 特性升级
			int needMoney = (info.getLevel() == 0) ? 0
					: info.getMoneyValue()+info.getMoneyValue()*(info
							.getLevel() - 1);
			int remainMoney = host.activity.getProfile().getMoneyValue()
					- needMoney;
			// Equal money is enough: a remainder of 0 still upgrades.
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

				host.activity.setProfile(AttrDatabase
						.updateGameAttrClamped("moneyValue", remainMoney));
				// 更新英雄特技信息
				host.heroData = AttrDatabase.loadHeroAttr();
				// 完成新手引导******************************
				if (host.activity.getProfile().getNoviceOpeId() == 0) {
					ToastHelper.show(host.activity,
								host.activity.noviceTips[0], 1);
					// 新手引导变量
					host.activity.setProfile(AttrDatabase
								.updateGameAttrClamped("noviceOpeID", 1));
					AttrDatabase.insertEquipment(AttrDatabase.loadEquipmentAttr(3, 0), false);
				}
				// 新手引导结束------------------------------------
			} else {
				String noReason = host.activity.getResources()
						.getString(R.string.unEnoughMoney);
				ToastHelper.show(host.activity, noReason, 1);
			}
			host.moneyText.setText(host.activity.getProfile().getMoneyValue() + "");
			host.diamondText.setText(host.activity.getProfile().getDiamondValue() + "");
			// Passes the current horizontal scroll so the rebuilt unit panel keeps its position.
			host.buildUnitPanel(false, host.unitPanel.getScrollX());
			host.showSkillPanel(info.getId());
		}

	}
}
