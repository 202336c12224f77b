/*
 * Closes the skill panel's level page. After the click sound and vibration, it removes levelPage
 * from rootLayout and resets it through clearLevelPage. It then returns to the detail view of the
 * skill id and companion index captured at construction.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;
import com.dranorex.data.SkillData;

/**
 * 升级界面关闭按钮的监听者
 */
final class RemoveViewClickListener implements View.OnClickListener {
	
	/**
	 * Outer field for accessing field
	 */
	final HeroSkillPanel owner;
	
	private final SkillData levelInfo;
	private final int index;
	
	RemoveViewClickListener(HeroSkillPanel panel,
			SkillData skillData, int index) {
		
		owner = panel;
		levelInfo = skillData;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		
		owner.activity5.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.activity5, 60);
		// The view leaves the layout before clearLevelPage resets the panel's levelPage reference.
		owner.rootLayout.removeView(owner.levelPage);
		HeroSkillPanel.clearLevelPage(owner);
		
		// 返回技能详细界面
		owner.showSkillDetail(levelInfo.getId(), index);
	}
}
