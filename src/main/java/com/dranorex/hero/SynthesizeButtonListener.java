/*
 * Handles the synthesis button. After the sound and vibration it checks, in order, the cost limit,
 * then the number of filled slots, then whether a SynthesisStarter is already open. Only when all
 * three pass does it create and show a new SynthesisStarter.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.Toast;

import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.tszk.activity.wipay.mms.R;

/**
 * 物品合成按钮点击监听器
 */
final class SynthesizeButtonListener implements View.OnClickListener {
	/** 物品合成对象 */
	final CraftScreen panel;

	SynthesizeButtonListener(CraftScreen paramCraftScreen) {
		this.panel = paramCraftScreen;
	}

	/**
	 * 点击开始合成
	 */
	@Override
	public final void onClick(View paramView) {
		// 播放声音
		panel.activity.getSoundManager().playEffect(0);

		// 震动
		VibrationHelper.vibrate(panel.activity, 60);

		// A cost of 75 or more stops synthesis with syntheticTip10 before the filled slots are
		// even counted.
		if (panel.cost>=75)
		{
			ToastHelper.show(panel.activity,
					panel.activity.getResources().getString(R.string.syntheticTip10),
					Toast.LENGTH_LONG);
		}
		else if (panel.filledCount<3) {
			// Fewer than 3 filled slots shows syntheticTip11 instead of starting synthesis.
			String str = panel.activity.getResources().getString(R.string.syntheticTip11);
			ToastHelper.show(panel.activity, str, Toast.LENGTH_LONG);
		} else if (panel.effect == null) {
			// The null check on effect keeps a second SynthesisStarter from opening while one is
			// stored on the screen.
			panel.effect = new SynthesisStarter(panel);
			panel.effect.show();
		}
	}
}
