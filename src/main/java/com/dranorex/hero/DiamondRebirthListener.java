/*
 * Charges 10 diamonds for one wheel spin, picks a prize slot by a weighted random roll and starts
 * the wheel turning. It reads and writes state on the prize dialog's owner: the profile through
 * activity6, the money and diamond labels, drawState, prizeIndex and the spin helper. resetSpin
 * must be called on the helper before startLoop.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.Toast;

import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;

import java.util.Random;

final class DiamondRebirthListener implements View.OnClickListener {
	final PrizeDialog dialog;
	
	private final TDBitmapButton button;
	
	DiamondRebirthListener(PrizeDialog dialog, TDBitmapButton button) {
		this.dialog = dialog;
		this.button = button;
	}
	
	@Override
	public final void onClick(View v) {
		// While the button's isSoundEnabled returns true the tap is ignored entirely, with no
		// sound or charge.
		if (!button.isSoundEnabled()) {
			dialog.owner.activity.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(dialog.owner.activity, 60L);
			// a spin costs 10 diamonds
			if (dialog.owner.activity6.getProfile().getDiamondValue() - 10 < 0) {
				// With 9 diamonds, 9 - 10 = -1 < 0, so only the toast shows and nothing is
				// charged; exactly 10 is enough and leaves 0.
				ToastHelper.show(dialog.owner.activity, dialog.owner.activity.getResources().getString(R.string.unEnoughDiamond), Toast.LENGTH_LONG);
			} else {
				AttrDatabase.advanceAchievement(6);
				dialog.owner.drawState = 1;
				// The profile returned by updateGameAttrClamped replaces the held one, so the
				// labels set next read the reduced balance.
				dialog.owner.activity6.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", dialog.owner.activity6.getProfile().getDiamondValue() - 10));
				dialog.owner.moneyText.setText((new StringBuilder(String.valueOf(dialog.owner.activity6.getProfile().getMoneyValue()))).toString());
				dialog.owner.diamondText.setText((new StringBuilder(String.valueOf(dialog.owner.activity6.getProfile().getDiamondValue()))).toString());
				// weighted roll for the prize slot
				int roll = (new Random()).nextInt(100) + 1;
				// roll runs 1 to 100, so each branch owns a band whose width is its chance in
				// percent: 82..100 (19) gives slot 10, 66..81 (16) gives slot 3, down to 1 alone
				// giving slot 4.
				if (roll > 81) {
					dialog.owner.prizeIndex = 10;
				} else if (roll > 65) {
					dialog.owner.prizeIndex = 3;
				} else if (roll > 51) {
					dialog.owner.prizeIndex = 1;
				} else if (roll > 39) {
					dialog.owner.prizeIndex = 8;
				} else if (roll > 29) {
					dialog.owner.prizeIndex = 2;
				} else if (roll > 21) {
					dialog.owner.prizeIndex = 6;
				} else if (roll > 15) {
					dialog.owner.prizeIndex = 5;
				} else if (roll > 10) {
					dialog.owner.prizeIndex = 11;
				} else if (roll > 6) {
					dialog.owner.prizeIndex = 0;
				} else if (roll > 3) {
					dialog.owner.prizeIndex = 7;
				} else if (roll > 1) {
					dialog.owner.prizeIndex = 9;
				} else if (roll > 0) {
					dialog.owner.prizeIndex = 4;
				}
				// each slot spans 30 degrees; stop somewhere inside the chosen slot
				dialog.owner.helper.resetSpin((float)(dialog.owner.prizeIndex * 30 + 15 - 10 + (new Random()).nextInt(20)));
				// The loop starts only after the new target is set, and the dialog closes while
				// the wheel turns.
				dialog.owner.helper.startLoop();
				dialog.dismiss();
			}
		}
	}
}
