/*
 * Closes the owning HeroSkillPanel when an animation finishes. The start and repeat callbacks are
 * left empty, so only the end of the animation calls dismiss().
 */
package com.dranorex.hero;

import android.view.animation.Animation;

/**
 * 动画播放监听者
 */
final class AnimationEndListener2 implements Animation.AnimationListener {
	
	/**
	 * Outer field for accessing field
	 */
	final HeroSkillPanel owner;
	
	AnimationEndListener2(HeroSkillPanel panel) {
		this.owner = panel;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.dismiss();
	}
}
