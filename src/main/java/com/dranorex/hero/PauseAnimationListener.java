/*
 * Finishes the pause dialog's slide-out once the back button's animation ends. If continue was
 * tapped it switches the game view to mode 2; if back was tapped it destroys the game view and
 * shows selection (5, 3). In either case it then hides both buttons and dismisses the dialog.
 */
package com.dranorex.hero;

import android.view.View;
import android.view.animation.Animation;

final class PauseAnimationListener implements Animation.AnimationListener {
	final PauseDialog owner;
	private final View clickedView;
	
	PauseAnimationListener(PauseDialog owner, View clickedView) {
		this.owner = owner;
		this.clickedView = clickedView;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		if (clickedView == owner.continueButton) {
			owner.gameView.switchMode(2);
		} else if (clickedView == owner.backButton) {
			owner.gameView.destroy();
			owner.gameView.activity.showSelection(5, 3);
		}
		owner.continueButton.setVisibility(View.GONE);
		owner.backButton.setVisibility(View.GONE);
		owner.dismiss();
	}
	
	@Override
	public final void onAnimationRepeat(Animation arg0) {
	}
	
	@Override
	public final void onAnimationStart(Animation arg0) {
	}
}
