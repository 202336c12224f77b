/*
 * End-of-stage popup for the story game. It shows the rewards for clearing the current stage and
 * offers to go on to the next stage or give up. The constructor derives money, diamonds and a
 * random equipment piece from the spawner's stage index, builds the layout and advances
 * achievements. The reward fields are package-visible so RewardRewardView can draw them and
 * GiveRebirthDialog can grant them. onClick either advances the spawner and returns the game to
 * mode 2, or opens GiveRebirthDialog.
 */
package com.dranorex.hero;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.Achievement;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.EquipmentData;
import com.dranorex.tszk.activity.wipay.mms.R;

import java.util.Random;

public final class RebirthDialog extends PopupDialog implements View.OnClickListener {
	private RelativeLayout rootLayout;

	private RelativeLayout.LayoutParams layoutParams = null;
	
	private ImageView bgImage = null;
	private ImageView passIcon = null;
	private ImageView passTitle = null;
	
	private TDBitmapButton continueButton;
	/**
	 * Package-visible so GiveRebirthDialog can clear its sound-enabled flag when the player backs
	 * out.
	 */
	TDBitmapButton giveUpButton;
	
	/**
	 * Stage index i gives (i + 1) * 100 money and i + 1 diamonds; index 9 gives 1000 and 10.
	 */
	int moneyReward = 0;
	int diamondReward = 0;
	/**
	 * Stage index divided by 5, capped at 9: index 12 gives 2, and index 60 gives 12, which is
	 * capped to 9.
	 */
	private int rarity = 0;
	EquipmentData equipment = null;
	
	StoryGameView gameView;

	public RebirthDialog(StoryGameView gameView) {
		super(gameView.activity, R.style.AlphaAnimation);
		this.gameView = gameView;
		// Not cancelable, so one of the two buttons has to be used to leave.
		setCancelable(false);
		gameView.activity.getSoundManager().playEffect(1);
		moneyReward = (gameView.getStageSpawner().getStageIndex() + 1) * 100;
		diamondReward = (gameView.getStageSpawner().getStageIndex() + 1) * 1;
		this.rarity = gameView.getStageSpawner().getStageIndex() / 5;
		if (this.rarity > 9) {
			rarity = 9;
		}
		// The first argument is a random value from 0 to 4; the result's getSort and getId later
		// pick the image shown.
		equipment = AttrDatabase.loadEquipmentAttr(new Random().nextInt(5), rarity);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rootLayout = new RelativeLayout(gameView.activity);
		rootLayout.setLayoutParams(layoutParams);
		addView(rootLayout);
		
		bgImage = new ImageView(gameView.activity);
		bgImage.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bgImage.setLayoutParams(layoutParams);
		bgImage.setImageBitmap(GameBitmaps.loadAsset(gameView.getResources(), "ui/endUI/imgEndBg.png", false));
		rootLayout.addView(bgImage);
		
		passIcon = new ImageView(gameView.activity);
		passIcon.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, bgImage.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, bgImage.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(131.0F), StageLayout.scaleDpToInt(168.0F), 0, 0);
		passIcon.setLayoutParams(layoutParams);
		passIcon.setImageBitmap(GameBitmaps.loadAsset(gameView.getResources(), "ui/endUI/imgPassIcon.png", true));
		rootLayout.addView(passIcon);
		
		RotateAnimation localRotateAnimation;
		// Spins the pass icon about its own centre once every 500 ms. It repeats without end, and
		// the linear interpolator keeps the turns from pausing between cycles.
		localRotateAnimation = new RotateAnimation(0.0F, 360.0F, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5F, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		localRotateAnimation.setDuration(500L);
		localRotateAnimation.setRepeatMode(RotateAnimation.RESTART);
		localRotateAnimation.setRepeatCount(-1);
		localRotateAnimation.setInterpolator(new LinearInterpolator());
		passIcon.startAnimation(localRotateAnimation);
		
		passTitle = new ImageView(gameView.activity);
		passTitle.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, bgImage.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, bgImage.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(131.0F), StageLayout.scaleDpToInt(168.0F), 0, 0);
		passTitle.setLayoutParams(layoutParams);
		passTitle.setImageBitmap(GameBitmaps.loadAsset(gameView.getResources(), "ui/endUI/imgPassTitle.png", true));
		rootLayout.addView(passTitle);
		
