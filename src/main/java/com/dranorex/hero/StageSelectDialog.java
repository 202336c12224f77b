/*
 * Builds a full-screen dialog for picking a stage's difficulty and starting it. The constructor
 * loads the stage data and selects its difficulty value, capped at 2, as the activity's sub-stage.
 * It then lays out a dimmed AbsoluteLayout with the panel, title, description, key-cost row, three
 * difficulty buttons, start and back buttons, a drop-item strip and a drop hint. Clicking an
 * unlocked difficulty stores it on the activity and rebuilds every sub-stage-dependent view from
 * it; start spends keys and closes the dialog. Item buttons use EquipmentTouchListener, which
 * calls showItemTip and also edits rootLayout, tipView and dropTipView directly.
 */
package com.dranorex.hero;

import android.graphics.Typeface;
import android.text.Spanned;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranorex.control.DisplayUtil;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.TDImageView;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.concurrent.CopyOnWriteArrayList;

//关卡选择对话框类
public final class StageSelectDialog extends com.dranorex.control.PopupDialog implements View.OnClickListener {


	private TSZDActivity activity; // 应用程序类
	private StageLayout parentScreen; // 游戏视图类
	private int stageIndex = 0; // 关卡索引
	private com.dranorex.data.StageData stageInfo = null; // 当前关卡数据

	/**
	 * Package-visible because EquipmentTouchListener removes tipView from this layout itself.
	 */
	AbsoluteLayout rootLayout = null; // 根布局
	private TDImageView panelImage = null; // 背景面板
	private com.dranorex.control.OutlinedTextView titleView = null; // 关卡标题
	private com.dranorex.control.OutlinedTextView descriptionView = null; // 关卡描述
	private LinearLayout rewardRow = null; // 关卡奖励布局
	private com.dranorex.control.OutlinedTextView countView = null; // 关卡奖励数量文本
	/**
	 * Index i is sub-stage i; with three buttons, the constructor caps the starting sub-stage at
	 * 2.
	 */
	private TDImageView[] difficultyButtons = new TDImageView[3]; // 难度按钮

	private TDBitmapButton startButton = null; // 开始按钮
	private TDBitmapButton backButton = null; // 返回按钮
	/**
	 * Scratch field: every child gets a newly created params object assigned here just before use,
	 * so no two views share one.
	 */
	private AbsoluteLayout.LayoutParams layoutParams = null; // 子控件位置坐标
	private String[] difficultyNames = null; // 难度名称
	//-------------------------------------------------------------//
	// 下面三个控件是显示道具信息的
	private LinearLayout dropListLayout = null; // 当前掉落道具列表
	/**
	 * Null when no tip is shown. showItemTip replaces any existing tip, and the touch listener
	 * removes it and sets this back to null.
	 */
	com.dranorex.control.OutlinedTextView tipView; // 用于显示道具信息的提示框
	com.dranorex.control.OutlinedTextView dropTipView; // 掉落提示，触摸道具时隐藏
	//-------------------------------------------------------------//

