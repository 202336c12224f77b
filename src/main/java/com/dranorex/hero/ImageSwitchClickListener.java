/*
 * Switches the skill panel to the companion at the stored position. After the click feedback, it
 * removes and clears the current skill page and loads that companion's attributes into owner.hero.
 * It then rebuilds the level page and skill bar, and slides the companion's image in from the left
 * over 500 ms.
 */
package com.dranorex.hero;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;

/**
 * 切换伙伴的点击监听者
 */
final class ImageSwitchClickListener implements View.OnClickListener {
	
	/**
	 * Outer field for accessing field
	 */
	final HeroSkillPanel owner;
	
	private final int position;
	
	ImageSwitchClickListener(HeroSkillPanel panel, int position) {
		owner = panel;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		owner.activity5.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.activity5, 60);
		// The page view leaves rootLayout before clearSkillPage resets the panel's reference to
		// it.
		owner.rootLayout.removeView(owner.skillPage);
		
		HeroSkillPanel.clearSkillPage(owner);

		// owner.hero is replaced before the level page and skill bar below are rebuilt.
		owner.hero = AttrDatabase.loadFollowSoldierAttr(position);
		owner.showLevelPage(position);
		HeroSkillPanel.showSkillBar(owner, true, 0, position);
		// 显示该伙伴的形象
		owner.bannerImage.setImageBitmap(GameBitmaps.followActorImages[position]);
		// The banner starts a scaled 448 to the left of its resting place and moves back to offset
		// 0.
		TranslateAnimation animation = new TranslateAnimation(
				-StageLayout.scaleDpToInt(448.0f), 0, 0, 0);
		animation.setDuration(500);
		owner.bannerImage.startAnimation(animation);
	}
}