		// Draws the figures in moneyReward and diamondReward, which must already be computed at
		// this point.
		RewardRewardView rewardView = new RewardRewardView(this);
		rewardView.setId(3);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				DisplayUtil.scaleDpToInt(300.0F));
		layoutParams.addRule(RelativeLayout.RIGHT_OF, passIcon.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, passIcon.getId());
		layoutParams.setMargins(0, 0, 0, 0);
		rewardView.setLayoutParams(layoutParams);
		rootLayout.addView(rewardView);
		
		ImageView equipmentView = new ImageView(gameView.activity);
		equipmentView.setId(4);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, passIcon.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, passIcon.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(70.0F), 0, 0, StageLayout.scaleDpToInt(240.0F));
		equipmentView.setLayoutParams(layoutParams);
		// For example, getSort 2 and getId 0 load ui/equipmentUI/2/1.png.
		equipmentView.setImageBitmap(GameBitmaps.loadAsset(gameView.getResources(), "ui/equipmentUI/" + equipment.getSort() + "/" + (equipment.getId() + 1) + ".png", true));
        rootLayout.addView(equipmentView);
		
		OutlinedTextView tipView = new OutlinedTextView(gameView.activity);
		tipView.setId(5);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, passIcon.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, passIcon.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(20.0F), StageLayout.scaleDpToInt(265.0F), 0, 0);
		tipView.setLayoutParams(layoutParams);
		tipView.setTextSize(24.0F);
        tipView.setTextColor(0xffffffff);
        tipView.setText(R.string.isExitRebirthTip2);
        rootLayout.addView(tipView);
        
        continueButton = new TDBitmapButton(gameView.activity);
        continueButton.setId(6);
        layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, passIcon.getId());
		layoutParams.addRule(RelativeLayout.BELOW, passIcon.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(250.0F), 0, 0, 0);
		layoutParams.setMargins(StageLayout.scaleDpToInt(20.0F), StageLayout.scaleDpToInt(50.0F), 0, 0);
        // Continue ends up 20 scaled dp right of the icon and 50 below it; give up uses 150 and 50
        // on the same row.
        continueButton.setLayoutParams(layoutParams);
		continueButton.setMaskBitmap(GameBitmaps.loadAsset(gameView.getResources(), "ui/btContinue.png", true));
        rootLayout.addView(continueButton);
        continueButton.setOnClickListener(this);
        
        giveUpButton = new TDBitmapButton(gameView.activity);
        giveUpButton.setId(7);
        layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, passIcon.getId());
		layoutParams.addRule(RelativeLayout.BELOW, passIcon.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(100.0F), 0, 0, 0);
		layoutParams.setMargins(StageLayout.scaleDpToInt(150.0F), StageLayout.scaleDpToInt(50.0F), 0, 0);
        giveUpButton.setLayoutParams(layoutParams);
        Bitmap bitmap = GameBitmaps.loadAsset(gameView.getResources(), "ui/btGiveUp.png", true);
        giveUpButton.setMaskBitmap(bitmap);
        rootLayout.addView(giveUpButton);
        giveUpButton.setOnClickListener(this);
        
        // Advances achievement 3 once each time the dialog is created.
        AttrDatabase.advanceAchievement(3);
		Achievement rewardAchievement = AttrDatabase.loadAchievementAttr(8);
		// Achievement 8 gains one only on stage indices that are multiples of 17 (0, 17, 34, ...)
		// and only when the cycle count reaches its max value plus its receive count.
		if (gameView.getStageSpawner().getStageIndex() % 17 == 0) {
			if (gameView.getStageSpawner().getCycles() >= rewardAchievement.getMaxValue() + rewardAchievement.getReceiveCount()) {		
				AttrDatabase.updateAchievementAttr(8, "nowValue", rewardAchievement.getNowValue() + 1);
			}
		}
        
	}

	@Override
	public final void onClick(View v) {
		// Feedback plays on every tap, even while the buttons below are locked.
		gameView.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(gameView.activity, 60L);
		// Using a button sets its sound-enabled flag, which locks both buttons until
		// GiveRebirthDialog clears giveUpButton's flag.
		if (!continueButton.isSoundEnabled() && !giveUpButton.isSoundEnabled()) {			
			if (v == continueButton) {
				continueButton.setSoundEnabled(true);
				// The index is raised before getStageConfig is read, so the boss check applies to
				// the new stage.
				gameView.getStageSpawner().setStageIndex(gameView.getStageSpawner().getStageIndex() + 1);
				// The spawn countdown becomes countdown+5 for a normal level, and is reset to 1 for
				// a boss level.
				if (!gameView.getStageSpawner().getStageConfig().isBoss()) {
					gameView.getStageSpawner().setSpawnCountdown(gameView.getStageSpawner().getSpawnCountdown() + 5);
				} else {
					gameView.getStageSpawner().setSpawnCountdown(1);
				}
				// The kill target is the kills so far plus the new countdown: 40 kills and a
				// countdown of 8 give 48.
				gameView.getStageSpawner().setKillTarget(gameView.getStageSpawner().getSpawnCountdown() + gameView.getStageSpawner().getKillCount());
				// Pending money is cleared before play resumes in mode 2.
				gameView.setMoneyPending(0);
				gameView.switchMode(2);
				dismiss();
			} else if (v == giveUpButton) {
				// Locks this path while the confirmation is open; its No button unlocks it.
				giveUpButton.setSoundEnabled(true);
				(new GiveRebirthDialog(this, gameView.activity)).show();
			}
		}
	}
	
}
