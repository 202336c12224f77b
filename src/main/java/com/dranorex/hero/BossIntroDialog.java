/*
 * Builds a non-cancelable full-screen intro for a stage boss. It picks the boss index and stacks
 * three views: a stretched background, the boss portrait at bottom right and the boss name at
 * bottom left. The portrait slides in from off-screen left and the name from off-screen right,
 * each over 800 ms. When the name slide ends, DelayedStartListener waits 3 s and runs
 * DelayedRunnable, which either shows the boss's dialogue chapter or switches the game to mode 2,
 * then dismisses this dialog. bossIndex and game are package-visible so that chain can read them.
 */
package com.dranorex.hero;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PopupDialog;
import com.dranorex.tszk.activity.wipay.mms.R;

public final class BossIntroDialog extends PopupDialog {
	// CG图层布局参数
	private LayoutParams layoutParams = null;
	private RelativeLayout introLayout;
	private ImageView backgroundView = null;
	private ImageView actorView = null;
	private ImageView bossNameView = null;
	/**
	 * Picks both asset names and, in DelayedRunnable, the dialogue chapter bossIndex*3+2.
	 */
	int bossIndex = 0;
	StoryGameView game;
	/**
	 * 启动动画的构造函数
	 * 
	 * @param game
	 */
	public BossIntroDialog(StoryGameView game) {
		super(game.activity, R.style.AlphaAnimation);
		this.game = game;
		// The back key cannot close the intro; it ends only through the delayed runnable's
		// dismiss.
		setCancelable(false);
		//找出Boss
		if(game.activity.getGameMode()==2){
			// In game mode 2 the boss comes from the spawner's stage config; otherwise the first
			// entry of the stage's boss type list is used, so that list must not be empty.
			bossIndex = game.getStageSpawner().getStageConfig().getBossEnemyType();
		}else{
			bossIndex = (Integer)game.getStageData().getBossTypes().get(0);
		}
		// ------布局参数------
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		introLayout = new RelativeLayout(game.activity);
		introLayout.setLayoutParams(layoutParams);
		addView(introLayout);
		// 图4框背景
		backgroundView = new ImageView(game.activity);
		// Id 1 is the anchor that the portrait and name align to.
		backgroundView.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backgroundView.setLayoutParams(layoutParams);
		backgroundView.setScaleType(ScaleType.FIT_XY);
		backgroundView.setImageBitmap(GameBitmaps.loadAsset(game.getResources(), "ui/dialogueUI/imgBg.png", false));
		introLayout.addView(backgroundView);
		// 显示Boss形象
		actorView = new ImageView(game.activity);
		actorView.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT,
				backgroundView.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				backgroundView.getId());
		actorView.setLayoutParams(layoutParams);
		// Portrait assets are offset by 7 from the boss index, e.g. bossIndex 2 loads
		// imgActor9.png.
		actorView.setImageBitmap(GameBitmaps.loadAsset(game.getResources(),
				"ui/dialogueUI/imgActor" + (bossIndex+7) + ".png", true));
		introLayout.addView(actorView);
		// CG角色动画
		AnimationSet animationSet = new AnimationSet(game.activity, null);
		// 角色转身
		ScaleAnimation anim = new ScaleAnimation(1f, -1f, 1f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// The -1 x scale about the view centre mirrors the portrait horizontally.
		animationSet.addAnimation(anim);
		// 角色前进
		TranslateAnimation transAnim = new TranslateAnimation(
				Animation.ABSOLUTE, -StageLayout.screenWidth,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		transAnim.setDuration(800);
		animationSet.addAnimation(transAnim);
		// Keeps the set's end transform, so the portrait stays mirrored and in place after the
		// slide.
		animationSet.setFillAfter(true);
		actorView.startAnimation(animationSet);
		//显示Boss名字
		bossNameView = new ImageView(game.activity);
		bossNameView.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT,
				backgroundView.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				backgroundView.getId());
		bossNameView.setLayoutParams(layoutParams);
		bossNameView.setImageBitmap(GameBitmaps.loadAsset(game.getResources(),
				"ui/dialogueUI/imgBossName" + bossIndex + ".png", true));
		introLayout.addView(bossNameView);
		// 名字进入界面
		transAnim = new TranslateAnimation(
				Animation.ABSOLUTE, StageLayout.screenWidth,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		transAnim.setDuration(800);
		// The end of the name slide starts the 3-second wait that closes the intro.
		transAnim.setAnimationListener(new DelayedStartListener(this));
		bossNameView.setAnimation(transAnim);
	}
}
