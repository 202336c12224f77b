/*
 * Animation listener that dismisses its owning EquipmentView when the watched animation ends;
 * start and repeat events are ignored.
 */
package com.dranorex.hero;

import android.view.animation.Animation;

/**
 * 动画结束监听器
 */
final class AnimationEndListener implements Animation.AnimationListener {

	final EquipmentView owner;

	AnimationEndListener(EquipmentView owner) {
		
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
