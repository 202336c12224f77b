/*
 * Selects an equipment slot type. Tapping the slot already selected does nothing. Otherwise the
 * owner's selectedType changes, its items are rebuilt from the start, and the new slot's layout
 * begins spinning.
 */
package com.dranorex.hero;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.dranorex.control.VibrationHelper;

/**
 * 选中事件
 */
final class SelectSlotListener implements View.OnClickListener {

	final EquipmentView owner;
	
	private final int slot;

	SelectSlotListener(EquipmentView owner, int slot) {

		this.owner = owner;
		this.slot = slot;
	}

	public void onClick(View v) {
		owner.activity3.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.activity3, 60);

		// The comparison makes a repeated tap on the current slot a no-op.
		if (owner.selectedType != slot) {
			owner.selectedType = slot;
			owner.refreshItems(true, 0);

			// 旋转动画
			owner.rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			owner.rotateAnimation.setRepeatCount(Animation.INFINITE);
			owner.rotateAnimation.setDuration(1000);
			// 旋转
			LinearInterpolator lin = new LinearInterpolator();
			owner.rotateAnimation.setInterpolator(lin);
			// slotLayouts is indexed by selectedType, so slot must be a valid index.
			owner.slotLayouts[owner.selectedType].startAnimation(owner.rotateAnimation);
		}
	}
}
