/*
 * Shows a stage's lose screen as a popup over the StoryGameView. It has a top bar with the
 * profile's gold and gems, a spinning icon, a title and message over a centered background, and
 * buttons to resurrect, rebirth or go back, open the store, or close. The constructor builds the
 * whole view tree and starts its animations, and onClick then routes each press by which view was
 * hit. Game mode 2 changes the message text, keeps the resurrect button out of the layout and
 * gives the rebirth button a back picture.
 */
package com.dranorex.hero;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;

public final class ResultDialog extends PopupDialog implements View.OnClickListener {
	StoryGameView gameView;

	/**
	 * Reused as a scratch variable: a fresh LayoutParams is created for each child before its
	 * rules are added, so no two views share one set of rules.
	 */
	private LayoutParams layoutParams = null;
	RelativeLayout rootLayout;
	private RelativeLayout messageLayer = null;
	OutlinedTextView goldLabel = null;
	OutlinedTextView gemLabel = null;

	private ImageView backgroundImage = null;

	ImageView loseIcon = null;
	private ImageView loseTitle = null;

	/**
	 * onClick sends this handler message 0 when the store is opened.
	 */
	public Handler handler = new ResultAnimHandler(this);

	OutlinedTextView loseMessage;

	TDBitmapButton rebirthButton;
	TDBitmapButton resurrectButton;
	TDBitmapButton storeButton;
	TDBitmapButton closeButton;

	public ResultDialog(StoryGameView gameView) {
		super(gameView.activity, R.style.AlphaAnimation);
		this.gameView = gameView;

		// Marked non-cancelable, so the dialog is meant to close through the click handlers below
		// rather than by being canceled.
		setCancelable(false);
		gameView.activity.getSoundManager().playEffect(2);

		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout = new RelativeLayout(gameView.activity);
		rootLayout.setLayoutParams(layoutParams);
		addView(rootLayout);

		//Top Show Info Money and Gem
		messageLayer = new RelativeLayout(gameView.activity);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		messageLayer.setLayoutParams(layoutParams);
		rootLayout.addView(messageLayer);
		// The whole top bar is clickable, and onClick treats a press on it the same as a press on
		// the store button.
		messageLayer.setOnClickListener(this);

		ImageView messageImage = new ImageView(gameView.activity);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		messageImage.setLayoutParams(layoutParams);
		
		// Slides the top bar down over 500 ms, from 64 scaled dp above its place to its resting
		// spot.
		TranslateAnimation top = new TranslateAnimation(0, 0, -StageLayout.scaleDp(64), 0);
	    top.setDuration(500);
	    messageLayer.startAnimation(top);

		Bitmap bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/imgTopMsg.png", true);
		messageImage.setImageBitmap(bitmap);
		messageLayer.addView(messageImage);

		goldLabel = new OutlinedTextView(gameView.activity);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The gold and gem numbers sit 80 and 340 scaled dp from the bar's left edge, both
		// vertically centered over the bar picture.
		layoutParams.setMargins(StageLayout.scaleDpToInt(80), 0, 0, 0);
		goldLabel.setLayoutParams(layoutParams);
		goldLabel.setTextSize(28);
		goldLabel.setTextColor(Color.WHITE);
		// The gold and gem values are read once, when the dialog is built.
		goldLabel.setText(gameView.activity.getProfile().getMoneyValue() + "");
		messageLayer.addView(goldLabel);

		gemLabel = new OutlinedTextView(gameView.activity);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.setMargins(StageLayout.scaleDpToInt(340), 0, 0, 0);
		gemLabel.setLayoutParams(layoutParams);
		gemLabel.setTextSize(28);
		gemLabel.setTextColor(Color.WHITE);
		gemLabel.setText(gameView.activity.getProfile().getDiamondValue() + "");
		messageLayer.addView(gemLabel);

		//CenterLabel
		backgroundImage = new ImageView(gameView.activity);
		// These ids let the views below place themselves relative to the background with
		// ALIGN_LEFT and ALIGN_TOP.
		backgroundImage.setId(1);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backgroundImage.setLayoutParams(layoutParams);

		bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/endUI/imgEndBg.png", false);
		backgroundImage.setImageBitmap(bitmap);
		rootLayout.addView(backgroundImage);
		
		loseIcon = new ImageView(gameView.activity);
		loseIcon.setId(2);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, backgroundImage.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, backgroundImage.getId());
		// Offset 131 by 168 scaled dp from the background's top-left corner; the title below uses
		// the same offset, so the two pictures overlap.
		layoutParams.setMargins(StageLayout.scaleDpToInt(131), StageLayout.scaleDpToInt(168), 0, 0);
		loseIcon.setLayoutParams(layoutParams);
		bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/endUI/imgLoseIcon.png", true);
		loseIcon.setImageBitmap(bitmap);
		rootLayout.addView(loseIcon);
		
