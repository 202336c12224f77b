/*
 * Stage-cleared popup that records progress as soon as it is constructed. The constructor plays
 * the clear sound and builds a background with a spinning pass icon, a title, a statistics view
 * and a back button. It also updates saved data: in mode 0 it may unlock the next stage and checks
 * completion achievements, in mode 1 it queues a RandomCardTask on the message handler, and in
 * every mode it may raise the stored difficulty of the cleared stage. The popup cannot be
 * cancelled; BackClickListener is its only exit.
 */
package com.dranorex.hero;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.StageData;
import com.dranorex.tszk.activity.wipay.mms.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 关卡结束界面
 */
public final class StageEndView extends PopupDialog {

	/**
	 * Game view that opened this popup; BackClickListener destroys it when leaving.
	 */
	StoryGameView host;
	private RelativeLayout.LayoutParams layoutParams = null;
	private RelativeLayout layout;
	private ImageView bgView = null;
	private ImageView passIconView = null;
	private ImageView passTitleView = null;

	/**
	 * 各计数单位
	 */
	int countA = 0;
	int countB = 0;
	int countC = 0;
	private int countD = 0;

	/**
	 * 将要获取的卡片集合
	 */
	CopyOnWriteArrayList cards = new CopyOnWriteArrayList();
	
	public StageEndView(StoryGameView host) {
		super(host.activity, R.style.AlphaAnimation);
		this.host = host;
		
		// Not cancelable, so the back key cannot close it; leaving has to go through the back
		// button, which also tears down the host.
		this.setCancelable(false);
		host.activity.getSoundManager().playEffect(1);
		
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.FILL_PARENT,
			 RelativeLayout.LayoutParams.FILL_PARENT);
		this.layout = new RelativeLayout(host.activity);
		this.layout.setLayoutParams(this.layoutParams);
		
		/*添加覆盖布局到容器*/
		this.addView(this.layout);
		
		/*创建背景图片*/
		this.bgView = new ImageView(host.activity);
		this.bgView.setId(1);

		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.bgView.setLayoutParams(this.layoutParams);

		this.bgView.setImageBitmap(GameBitmaps.loadAsset(
				host.getResources(), "ui/endUI/imgEndBg.png", false));
		this.layout.addView(this.bgView);

		/*创建关卡完成Icon*/
		this.passIconView = new ImageView(host.activity);
		this.passIconView.setId(2);
		
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.addRule(RelativeLayout.ALIGN_LEFT, this.bgView.getId());
		this.layoutParams.addRule(RelativeLayout.ALIGN_TOP, this.bgView.getId());
		this.layoutParams.setMargins(StageLayout.scaleDpToInt(131.0f), StageLayout.scaleDpToInt(168.0f), 0, 0);
		this.passIconView.setLayoutParams(this.layoutParams);

		this.passIconView.setImageBitmap(GameBitmaps.loadAsset(
				host.getResources(), "ui/endUI/imgPassIcon.png", true));
		this.layout.addView(this.passIconView);

		// One full turn about the icon's center every 500 ms, repeated without end at constant
		// speed.
		RotateAnimation anim = new RotateAnimation(0f, +360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		anim.setDuration(500);

		anim.setRepeatMode(Animation.RESTART);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setInterpolator(new LinearInterpolator());
		this.passIconView.startAnimation(anim);
		
		/*创建标题*/
		this.passTitleView = new ImageView(host.activity);
		this.passTitleView.setId(2);
		
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.addRule(RelativeLayout.ALIGN_LEFT, this.bgView.getId());
		this.layoutParams.addRule(RelativeLayout.ALIGN_TOP, this.bgView.getId());
		this.layoutParams.setMargins(StageLayout.scaleDpToInt(131.0f), StageLayout.scaleDpToInt(168.0f), 0, 0);
		this.passTitleView.setLayoutParams(this.layoutParams);

		this.passTitleView.setImageBitmap(GameBitmaps.loadAsset(
				host.getResources(), "ui/endUI/imgPassTitle.png", true));
		this.layout.addView(this.passTitleView);
		
		/*创建统计信息*/
		CounterView countView = new CounterView(this);
		countView.setId(3);
		
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.addRule(RelativeLayout.RIGHT_OF, this.passTitleView.getId());
		this.layoutParams.addRule(RelativeLayout.ALIGN_TOP, this.passTitleView.getId());
		this.layoutParams.setMargins(0, DisplayUtil.scaleDpToInt(30.0f), 0, 0);
		countView.setLayoutParams(this.layoutParams);
		
		this.layout.addView(countView);
		
		/*修改关卡内容*/
		if (host.activity.getGameMode() == 0) {

			// Unlocks the next stage only when the cleared stage is at or past the saved stageId
			// and stage + 1 is below 21. With stageId 5 and stage 5, 0 < 1 and 6 < 21, so stageId
			// becomes 6; replaying stage 3 gives 2 and changes nothing.
			if (host.activity.getProfile().getStageId()
					- host.activity.getStage() < 1) {					
				if (host.activity.getStage() + 1 < 21) {
					host.activity.setProfile(AttrDatabase.updateGameAttrClamped("stageId", host.activity.getProfile().getStageId() + 1));				}
			}
			
			/*处理成就*/
			for (int i = 0; i < 3; i++) {
				//统计每个难度下通关的关卡数
				int count = 0;
				//遍历20关
				for (int j = 0; j < 20; j++) {
					//获取关卡数据
					StageData data = AttrDatabase.loadStageAttr(0, j, false);
					// A stage counts for tier i when its stored difficulty is above i.
					if (data.getDifficulty() > i) {
						count++;
					}
				}
				// All 20 stages above tier i advance achievement 21 + i; if every stage has
				// difficulty 2, tiers 0 and 1 both reach 20, so achievements 21 and 22 advance.
				if (count == 20) {
					
					AttrDatabase.advanceAchievement(21 + i);
				}
			}
		} else if (host.activity.getGameMode() == 1) {
			//获取随机卡片（交给消息处理器执行）
			host.activity.messageHandler.post(new RandomCardTask(this));
		}

		//修改关卡难度，只能向上增加
		StageData stageData = AttrDatabase.loadStageAttr(host.activity.getGameMode(), host.activity.getStage(), false);
		// Difficulty only rises and never past 3: sub-stage 1 over stored 1 writes 2, stored 3 is
		// left alone, and sub-stage 3 is skipped because 4 is not below 4.
		if (host.activity.getSubStage() + 1 < 4
				&& host.activity.getSubStage() + 1 > stageData.getDifficulty())
		{
			AttrDatabase.updateStageAttr(host.activity.getGameMode(), host.activity.getStage(), "difficulty", host.activity.getSubStage() + 1);
		}
		
		/*创建返回按钮*/
		TDBitmapButton backButton = new TDBitmapButton(host.activity);
		backButton.setId(6);
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Back button sits below and right of the pass icon, inset 100 from the left.
		this.layoutParams.addRule(RelativeLayout.RIGHT_OF, this.passIconView.getId());
		this.layoutParams.addRule(RelativeLayout.BELOW, this.passIconView.getId());
		this.layoutParams.setMargins(StageLayout.scaleDpToInt(100.0f), 0, 0, 0);
		backButton.setLayoutParams(this.layoutParams);
		backButton.setMaskBitmap(GameBitmaps.loadAsset(
				host.getResources(), "ui/endUI/btBack.png", true));	
		this.layout.addView(backButton);
		// The listener dismisses this popup after destroying the host and opening the selection
		// screen.
		backButton.setOnClickListener(new BackClickListener(this));
	}
}
