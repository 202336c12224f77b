/*
 * Handles a tap that reselects a skill. It plays sound effect 0, vibrates for 60 ms and redraws
 * the skill panel for this listener's skill, changing no data.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;
import com.dranorex.data.SkillData;

final class RefreshClickListener2 implements View.OnClickListener  {
	final HeroPanel host;
	private final SkillData info;

	RefreshClickListener2(HeroPanel host, SkillData info) {
		this.host = host;
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
		// 按键声音
		host.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(host.activity, 60);
		host.showSkillPanel(info.getId());
	}

}
