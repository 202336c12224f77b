/*
 * Pause overlay for the story game: a dimmed full-screen layer with a continue button above centre
 * and a back button below it. A tap plays feedback and then either opens an exit confirmation
 * (back, in game mode 2, with none open) or locks both buttons and slides them off screen.
 * PauseAnimationListener acts once the slide ends. confirmDialog records whether a confirmation is
 * open, and resumeFromExit clears it. Dismissing the dialog goes through PauseConfirmCallback to
 * the continue path.
 */
package com.dranorex.hero;

import android.graphics.Color;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.VibrationHelper;

public final class PauseDialog extends PopupDialog implements View.OnClickListener {
	private RelativeLayout rootLayout = null;
	private RelativeLayout.LayoutParams layoutParams = null;
	/**
	 * Non-null from the moment an exit confirmation is created until resumeFromExit clears it.
	 */
	ExitRebirthDialog confirmDialog = null;
	
	StoryGameView gameView;
	TDBitmapButton continueButton;
	TDBitmapButton backButton;
	
	public PauseDialog(StoryGameView gameView) {
		super(gameView.activity);
		this.gameView = gameView;
		setCancelable(true);
		rootLayout = new RelativeLayout(gameView.activity);
		ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootParams);
		addView(rootLayout);
		rootLayout.setBackgroundColor(0x99000000);
		continueButton = new TDBitmapButton(gameView.activity);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Half the screen height less 130 scaled dp puts the button's top edge 130 scaled dp above
		// the middle; the back button's bottom margin mirrors this below.
		layoutParams.setMargins(0, StageLayout.screenHeight / 2 - StageLayout.scaleDpToInt(130.0F), 0, 0);
		continueButton.setLayoutParams(layoutParams);
		Bitmap bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/pauseUI/btContinue.png", true);
		continueButton.setMaskBitmap(bitmap);
		rootLayout.addView(continueButton);
		continueButton.setOnClickListener(this);
		backButton = new TDBitmapButton(gameView.activity);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(0, 0, 0, StageLayout.screenHeight / 2 - StageLayout.scaleDpToInt(130.0F));
		backButton.setLayoutParams(layoutParams);
		Bitmap bitmap1 = GameBitmaps.loadAsset(gameView.getResources(), "ui/pauseUI/btBack.png", true);
		backButton.setMaskBitmap(bitmap1);
		rootLayout.addView(backButton);
		backButton.setOnClickListener(this);
		
		setDismissListener(new PauseConfirmCallback(this));
		
	}

	@Override
	public final void onClick(View v) {
		// Both flags are set once a slide starts, so any later tap, including the one sent on
		// dismiss, is ignored.
		if (!continueButton.isSoundEnabled() && !backButton.isSoundEnabled()) {
			gameView.activity.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(gameView.activity, 60L);
			
			// confirmDialog stays set while the confirm is open, so the back tap that its Yes button
			// drives takes the slide-out path; resumeFromExit clears it when the confirm closes.
			if (v == backButton && gameView.activity.getGameMode() == 2 && confirmDialog == null) {
				confirmDialog = new ExitRebirthDialog(this);
				confirmDialog.show();
			} else if (v == continueButton || v == backButton) {
				continueButton.setSoundEnabled(true);
				backButton.setSoundEnabled(true);
				rootLayout.setBackgroundColor(Color.TRANSPARENT);
				TranslateAnimation anim;
				
				// slide the buttons out to the top and bottom edges
				anim = new TranslateAnimation(0, 0, 0, -(StageLayout.screenHeight/2 - StageLayout.scaleDpToInt(30.0F)));
				anim.setDuration(500);
				continueButton.startAnimation(anim);
				anim = new TranslateAnimation(0, 0, 0, StageLayout.screenHeight/2 - StageLayout.scaleDpToInt(30.0F));
				anim.setDuration(500);
				backButton.startAnimation(anim);
				
				// The listener sits on the back button's animation alone; both last 500 ms, so its
				// end marks the end of both, and v tells it which button was tapped.
				anim.setAnimationListener(new PauseAnimationListener(this, v));
			}
		}
	}
	
	// Called whenever the exit confirm closes; the next back tap asks again.
	static void resumeFromExit(PauseDialog dialog) {
		dialog.confirmDialog = null;
	}
	
}
