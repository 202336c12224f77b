package com.dranorex.hero;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.ToastHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.DialogueLine;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DialogueDialog extends PopupDialog implements
		View.OnClickListener {
	/**
	 * As a 4x5 ColorMatrix this sets red, green and blue to 0 and keeps alpha, so the portrait
	 * turns solid black inside its outline.
	 */
	private static final float[] colorMatrix = {
			0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 
			0, 0, 0, 1, 0 };
	
	// CG图层布局参数
	private LayoutParams layoutParams = null;
	private ImageView backgroundView = null;
	private ImageView actorView = null;
	private OutlinedTextView nameView = null;

	// 剧情列表
	private CopyOnWriteArrayList lines = new CopyOnWriteArrayList();
	/**
	 * Index of the line on screen; it starts at 0 and only grows, up to lines.size() - 1.
	 */
	private int index = 0;// 剧情行ID
	private TSZDActivity activity17;
	private int chapter = -1;
	private int parentId = -1;
	/**
	 * Cleared while a fade runs so that taps are ignored; FadeInListener sets it back.
	 */
	boolean clickable = true;
	private boolean fadingIn = false;
	/**
	 * Set once the last line is passed, so later taps cannot run the end logic twice.
	 */
	private boolean finished = false;
	RelativeLayout dialogueBox;
	/**
	 * Holds a freshly loaded portrait until it is wrapped in a drawable; reset to null once used.
	 */
	private Bitmap pendingBitmap = null;
	/**
	 * 播放剧情的构造函数
	 * 
	 * @param activity
	 */
	public DialogueDialog(TSZDActivity activity, int chapterID, int _parentId) {
		super(activity, R.style.AlphaAnimation);
		this.activity17 = activity;
		chapter = chapterID;
		parentId = _parentId;
		setCancelable(false);
		// ------获取框架动画对象------
		if (parentId == 14
				&& activity.craftPanel != null) {
			// Only the first matching parent gets message 0, and the same parentId later picks
			// which screen gets message 1. An unknown id, or a null screen, sends nothing.
			activity.craftPanel.handler.sendEmptyMessage(0);
		} else if (parentId == 18
				&& activity.luckyDrawView != null) {
			activity.luckyDrawView.handler.sendEmptyMessage(0);
		} else if (parentId == 15
				&& activity.heroPanel != null) {
			activity.heroPanel.handler.sendEmptyMessage(0);
		} else if (parentId == 16
				&& activity.heroSkillPanel != null) {
			activity.heroSkillPanel.handler.sendEmptyMessage(0);
		} else if (parentId == 17
				&& activity.equipmentView != null) {
			activity.equipmentView.handler.sendEmptyMessage(0);
		} else if (parentId == 22
				&& activity.craftScreen != null) {
			activity.craftScreen.handler.sendEmptyMessage(0);
		} else if (parentId == 23
				&& activity.rewardView != null) {
			activity.rewardView.handler.sendEmptyMessage(0);
		}

		// ------背景图和角色------
		lines = AttrDatabase.loadDialogueList(chapter);

		layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		dialogueBox = new RelativeLayout(activity);
		dialogueBox.setLayoutParams(layoutParams);
		if (chapter==22
				||chapter==23||chapter==24) {
			// For chapters 22 to 24 the whole box gets a faint white tint (alpha 0x33 out of
			// 0xff).
			dialogueBox.setBackgroundColor(0x33ffffff);
		}
		addView(dialogueBox);
		// 图4框背景
		backgroundView = new ImageView(activity);
		backgroundView.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backgroundView.setLayoutParams(layoutParams);
		backgroundView.setScaleType(ScaleType.FIT_XY);
		backgroundView.setImageBitmap(GameBitmaps.loadAsset(activity.getResources(), "ui/dialogueUI/imgBg.png", false));
		dialogueBox.addView(backgroundView);
		// Taps anywhere on the box advance the dialogue; onClick rejects every other view.
		dialogueBox.setOnClickListener(this);

		// 显示第一行
		showLine(index);

	}

	@SuppressWarnings("deprecation")
    private void showLine(int newIndex) {
		// lines.get throws if the chapter loaded no lines, so each chapter used must have at least
		// one; newIndex must be below lines.size().
		DialogueLine info = (DialogueLine) lines.get(newIndex);
		// dir 1 portraits are also mirrored, dir 2 and up draw no portrait and centre the text,
		// and dir 3 is handled in onClick as a fade marker.
		int actorType = info.getDir();
		if (actorView != null) {
			// The previous line's portrait and text are removed first, so each line shows only its
			// own views.
			dialogueBox.removeView(actorView);
		}
		if (nameView != null) {
			dialogueBox.removeView(nameView);
		}
		dialogueBox.invalidate();

		// 0,1分别为左侧和右侧角色
		if (actorType < 2) {
			// 角色图
			actorView = new ImageView(activity17);
			actorView.setId(2);
			if (actorType == 1) {
				actorView.invalidate();
				AnimationSet animationSet = new AnimationSet(
						activity17, null);
				// 角色转身
				ScaleAnimation anim = new ScaleAnimation(1f, -1f, 1f,
						1f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animationSet.addAnimation(anim);
				// fillAfter keeps the mirrored state after the animation; without it a right-side
				// portrait would snap back unflipped.
				animationSet.setFillAfter(true);
				animationSet.setStartOffset(0);
				animationSet.setInterpolator(new LinearInterpolator());
				actorView.startAnimation(animationSet);
				actorView.invalidate();
			}
			if(pendingBitmap!=null){
				GameBitmaps.recycle(pendingBitmap);
			}
			pendingBitmap = GameBitmaps.loadAsset(activity17
					.getResources(), "ui/dialogueUI/imgActor" + info.getImgId()
					+ ".png", true);
			// The view is sized to 80% of the bitmap, e.g. a 200x300 image gives 160x240.
			layoutParams = new RelativeLayout.LayoutParams(
					(int) (pendingBitmap.getWidth()*0.8f), (int) (pendingBitmap
							.getHeight()*0.8f));
			layoutParams.addRule(
					(actorType == 0) ? RelativeLayout.ALIGN_LEFT
							: RelativeLayout.ALIGN_RIGHT,
					backgroundView.getId());
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,
					backgroundView.getId());
			actorView.setLayoutParams(layoutParams);
			actorView.setMinimumWidth(pendingBitmap.getWidth());
			actorView.setMinimumHeight(pendingBitmap.getHeight());
			actorView.setBackgroundDrawable(new BitmapDrawable(
					pendingBitmap));
			// 这些章节中10号角色显示为剪影
			if ((chapter == 0||chapter == 22||chapter == 23||chapter == 24)
					&& info.getImgId() == 10) {
				// The filter is set on this line's background drawable, so only this portrait is
				// darkened.
				actorView.getBackground().setColorFilter(new ColorMatrixColorFilter(colorMatrix));
				actorView.setBackgroundDrawable(actorView.getBackground());
			}
			pendingBitmap = null;
			dialogueBox.addView(actorView);
		}
		// 文字
		String msg = info.getSpeakerName() + "："
				+ "\n" + info.getMsg();
		nameView = new OutlinedTextView(activity17);
		nameView.setId(3);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, StageLayout.scaleDpToInt(140));
		if (actorType < 2) {
			// The text fills the width beside the portrait: to the right of a left portrait, to
			// the left of a right one.
			layoutParams.addRule((actorType == 0) ? RelativeLayout.RIGHT_OF
					: RelativeLayout.LEFT_OF, actorView.getId());
			nameView.setGravity(Gravity.TOP|Gravity.LEFT);
		} else {
			nameView.setGravity(Gravity.CENTER);
		}
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		nameView.setLayoutParams(layoutParams);
		// Lines with a left portrait get 20 dp of top padding and no left padding; all other lines
		// get 20 dp of left padding and no top padding.
		nameView.setPadding(((actorType == 0) ? 0 : StageLayout
				.scaleDpToInt(20)), ((actorType == 0) ?  StageLayout
				.scaleDpToInt(20) : 0), 0, 0);
		nameView.setTextColor(Color.WHITE);
		nameView.setTextSize(24.0F);
		nameView.setText(msg);
		dialogueBox.addView(nameView);
		//第0章第20行时显示提示
		if(chapter==0&&index==20){
			ToastHelper.show(activity17, activity17.getResources().getString(
					R.string.gameTip0), 1);
		}
	}
	
	@Override
	public final void onClick(View v) {
		// Ignores taps after the end, during a fade, and from any view other than the box.
		if (finished||!clickable || v != dialogueBox) {
			return;
		}
		// Advances while a next line exists; with n lines, the tap made while index n-1 is shown
		// ends the dialogue instead.
		if (index < lines.size() - 1) {
			index++;
			if (((DialogueLine) lines
					.get(index)).getDir() == 3) {
				// 新对白框
				if (actorView != null) {
					dialogueBox.removeView(actorView);
					dialogueBox.removeView(nameView);
				}
				fadingIn = true;
				// Blocks taps until the fade ends.
				clickable = false;
				actorView = new ImageView(activity17);
				actorView.setId(2);
				layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				actorView.setLayoutParams(layoutParams);
				actorView.setBackgroundColor(0xffffffff);
				dialogueBox.addView(actorView);
				AlphaAnimation alphaAnim = new AlphaAnimation(1.0f,
						0.0f);
				alphaAnim.setDuration(2000);
				actorView.startAnimation(alphaAnim);
				alphaAnim
						.setAnimationListener(new FadeInListener(this));
			} else {
				// 结束渐变状态
				if (fadingIn) {
					fadingIn = false;
				}
				showLine(index);
			}
		} else {
			// ~~~剧情结束后~~~
			finished = true;
			// In battle the result goes to the battle view; elsewhere it goes to the parent
			// screen.
			if (activity17.getContentView() == activity17.battleView
					&& activity17.battleView != null) {
				// 游戏中
				if (chapter==13
						&& activity17.getGameMode() == 0
						&& activity17.getProfile().getStageId() == activity17
								.getStage()) {
					// Chapter 13 in mode 0 on the profile's current stage acts only on stage 1,
					// posting message 24 with arg1 3; on any other stage nothing happens and the
					// mode is not switched.
					if (activity17.getStage() == 1) {
						Message message = new Message();
						message.what = 24;
						message.arg1 = 3;
						activity17.messageHandler
								.sendMessage(message);
					}
				}else if(activity17.battleView.getMainBubble().getState()==5||(activity17.bonusView!=null&&activity17.bonusView.isShowing())){
					// 此时不切换模式
				}else {
					// Default after dialogue in battle; it is skipped while the main bubble is in
					// state 5 or the bonus view is showing.
					activity17.battleView.switchMode(2);
				}
			} else {
				// Message 1 goes to the screen that got message 0 in the constructor; parent 3
				// instead triggers a network time check.
				if (parentId == 14
						&& activity17.craftPanel != null) {
					activity17.craftPanel.handler
							.sendEmptyMessage(1);
				} else if (parentId == 18
						&& activity17.luckyDrawView != null) {
					activity17.luckyDrawView.handler
							.sendEmptyMessage(1);
				} else if (parentId == 15
						&& activity17.heroPanel != null) {
					activity17.heroPanel.handler.sendEmptyMessage(1);
				} else if (parentId == 16
						&& activity17.heroSkillPanel != null) {
					activity17.heroSkillPanel.handler
							.sendEmptyMessage(1);
				} else if (parentId == 17
						&& activity17.equipmentView != null) {
					activity17.equipmentView.handler
							.sendEmptyMessage(1);
				} else if (parentId == 22
						&& activity17.craftScreen != null) {
					activity17.craftScreen.handler
							.sendEmptyMessage(1);
				} else if (parentId==23
						&& activity17.rewardView != null) {
					activity17.rewardView.handler
							.sendEmptyMessage(1);
				}else if(parentId==3){
					activity17.checkNetworkTime();
				}
			}
			// Dismiss runs on every end path, after the notifications above.
			dismiss();
		}

	}
}