	public StageSelectDialog(TSZDActivity application, StageLayout view, int stageIndex) {
		super(application);

		activity = application;
		parentScreen = view;
		this.stageIndex = stageIndex;
		stageInfo = com.dranorex.data.AttrDatabase.loadStageAttr(application.getGameMode(), stageIndex, false);
		difficultyNames = (application.getResources()).getStringArray(R.array.difficultyArray);
		int difficulty = stageInfo.getDifficulty();
		// The dialog opens on the stage's difficulty value, which is the highest button drawn
		// unlocked, capped to a valid button index.
		if (difficulty > 2) {//难度大于2的设置为2
			difficulty = 2;
		}
		// The selected sub-stage lives on the activity rather than in this dialog, and every later
		// read goes through getSubStage().
		activity.setSubStage(difficulty);
		rootLayout = new AbsoluteLayout(application);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		super.addView(rootLayout);
		// 0x99000000 is black at alpha 0x99 (about 60%), which dims the screen behind the panel.
		rootLayout.setBackgroundColor(0x99000000);

		Bitmap bitmap1 = com.dranorex.bubble.GameBitmaps.loadAsset(application.getResources(), "ui/imgMsgBox.png", true);
		int sceneryWidth = com.dranorex.bubble.StageLayout.scaleDpToInt(645.0f);
		int sceneryHeight = com.dranorex.bubble.StageLayout.scaleDpToInt(400.0f);
		// Centers the panel horizontally; for example, a scaled width of 645 on a 1280-pixel
		// screen gives (1280 - 645) / 2 = 317.
		int sceneryX = (com.dranorex.bubble.StageLayout.screenWidth - sceneryWidth) / 2;
		// The panel is centered on the screen size, then raised by 30dp.
		int sceneryY = (com.dranorex.bubble.StageLayout.screenHeight - sceneryHeight) / 2 - DisplayUtil.scaleDpToInt(30.0f);
		panelImage = new TDImageView(application);
		layoutParams = new AbsoluteLayout.LayoutParams(sceneryWidth, sceneryHeight, sceneryX, sceneryY);
		panelImage.setLayoutParams(layoutParams);
		panelImage.setMaskBitmap(bitmap1);
		rootLayout.addView(panelImage);

		Bitmap bitmap2 = com.dranorex.bubble.GameBitmaps.loadAsset(application.getResources(), "ui/stageSelUI/imgTaskStageIcon.png", true);
		ImageView stageIcon = new ImageView(application);
		// The stage icon is centered within the panel's width and sits 30dp below the panel's top.
		layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, sceneryX + (sceneryWidth - bitmap2.getWidth()) / 2, DisplayUtil.scaleDpToInt(30.0f) + sceneryY);
		stageIcon.setLayoutParams(layoutParams);
		stageIcon.setBackgroundDrawable(null);
		stageIcon.setImageBitmap(bitmap2);
		rootLayout.addView(stageIcon);

