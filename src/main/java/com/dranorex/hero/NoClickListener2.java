package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

/**
 * 按钮 否 的点击事件监听器。
 */
final class NoClickListener2 implements View.OnClickListener {
	final SynthesisStarter owner;
	NoClickListener2(SynthesisStarter synthesisStarter) {
		this.owner = synthesisStarter;
	}
	
	@Override
	public final void onClick(View button) {
		owner.host.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(owner.host.activity, 60L);
		owner.dismiss();
	}
}