		// Turns a full circle about its own center every 500 ms, forever; the linear interpolator
		// keeps the speed even, so each restart shows no easing.
		RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(500);
		rotateAnim.setRepeatMode(Animation.RESTART);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		rotateAnim.setInterpolator(new LinearInterpolator());
		loseIcon.startAnimation(rotateAnim);
		
		loseTitle = new ImageView(gameView.activity);
		loseTitle.setId(2);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, backgroundImage.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, backgroundImage.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(131), StageLayout.scaleDpToInt(168), 0, 0);
		loseTitle.setLayoutParams(layoutParams);
		bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/endUI/imgLoseTitle.png", true);
		loseTitle.setImageBitmap(bitmap);
		rootLayout.addView(loseTitle);
		
		loseMessage = new OutlinedTextView(gameView.activity);
		loseMessage.setId(3);
		// A 250 dp wide text block to the right of the title and 40 dp lower, with its text
		// centered.
		layoutParams = new LayoutParams(StageLayout.scaleDpToInt(250), LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, loseTitle.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, loseTitle.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(10), StageLayout.scaleDpToInt(40), 0, 0);
		loseMessage.setLayoutParams(layoutParams);
		loseMessage.setGravity(Gravity.CENTER);
		loseMessage.setTextColor(Color.WHITE);
		loseMessage.setTextSize(24);
		
		if (gameView.activity.getGameMode() == 2) {
			loseMessage.setText(R.string.loseMsg1);
		} else {
			loseMessage.setText(R.string.loseMsg0);
		}
		rootLayout.addView(loseMessage);
		
		// Created in every mode because the guard in onClick reads its sound flag. In mode 2 it is
		// never added to the layout and gets no listener, so it cannot be the clicked view.
		resurrectButton = new TDBitmapButton(gameView.activity);
		if (gameView.activity.getGameMode() != 2) {
			resurrectButton.setId(5);
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT, loseMessage.getId());
			layoutParams.addRule(RelativeLayout.BELOW, loseMessage.getId());
			// Resurrect sits 20 dp and rebirth 150 dp from the message's left edge, both 50 dp
			// below it, so the two appear side by side.
			layoutParams.setMargins(StageLayout.scaleDpToInt(20), StageLayout.scaleDpToInt(50), 0, 0);
			resurrectButton.setLayoutParams(layoutParams);
			bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/btResurrection.png", true);
			resurrectButton.setMaskBitmap(bitmap);
			rootLayout.addView(resurrectButton);
			resurrectButton.setOnClickListener(this);
		}
		
		rebirthButton = new TDBitmapButton(gameView.activity);
		rebirthButton.setId(6);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, loseMessage.getId());
		layoutParams.addRule(RelativeLayout.BELOW, loseMessage.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(150), StageLayout.scaleDpToInt(50), 0, 0);
		rebirthButton.setLayoutParams(layoutParams);
		// In mode 2 this button shows a back picture, and onClick makes it behave like close.
		if (gameView.activity.getGameMode() == 2) {
			bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/endUI/btBack.png", true);
		} else {
			bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/btRebirth.png", true);
		}
		rebirthButton.setMaskBitmap(bitmap);
		rootLayout.addView(rebirthButton);
		rebirthButton.setOnClickListener(this);
		
		storeButton = new TDBitmapButton(gameView.activity);
		storeButton.setId(7);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the top-right corner of the dialog, 10 dp in from each edge.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(10), StageLayout.scaleDpToInt(10), 0);
		storeButton.setLayoutParams(layoutParams);
		bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/stageUI/btStore.png", true);
		storeButton.setMaskBitmap(bitmap);
		rootLayout.addView(storeButton);
		storeButton.setOnClickListener(this);

		// Pulses between 80% and full size about its own center: 300 ms to grow and 300 ms back,
		// repeating forever.
		ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(300);
		scaleAnim.setRepeatMode(Animation.REVERSE);
		scaleAnim.setRepeatCount(Animation.INFINITE);
		storeButton.startAnimation(scaleAnim);
		
		closeButton = new TDBitmapButton(gameView.activity);
		closeButton.setId(8);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Placed to the right of the message and above it.
		layoutParams.addRule(RelativeLayout.RIGHT_OF, loseMessage.getId());
		layoutParams.addRule(RelativeLayout.ABOVE, loseMessage.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(20), StageLayout.scaleDpToInt(20), 0, 0);
		closeButton.setLayoutParams(layoutParams);
		bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/storeUI/btClose.png", true);
		closeButton.setMaskBitmap(bitmap);
		rootLayout.addView(closeButton);
		closeButton.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View view) {
		// Every click gets sound and vibration feedback, even one the guard below then ignores.
		gameView.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(gameView.activity, 60);
		
		// A click is acted on only while none of these three buttons reports its sound flag as
		// enabled. The resurrect and store branches set that flag on their own button. The close
		// button is not part of this check.
		if (!resurrectButton.isSoundEnabled() && !rebirthButton.isSoundEnabled() && !storeButton.isSoundEnabled()) {
			if (view == resurrectButton) {
				// When the profile check passes, the hero is revived in place: its stats are
				// reloaded from AttrDatabase, its state is reset to 0, the game view switches to
				// mode 2 and the dialog closes. Otherwise a StoreItemDialog opens and this dialog
				// stays up.
				if (gameView.activity.getProfile().isUnResurrection()) {
					GameBitmaps.recycleStoreResources();
					resurrectButton.setSoundEnabled(true);
					gameView.getMainBubble().setStats(AttrDatabase.loadHeroAttr());
					gameView.getMainBubble().setState(0);
					gameView.switchMode(2);
					dismiss();
				} else {
					new StoreItemDialog(gameView.activity, null, 5, 1).show();
				}
			} else if (view == rebirthButton) {
				// Outside mode 2, rebirth moves the activity into mode 2 at sub-stage 0 and then
				// shows selection 5, 5. In mode 2 it shows selection 5, 3, the same as close.
				GameBitmaps.recycleStoreResources();
				if (gameView.activity.getGameMode() == 2) {
					gameView.activity.showSelection(5, 3);
				} else {
					gameView.activity.setGameMode(2);
					gameView.activity.setSubStage(0);
					gameView.activity.showSelection(5, 5);
				}
				dismiss();
			} else if (view == storeButton || view == messageLayer) {
				// Opening the store leaves this dialog showing; it signals its own handler with 0
				// and the activity's handler with 26.
				storeButton.setSoundEnabled(true);
				handler.sendEmptyMessage(0);
				gameView.activity.messageHandler.sendEmptyMessage(26);
			} else if (view == closeButton) {
				gameView.activity.showSelection(5, 3);
				dismiss();
			}
		}
	}

}
