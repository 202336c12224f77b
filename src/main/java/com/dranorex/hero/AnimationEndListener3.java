/*
 * Animation listener that calls dismiss on its AchievementPanel once the animation ends; start and
 * repeat events do nothing.
 */
package com.dranorex.hero;

import android.view.animation.Animation;

final class AnimationEndListener3 implements Animation.AnimationListener {
	final AchievementPanel owner;

	AnimationEndListener3(AchievementPanel achievementPanel) {
		owner = achievementPanel;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.dismiss();
	}
}