		Bitmap bitmap3 = com.dranorex.bubble.GameBitmaps.loadAsset(application.getResources(), "ui/stageSelUI/imgStageTitle.png", true);
		ImageView stageTitle = new ImageView(application);
		// The title banner straddles the panel's top edge: its top is half the banner's height
		// above sceneryY.
		layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, sceneryX, sceneryY - bitmap3.getHeight() / 2);
		stageTitle.setLayoutParams(layoutParams);
		stageTitle.setBackgroundDrawable(null);
		stageTitle.setImageBitmap(bitmap3);
		rootLayout.addView(stageTitle);

		titleView = new com.dranorex.control.OutlinedTextView(application);
		// The title text gets exactly the banner bitmap's size and position, so the centered text
		// lands on the banner.
		layoutParams = new AbsoluteLayout.LayoutParams(bitmap3.getWidth(), bitmap3.getHeight(), sceneryX, sceneryY - bitmap3.getHeight() / 2);
		titleView.setLayoutParams(layoutParams);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(24.0f);
		titleView.setText(String.valueOf(stageInfo.getName()) + "（" + difficultyNames[activity.getSubStage()] + "）");
		rootLayout.addView(titleView);

		descriptionView = new com.dranorex.control.OutlinedTextView(application);
		layoutParams = new AbsoluteLayout.LayoutParams(sceneryWidth - DisplayUtil.scaleDpToInt(50.0f), DisplayUtil.scaleDpToInt(84.0f), sceneryX + DisplayUtil.scaleDpToInt(25.0f), sceneryY + DisplayUtil.scaleDpToInt(160.0f));
		descriptionView.setLayoutParams(layoutParams);
		descriptionView.setGravity(Gravity.CENTER);
		// -16777216 is 0xFF000000, opaque black.
		descriptionView.setTextColor(-16777216);
		descriptionView.setTextSize(24.0f);
		// updateDescription needs both stageInfo and the activity's sub-stage, and both are set
		// above.
		updateDescription();
		rootLayout.addView(descriptionView);
		
		
		// This row holds a label, the key icon and the key-cost count, laid out horizontally and
		// centered under the description.
		rewardRow = new LinearLayout(application);
		layoutParams = new AbsoluteLayout.LayoutParams(sceneryWidth - DisplayUtil.scaleDpToInt(50.0f), -2, sceneryX + DisplayUtil.scaleDpToInt(25.0f), sceneryY + DisplayUtil.scaleDpToInt(240.0f));
		rewardRow.setLayoutParams(layoutParams);
		rewardRow.setGravity(Gravity.CENTER);
		rewardRow.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.addView(rewardRow);
		
		com.dranorex.control.OutlinedTextView label = new com.dranorex.control.OutlinedTextView(application);
		label.setGravity(Gravity.BOTTOM);
		label.setTextColor(-16777216);
		label.setTextSize(24.0f);
		label.setText(R.string.gameTip3);
		rewardRow.addView(label);
		
		ImageView imageView = new ImageView(application);
		imageView.setImageBitmap(StageLayout.keyIconBitmap);
		rewardRow.addView(imageView);
		
		countView = new com.dranorex.control.OutlinedTextView(application);
		countView.setGravity(Gravity.BOTTOM);
		countView.setTextColor(-16777216);
		countView.setTextSize(24.0f);
		// The key cost is sub-stage + 1; for example, sub-stage 2 shows " x3".
		countView.setText(" x" + (activity.getSubStage() + 1));
		rewardRow.addView(countView);

		for (int subStage = 0; subStage < difficultyButtons.length; subStage++) {
			difficultyButtons[subStage] = new TDImageView(application);
			// Buttons at or below the stage's difficulty get their own image, and higher ones get
			// the lock image. onClick applies the same test to decide between selecting and
			// shaking.
			Bitmap bitmap4 = com.dranorex.bubble.GameBitmaps.loadAsset(application.getResources(), subStage <= stageInfo.getDifficulty() ? ("ui/stageSelUI/imgDifficulty" + subStage + ".png") : "ui/stageSelUI/imgLock.png", true);
			// Buttons run left to right, each step being one bitmap width plus 10dp, starting 50dp
			// inside the panel and 20dp above its bottom. For example, a 100-pixel bitmap with
			// 10dp scaling to 10 puts button 2 at 220 pixels right of button 0.
			layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, (bitmap4.getWidth() + DisplayUtil.scaleDpToInt(10.0f)) * subStage + sceneryX + com.dranorex.bubble.StageLayout.scaleDpToInt(50.0f), sceneryY + sceneryHeight - bitmap4.getHeight() - com.dranorex.bubble.StageLayout.scaleDpToInt(20.0f));
			difficultyButtons[subStage].setLayoutParams(layoutParams);
			difficultyButtons[subStage].setMaskBitmap(bitmap4);
			difficultyButtons[subStage].setOnClickListener(this);
			rootLayout.addView(difficultyButtons[subStage]);
			// Only the selected difficulty spins: 720 degrees about its own center every 2000 ms,
			// repeating without end (-1).
			if (subStage == application.getSubStage()) {
				RotateAnimation rotateAnimation = new RotateAnimation(0f, 720f, 1, 0.5f, 1, 0.5f);
				rotateAnimation.setRepeatCount(-1);
				rotateAnimation.setDuration(2000);
				rotateAnimation.setInterpolator(new LinearInterpolator());
				difficultyButtons[subStage].startAnimation(rotateAnimation);
			}
		}

		startButton = new TDBitmapButton(application);
		Bitmap bitmap6 = com.dranorex.bubble.GameBitmaps.loadAsset(application.getResources(), "ui/stageSelUI/btStart.png", true);
		// The start button sits in the panel's bottom-right corner, inset 30dp from the right and
		// 20dp from the bottom.
		layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, sceneryX + sceneryWidth - bitmap6.getWidth() - com.dranorex.bubble.StageLayout.scaleDpToInt(30.0f), sceneryY + sceneryHeight - bitmap6.getHeight() - com.dranorex.bubble.StageLayout.scaleDpToInt(20.0f));
		startButton.setLayoutParams(layoutParams);
		startButton.setMaskBitmap(bitmap6);
		startButton.setOnClickListener(this);
		rootLayout.addView(startButton);
		// Start is disabled when the key count (sub-stage + 1) is more than the profile's key
		// count.
		if (application.getSubStage() + 1 > application.getProfile().getKeyValue()) {
			startButton.setEnabled(false);
		}

		backButton = new TDBitmapButton(application);
		Bitmap bitmap7 = com.dranorex.bubble.GameBitmaps.loadAsset(application.getResources(), "ui/btBack.png",true);
		// The back button sits at the top-right of the screen, 10dp from the right edge, outside
		// the panel.
		layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, com.dranorex.bubble.StageLayout.screenWidth - bitmap7.getWidth() - DisplayUtil.scaleDpToInt(10.0f), 0);
		backButton.setLayoutParams(layoutParams);
		backButton.setMaskBitmap(bitmap7);
		backButton.setOnClickListener(this);
		rootLayout.addView(backButton);
		
		// The drop strip is built before dropTipView is added, so on first display the hint is
		// drawn above the strip.
		refreshDrops();
		
		dropTipView = new com.dranorex.control.OutlinedTextView(application);
		dropTipView.setGravity(Gravity.CENTER);
		dropTipView.setTextColor(Color.WHITE);
		dropTipView.setTextSize(24.0f);
		dropTipView.setBackgroundResource(R.drawable.equipment__msgbg);
		String tipInfo = application.getResources().getString(R.string.dropTip);
		dropTipView.setText(tipInfo);
		// The hint is centered by estimating its width at 24dp per character; for example, a
		// 10-character tip counts as 240dp wide.
		layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, (com.dranorex.bubble.StageLayout.screenWidth - DisplayUtil.scaleDpToInt(tipInfo.length() * 24)) / 2, com.dranorex.bubble.StageLayout.screenHeight - DisplayUtil.scaleDpToInt(150.0f));
		dropTipView.setLayoutParams(layoutParams);
		rootLayout.addView(dropTipView);
		
		
	}

	/**
	 * Builds the stage introduction, a bold recommended level and the reward text for the current
	 * sub-stage.
	 */
	private void updateDescription() {
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

		SpannableString introString = new SpannableString(stageInfo.getIntroduce());
		introString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, introString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(introString);
		// The intro and the recommended level share one line, separated by a tab; the reward text
		// goes on the next line.
		stringBuilder.append("\t");

		// The recommended level works out to (stage + 1) × 8 + 1 + sub-stage × 15. For example,
		// stage 2 at sub-stage 1 gives 3 × 8 + 3 + 15 - 2 = 40. The floor of 1 only applies for
		// negative stage values.
		int recommendedLevel = activity.getStage() + 1;
		recommendedLevel = recommendedLevel * 8 + 3 + activity.getSubStage() * 15 - 2;
		if(recommendedLevel <= 0) {
			recommendedLevel = 1;
		}
		SpannableString levelString = new SpannableString(activity.getResources().getString(R.string.gameTip4, recommendedLevel));
		levelString.setSpan(new StyleSpan(Typeface.BOLD), 0, levelString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		levelString.setSpan(new ForegroundColorSpan(-8565503), 0, levelString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(levelString);
		stringBuilder.append("\n");

		// The reward line is picked from rewardArray by sub-stage index, so that array needs an
		// entry for each selectable sub-stage.
		SpannableString rewardString = new SpannableString(activity.getResources().getStringArray(R.array.rewardArray)[activity.getSubStage()]);
		rewardString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, rewardString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(rewardString);

		descriptionView.setText(stringBuilder);
	}
	
	
	/**
	 * Replaces the drop strip with one built from the activity's item list for the current stage
	 * and sub-stage. Any previous strip is emptied and removed first, so repeated calls from
	 * onClick leave a single strip. Each item becomes a 100dp-wide cell holding an 80dp icon
	 * button wired to EquipmentTouchListener.
	 */
	private void refreshDrops() {
		if(dropListLayout != null) {
			dropListLayout.removeAllViews();
			rootLayout.removeView(dropListLayout);
			dropListLayout = null;
		}
		
		dropListLayout = new LinearLayout(activity);
		dropListLayout.setOrientation(LinearLayout.HORIZONTAL);
		dropListLayout.setGravity(Gravity.CENTER);
		dropListLayout.setBackgroundResource(R.drawable.dropgoods__liststyle);
		// The strip runs the full width (-1) and is pinned 80dp above the bottom of the screen.
		layoutParams = new AbsoluteLayout.LayoutParams(-1, -2, 0, com.dranorex.bubble.StageLayout.screenHeight - DisplayUtil.scaleDpToInt(80));
		dropListLayout.setLayoutParams(layoutParams);
		rootLayout.addView(dropListLayout);
		
		// An empty list still leaves the strip shown, with its background and no cells.
		CopyOnWriteArrayList<com.dranorex.data.EquipmentData> items = activity.getItemsForPage(activity.getStage(), activity.getSubStage());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		for(int i=0; i<items.size(); i++) {
			final com.dranorex.data.EquipmentData itemInfo = (com.dranorex.data.EquipmentData)items.get(i);
			RelativeLayout itemLayout = new RelativeLayout(activity);
			itemLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.scaleDpToInt(100), -2));
			itemLayout.setGravity(Gravity.CENTER);
			dropListLayout.addView(itemLayout);
			
			RelativeLayout qualityPanel = new RelativeLayout(activity);
			qualityPanel.setId(1);
			params = new RelativeLayout.LayoutParams(-2, -2);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			qualityPanel.setLayoutParams(params);
			itemLayout.addView(qualityPanel);
			
			TDBitmapButton avatarButton = new TDBitmapButton(activity);
			params = new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(80), DisplayUtil.scaleDpToInt(80));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			avatarButton.setLayoutParams(params);
			// The icon path is ui/equipmentUI/<sort>/<id + 1>.png, so item id 0 loads 1.png.
			Bitmap itemIcon = com.dranorex.bubble.GameBitmaps.loadAsset(activity.getResources(), ("ui/equipmentUI/" + itemInfo.getSort() + "/" + (itemInfo.getId() + 1) + ".png"), true);
			avatarButton.setMaskBitmap(itemIcon);
			qualityPanel.addView(avatarButton);
			// Each listener holds this dialog and its own item, so a touch shows that item's tip
			// and toggles this dialog's hint.
			avatarButton.setOnTouchListener(new EquipmentTouchListener(StageSelectDialog.this, itemInfo));
		}
		
	}
	
	/**
	 * Builds a tip box above the touched button showing the item's name with star level, its
	 * required level and each stat that has a positive base value, scaled by star level. Any
	 * existing tip is removed first, so at most one is shown. The box's height comes from a line
	 * counter at 34dp per line.
	 */
	public final void showItemTip(com.dranorex.data.EquipmentData itemInfo, View clickButton) {
		if(tipView != null) {
			rootLayout.removeView(tipView);
			tipView = null;
		}

		tipView = new com.dranorex.control.OutlinedTextView(activity);
		tipView.setGravity(Gravity.CENTER);
		tipView.setTextColor(Color.WHITE);
		tipView.setTextSize(24.0f);
		tipView.setLineSpacing(com.dranorex.bubble.StageLayout.scaleDpToInt(12.0f), 1.0f);
		tipView.setBackgroundResource(R.drawable.equipment__msgbg);
		// The tip is added before its text and layout params are set; the params assigned at the
		// end place it.
		rootLayout.addView(tipView);

		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		SpannableString tipString;

		tipString = new SpannableString(String.valueOf(itemInfo.getName()) + (activity.getResources().getString(R.string.starTip, itemInfo.getStarLevel())));
		tipString.setSpan(new StyleSpan(Typeface.BOLD), 0, tipString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipString.setSpan(new ForegroundColorSpan(-534420), 0, tipString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(tipString);
		stringBuilder.append("\n");

		tipString = new SpannableString(activity.getResources().getString(R.string.needLevel, itemInfo.getNeedLevel()));
		tipString.setSpan(new StyleSpan(Typeface.BOLD), 0, tipString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(tipString);
		stringBuilder.append("\n");

		// The counter starts at 6 and each stat shown adds one, so the height grows with the
		// number of stat lines.
		int lines = 6;
		stringBuilder.append("\n");
		// A stat whose base value is 0 or less is left out, even if it has a per-star bonus.
		if (itemInfo.getMaxHPValue() > 0) {
			// Each stat shows base + bonus × (star level - 1). For example, HP 100 with bonus 20
			// at 3 stars gives 100 + 20 × 2 = 140; at 1 star only the base shows.
			stringBuilder.append(activity.getResources().getString(R.string.hpLabel, new StringBuilder().append((itemInfo.getMaxHPValue() + itemInfo.getAddHPValue() * (itemInfo.getStarLevel() - 1))).toString()));
			stringBuilder.append("\n");
			lines++;
		}
		if (itemInfo.getMaxMPValue() > 0) {
			stringBuilder.append(activity.getResources().getString(R.string.mpLabel, new StringBuilder().append((itemInfo.getMaxMPValue() + itemInfo.getAddMPValue() * (itemInfo.getStarLevel() - 1))).toString()));
			stringBuilder.append("\n");
			lines++;
		}
		if (itemInfo.getMinAttackValue() > 0) {
			// Attack and defense show a "min - max" range, and both ends get the same per-star
			// bonus.
			stringBuilder.append(activity.getResources().getString(R.string.attackLabel, new StringBuilder().append((itemInfo.getMinAttackValue() + itemInfo.getAddAttackValue() * (itemInfo.getStarLevel() - 1))).append(" - ").append((itemInfo.getMaxAttackValue() + itemInfo.getAddAttackValue() * (itemInfo.getStarLevel() - 1))).toString()));
			stringBuilder.append("\n");
			lines++;
		}
		if (itemInfo.getMinDefenseValue() > 0) {
			stringBuilder.append(activity.getResources().getString(R.string.defendsLabel, new StringBuilder().append((itemInfo.getMinDefenseValue() + itemInfo.getAddDefenseValue() * (itemInfo.getStarLevel() - 1))).append(" - ").append((itemInfo.getMaxDefenseValue() + itemInfo.getAddDefenseValue() * (itemInfo.getStarLevel() - 1))).toString()));
			stringBuilder.append("\n");
			lines++;
		}
		if (itemInfo.getHitValue() > 0) {
			stringBuilder.append(activity.getResources().getString(R.string.hitLabel, new StringBuilder().append((itemInfo.getHitValue() + itemInfo.getAddHitValue() * (itemInfo.getStarLevel() - 1))).toString()));
			stringBuilder.append("\n");
			lines++;
		}
		if (itemInfo.getDeadlyValue() > 0) {
			stringBuilder.append(activity.getResources().getString(R.string.deadlyLabel, new StringBuilder().append((itemInfo.getDeadlyValue() + itemInfo.getAddDeadlyValue() * (itemInfo.getStarLevel() - 1))).toString()));
			stringBuilder.append("\n");
			lines++;
		}
		if (itemInfo.getCritValue() > 0) {
			stringBuilder.append(activity.getResources().getString(R.string.critLabel, new StringBuilder().append((itemInfo.getCritValue() + itemInfo.getAddCritValue() * (itemInfo.getStarLevel() - 1))).toString()));
			stringBuilder.append("\n");
			lines++;
		}
		if (itemInfo.getMissValue() > 0) {
			stringBuilder.append(activity.getResources().getString(R.string.missLabel, new StringBuilder().append((itemInfo.getMissValue() + itemInfo.getAddMissValue() * (itemInfo.getStarLevel() - 1))).toString()));
			stringBuilder.append("\n");
			lines++;
		}

		tipView.setText(stringBuilder);
		// For example, two stat lines give 8 × 34 = 272dp. The box is 240dp wide, its left edge
		// sits 60dp left of the button, and its bottom meets the button's top, using window
		// coordinates.
		int height = DisplayUtil.scaleDpToInt(lines * 34);
		int[] viewLocation = new int[2];
		clickButton.getLocationInWindow(viewLocation);
		int left = viewLocation[0] - DisplayUtil.scaleDpToInt(60.0f);
		int top = viewLocation[1] - height;
		layoutParams = new AbsoluteLayout.LayoutParams(DisplayUtil.scaleDpToInt(240.0f), height, left, top);
		tipView.setLayoutParams(layoutParams);
	}
	
	
	/**
	 * Handles the back, start and difficulty buttons. Any other view runs through the loop without
	 * matching and nothing happens.
	 */
	@Override
	public final void onClick(View v) {

		if (backButton == v) {
			dismiss();
		} else if (startButton == v) {
			// Start records this dialog's stage index on the activity, calls showSelection(3, 5),
			// and stops the parent stage view's loop before updating the profile.
			activity.setStage(stageIndex);
			activity.showSelection(3, 5);
			parentScreen.controller.stopLoop();
			// Starting spends sub-stage + 1 keys from the key count, the same number the
			// start button was checked against.
			activity.setProfile(com.dranorex.data.AttrDatabase.updateGameAttrClamped("keyValue", activity.getProfile().getKeyValue() - (activity.getSubStage() + 1)));
			// Novice step 7 is completed here: the tip at index 7 is shown, the step moves to 8
			// and 10 diamonds are added. The step is no longer 7 afterwards, so a later start does
			// not repeat this.
			int novice = activity.getProfile().getNoviceOpeId();
			if(novice == 7) {
				com.dranorex.control.ToastHelper.show(activity, activity.noviceTips[7], Toast.LENGTH_LONG);
				activity.setProfile(com.dranorex.data.AttrDatabase.updateGameAttrClamped("noviceOpeID", 8));
				activity.setProfile(com.dranorex.data.AttrDatabase.updateGameAttrClamped("diamondValue", activity.getProfile().getDiamondValue() + 10));
			}
			dismiss();
		} else {
			for (int subStage = 0; subStage < difficultyButtons.length; subStage++) {
				if (v == difficultyButtons[subStage]) {
					// Unlocked difficulty, using the same test as the constructor's lock image.
					if (subStage <= stageInfo.getDifficulty()) {
						activity.setSubStage(subStage);
						// The key cost, start-button state, drop strip, title and description all
						// read the new sub-stage, so setSubStage must come before them.
						countView.setText("x" + (activity.getSubStage() + 1));
						if (activity.getSubStage() + 1 > activity.getProfile().getKeyValue()) {
							startButton.setEnabled(false);
						} else {
							startButton.setEnabled(true);
						}

						refreshDrops();

						titleView.setText(String.valueOf(stageInfo.getName()) + "（" + difficultyNames[activity.getSubStage()] + "）");
						updateDescription();

						// The new selection starts spinning, and every other button's animation is
						// cleared, including any lock shake, so only one spins.
						RotateAnimation rotateAnimation = new RotateAnimation(0f, 720f, 1, 0.5f, 1, 0.5f);
						rotateAnimation.setRepeatCount(-1);
						rotateAnimation.setDuration(2000);
						rotateAnimation.setInterpolator(new LinearInterpolator());
						difficultyButtons[subStage].startAnimation(rotateAnimation);
						for (int i = 0; i < difficultyButtons.length; i++) {
							if (i != subStage)
								difficultyButtons[i].clearAnimation();
						}

						// A view matches at most one button, so the loop stops once it is found.
						break;
					} else {
						// Locked difficulty: the button shakes from -8dp to +8dp, 100 ms per pass,
						// reversing (repeat mode 2) for 7 repeats, so 8 passes take 800 ms. The
						// selection does not change.
						TranslateAnimation translateAnimation = new TranslateAnimation(com.dranorex.control.DisplayUtil.scaleDpToInt(-8), com.dranorex.control.DisplayUtil.scaleDpToInt(8), 0.0f, 0.0f);
						translateAnimation.setDuration(100);
						translateAnimation.setRepeatMode(2);
						translateAnimation.setRepeatCount(7);
						difficultyButtons[subStage].startAnimation(translateAnimation);
						break;
					}
				}
			}

		}
		
		
	}

}
