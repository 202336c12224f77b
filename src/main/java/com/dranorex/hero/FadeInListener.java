/*
 * Ends the white fade started by a dir 3 line. It re-enables taps and calls onClick with
 * dialogueBox, which passes the view check and moves to the next line.
 */
package com.dranorex.hero;

import android.view.animation.Animation;

// 淡变效果
final class FadeInListener implements Animation.AnimationListener {
	final DialogueDialog dialog;
	FadeInListener(DialogueDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onAnimationStart(Animation animation) {
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		dialog.clickable = true;
		dialog.onClick(dialog.dialogueBox);
	}
}
