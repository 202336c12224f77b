/*
 * Handles Yes in the exit popup: settles the game view's money, replays a back-button press on the
 * pause dialog, then dismisses, which resumes that dialog.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.TDBitmapButton;

final class YesClickListener implements View.OnClickListener {
	final ExitRebirthDialog owner;
	private final TDBitmapButton button;

	YesClickListener(ExitRebirthDialog dialog, TDBitmapButton button) {
		this.owner = dialog;
		this.button = button;
	}

	@Override
	public final void onClick(View view) {
		// The button's sound flag doubles as a one-time guard: once set here, later clicks do
		// nothing.
		if (!button.isSoundEnabled()) {
			button.setSoundEnabled(true);
			this.owner.owner.gameView.settleMoney();

			this.owner.owner.backButton.setSoundEnabled(false);
			this.owner.owner.onClick(this.owner.owner.backButton);

			this.owner.dismiss();
		}
	}
}
