/*
 * Handles the level-up button in a companion's skill detail. It charges the upgrade cost against
 * the player's money and raises both the skill level and the required companion level in
 * AttrDatabase. It then refreshes the money and diamond labels, the skill bar and the detail view.
 * All of this runs only while the button's sound flag is off, and the first click turns the flag
 * on, so later clicks do nothing until other code clears it.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.Toast;

import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.SkillData;
import com.dranorex.tszk.activity.wipay.mms.R;

/**
 * 伙伴详细信息对话框中升级按钮监听者
 */
final class LevelUpClickListener implements View.OnClickListener {
	
	/**
	 * Outer field for accessing field
	 */
	final HeroSkillPanel owner;
	
	private final TDBitmapButton button;
	private final SkillData levelInfo;
	private final int index;

	LevelUpClickListener(HeroSkillPanel panel,
			TDBitmapButton levelUpButton,
			SkillData skillData, int index) {
		owner = panel;
		button = levelUpButton;
		levelInfo = skillData;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		if (!button.isSoundEnabled()) {
			owner.activity5.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(owner.activity5, 60);
			button.setSoundEnabled(true);
			// Level 0 upgrades cost nothing; otherwise the cost is money times level, e.g. money
			// 100 at level 3 gives 100 + 100*2 = 300.
			int upgradCost = (levelInfo.getLevel() == 0) ? 0 : 
				(levelInfo.getMoneyValue() + levelInfo.getMoneyValue() * (levelInfo.getLevel() - 1));
			int totalMoney = owner.activity5.getProfile().getMoneyValue() - upgradCost;
			
			// A balance of exactly zero after paying is allowed.
			if (totalMoney >= 0) {
				// 技能等级+1
				AttrDatabase.updateFollowSkillAttr(
						"level", index, levelInfo.getId(), levelInfo.getLevel() + 1);
				// 所需伙伴等级+1
				AttrDatabase.updateFollowSkillAttr(
						"needLevel", index, levelInfo.getId(), levelInfo.getNeedLevel() + 1);
				// 升级后，减少相应金币
				owner.activity5.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", totalMoney));
				// 重新加载一下当前伙伴属性
				owner.hero = AttrDatabase.loadFollowSoldierAttr(index);
				// 新手引导第6步时，提示并奖励1000金币
				if (owner.activity5.getProfile().getNoviceOpeId() == 6) {
					ToastHelper.show(owner.activity5, owner.activity5.noviceTips[6], Toast.LENGTH_LONG);
					// The step moves to 7 before the 1000 bonus is added, so the bonus is paid
					// once; it is added on top of the money already reduced by this upgrade.
					owner.activity5.setProfile(AttrDatabase.updateGameAttrClamped("noviceOpeID", 7));
					owner.activity5.setProfile(AttrDatabase.updateGameAttrClamped(
							"moneyValue", owner.activity5.getProfile().getMoneyValue() + 1000));
				}
			} else  {
				// When money is short, nothing is written, but the labels and pages below are
				// still refreshed.
				ToastHelper.show(owner.activity5,
						owner.activity5.getResources().getString(R.string.unEnoughMoney), Toast.LENGTH_LONG);
			}
			// 刷新剩余完美币，总共经验值标签
			owner.moneyText.setText(new StringBuilder().append(
					owner.activity5.getProfile().getMoneyValue()).toString());
			// Both labels read the profile after any updates above, including the novice bonus.
			owner.diamondText.setText(new StringBuilder("" +
					owner.activity5.getProfile().getDiamondValue()).toString());
			// 刷新等级页面
			HeroSkillPanel.showSkillBar(owner, false,
					owner.detailPanel.getScrollX(), index);
			// The detail view is rebuilt for the same skill id and companion index, after the
			// skill bar keeps the detail panel's current horizontal scroll.
			owner.showSkillDetail(levelInfo.getId(), index);
		}
	}
}
