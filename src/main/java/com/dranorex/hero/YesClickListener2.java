/*
 * Handles the Yes button of the synthesis dialog. If the profile has enough diamonds, it charges
 * the current upgrade cost, raises the success chance by 5 and advances to the next price;
 * otherwise it shows a not-enough-diamonds toast. The dialog is dismissed in both cases.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.TDBitmapButton;
import com.dranorex.data.AttrDatabase;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.tszk.activity.wipay.mms.R;

/**
 * 按钮 是 的点击事件监听器。
 */
final class YesClickListener2 implements View.OnClickListener {
	final SynthesisStarter owner;
	private final TDBitmapButton button;
	
	YesClickListener2(SynthesisStarter synthesisStarter, TDBitmapButton _button) {
		this.owner = synthesisStarter;
		button = _button;
	}
	
	@Override
	public final void onClick(View arg0) {
		// The button's sound flag serves as a once-only guard: it is set after a successful
		// purchase, so later clicks do nothing.
		if (!button.isSoundEnabled()) {
			owner.host.activity.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(owner.host.activity, 60L);
			// This is the balance after paying. For example, 120 diamonds minus a cost of 50
			// leaves 70, so the purchase proceeds; 40 minus 50 gives -10, so the toast is shown.
			final int dimondValue = owner.host.activity.getProfile().getDiamondValue() - owner.host.upgradeCosts[owner.host.upgradeCount];
			if (dimondValue >= 0) {
				button.setSoundEnabled(true);
				owner.host.upgradeCount++;
				// cost is the success percentage used by SynthesisTimer, so each purchase adds 5
				// percentage points.
				owner.host.cost += 5;
				owner.host.tipText.setText(owner.host.activity.getResources().getString(R.string.syntheticTip5, owner.host.cost));
				owner.host.activity.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", dimondValue));
				owner.host.goldText.setText(new StringBuilder(String.valueOf(owner.host.activity.getProfile().getMoneyValue())).toString());
				owner.host.diamondText.setText(new StringBuilder(String.valueOf(owner.host.activity.getProfile().getDiamondValue())).toString());
			} else {
				ToastHelper.show(owner.host.activity, owner.host.activity.getResources().getString(R.string.unEnoughDiamond),
						1);
			}
			owner.dismiss();
		}
	}
}
