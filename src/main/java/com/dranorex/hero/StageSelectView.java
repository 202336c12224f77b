/*
 * Popup that shows one stage before play. It loads the stage's data for the activity's game mode,
 * lays every widget out at absolute positions, and lets the player pick a difficulty, inspect drop
 * items and start. The chosen difficulty lives in the activity as its sub-stage: the constructor
 * sets it to the highest unlocked one, and picking another icon updates it, then rebuilds the item
 * list, title and level tip from it. Touching an item button hands control to ItemTouchListener,
 * which calls showItemInfo and shares the tipView and dropTipText fields with this class. Start
 * stores the stage in the activity, stops the parent layout's loop and dismisses.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.TDImageView;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.EquipmentData;
import com.dranorex.data.StageData;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;
import com.dranorex.bubble.GameBitmaps;

import java.util.concurrent.CopyOnWriteArrayList;

public final class StageSelectView extends PopupDialog implements View.OnClickListener {
	private TSZDActivity activity;
	private StageLayout parent;
	/**
	 * Zero-based stage number. The title shows it as group of five and position, e.g. 7 gives
	 * "2-3", and stageIndex / 5 also picks the icon.
	 */
	private int stageIndex = 0;
	/**
	 * getDifficulty() is the highest unlocked difficulty index; icons above it are locked.
	 */
	private StageData stage = null;
	AbsoluteLayout root = null;
	private TDImageView background = null;
	private OutlinedTextView titleText = null;
	private OutlinedTextView tipText = null;
	/**
	 * One icon per difficulty; the starting sub-stage is clamped to 2 so it stays within these
	 * three.
	 */
	private TDImageView[] difficultyIcons = new TDImageView[3];
	private TDBitmapButton startButton = null;
	private TDBitmapButton backButton = null;
	/**
	 * Scratch parameters, replaced before each widget is placed.
	 */
	private AbsoluteLayout.LayoutParams layoutParams = null;
	private String[] difficultyNames = null;
	private LinearLayout itemList = null;
	/**
	 * Item info box currently shown, or null when none; ItemTouchListener removes it and sets it
	 * back to null.
	 */
	OutlinedTextView tipView;
	/**
	 * Drop hint text, hidden by ItemTouchListener while an item tip shows.
	 */
	OutlinedTextView dropTipText;

	public StageSelectView(final TSZDActivity activity, final StageLayout parent, int stageIndex) {
		super(activity);
		this.activity = activity;
		
		this.parent = parent;
		this.stageIndex = stageIndex;
		// Data loads with the activity's current game mode, so the mode must be set before
		// construction.
		this.stage = AttrDatabase.loadStageAttr(activity.getGameMode(), stageIndex, false);
		this.difficultyNames = activity.getResources().getStringArray(R.array.difficultyArray);
		// Start on the highest unlocked difficulty, clamped to 2 because only three difficulty
		// icons exist; e.g. 4 becomes 2.
		int difficulty = this.stage.getDifficulty();
		if(difficulty > 2) {
			difficulty = 2;
		}

		this.activity.setSubStage(difficulty);
		this.root = new AbsoluteLayout(activity);
		// -1, -1 is MATCH_PARENT in both directions, so the backdrop fills the dialog.
		this.root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		this.addView(this.root);
		this.root.setBackgroundColor(-1728053248);
		final Bitmap boxBitmap = GameBitmaps.loadAsset(activity.getResources(), "ui/imgMsgBox.png", true);
		final int boxWidth = DisplayUtil.scaleDpToInt(645.0F);
		final int boxHeight = DisplayUtil.scaleDpToInt(360.0F);
		// The box is centred horizontally and raised 20 dp above the vertical centre. On a
		// 1280x720 screen with unscaled dp, x = (1280-645)/2 = 317 and y = (720-360)/2-20 = 160.
		int boxX = (DisplayUtil.screenWidth - boxWidth) / 2;

		int boxY = (DisplayUtil.screenHeight - boxHeight) / 2 - DisplayUtil.scaleDpToInt(20.0F);
		this.background = new TDImageView(activity);
		this.layoutParams = new AbsoluteLayout.LayoutParams(boxWidth, boxHeight, boxX, boxY);
		this.background.setLayoutParams(this.layoutParams);
		this.background.setMaskBitmap(boxBitmap);
		this.root.addView(this.background);
		// Icons are shared per group of five stages, e.g. stages 0-4 use imgStageIcon0; the icon
		// is centred in the box, 40 dp below its top.
		final Bitmap iconBitmap = GameBitmaps.loadAsset(activity.getResources(), "ui/stageSelUI/imgStageIcon" + stageIndex / 5 + ".png", true);
		final ImageView iconView = new ImageView(activity);
		this.layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, (boxWidth - iconBitmap.getWidth()) / 2 + boxX, DisplayUtil.scaleDpToInt(40.0F) + boxY);
		iconView.setLayoutParams(this.layoutParams);
		iconView.setBackgroundDrawable(null);
		iconView.setImageBitmap(iconBitmap);
		this.root.addView(iconView);
		final Bitmap titleBitmap = GameBitmaps.loadAsset(activity.getResources(), "ui/stageSelUI/imgStageTitle.png", true);
		final ImageView titleView = new ImageView(activity);
		// The title banner starts at the box's left edge and is lifted by half its height, so it
		// straddles the top border.
		this.layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, boxX, boxY - titleBitmap.getHeight() / 2);
		titleView.setLayoutParams(this.layoutParams);
		titleView.setBackgroundDrawable(null);
		titleView.setImageBitmap(titleBitmap);
		this.root.addView(titleView);
		this.titleText = new OutlinedTextView(activity);
		// Sized and placed exactly like the banner, so the centred text sits on it.
		this.layoutParams = new AbsoluteLayout.LayoutParams(titleBitmap.getWidth(), titleBitmap.getHeight(), boxX, boxY - titleBitmap.getHeight() / 2);
		this.titleText.setLayoutParams(this.layoutParams);
		this.titleText.setGravity(Gravity.CENTER);
		this.titleText.setTextColor(Color.WHITE);
		this.titleText.setTextSize(24.0F);
		// Label is group-number, stage name and difficulty name in full-width brackets; the
		// difficulty name is indexed by the sub-stage set above.
		this.titleText.setText(new StringBuilder(String.valueOf(stageIndex / 5 + 1)).append("-").append(stageIndex % 5 + 1).append(" ").append(this.stage.getName()).append("（").append(this.difficultyNames[activity.getSubStage()]).append("）").toString());
		this.root.addView(this.titleText);
		this.tipText = new OutlinedTextView(activity);
		// The tip area is inset 25 dp on each side (width box minus 50 dp), starts 160 dp below
		// the box top and is 80 dp tall.
		this.layoutParams = new AbsoluteLayout.LayoutParams(boxWidth - DisplayUtil.scaleDpToInt(50.0F), DisplayUtil.scaleDpToInt(80.0F), DisplayUtil.scaleDpToInt(25.0F) + boxX, DisplayUtil.scaleDpToInt(160.0F) + boxY);
		this.tipText.setLayoutParams(this.layoutParams);
		this.tipText.setGravity(Gravity.CENTER);
		this.tipText.setTextColor(-8565503);
		this.tipText.setTextSize(28.0F);
		// tipText must already exist here because updateTipText writes into it.
		this.updateTipText();
		this.root.addView(this.tipText);

		for(int index = 0; index < this.difficultyIcons.length; ++index) {
			this.difficultyIcons[index] = new TDImageView(activity);
			// difficulties above the unlocked one show a lock icon
			final Bitmap difficultyBitmap = GameBitmaps.loadAsset(activity.getResources(), index <= this.stage.getDifficulty() ? "ui/stageSelUI/imgDifficulty" + index + ".png" :
					"ui/stageSelUI/imgLock.png", true);
			// Icons run left to right from 50 dp inside the box; each step is the bitmap width
			// plus 10 dp, and their bottoms sit 20 dp above the box bottom.
			this.layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, (difficultyBitmap.getWidth() + DisplayUtil.scaleDpToInt(10.0F)) * index + boxX + DisplayUtil.scaleDpToInt(50.0F), boxY + boxHeight - difficultyBitmap.getHeight() - DisplayUtil.scaleDpToInt(20.0F));
			this.difficultyIcons[index].setLayoutParams(this.layoutParams);
			this.difficultyIcons[index].setMaskBitmap(difficultyBitmap);
			this.difficultyIcons[index].setOnClickListener(this);
			this.root.addView(this.difficultyIcons[index]);
			// Only the selected difficulty spins: two turns per 2000 ms, repeat count -1
			// (INFINITE), and a linear interpolator for steady speed.
			if(index == activity.getSubStage()) {
				RotateAnimation rotation = new RotateAnimation(0.0F, 720.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				rotation.setRepeatCount(-1);
				rotation.setDuration(2000L);
				rotation.setInterpolator(new LinearInterpolator());
				this.difficultyIcons[index].startAnimation(rotation);
			}
		}

		this.startButton = new TDBitmapButton(activity);
		final Bitmap startBitmap = GameBitmaps.loadAsset(activity.getResources(), "ui/stageSelUI/btStart.png", true);
		// Start sits in the box's bottom-right corner, 30 dp from the right and 20 dp from the
		// bottom.
		this.layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, boxX + boxWidth - startBitmap.getWidth() - DisplayUtil.scaleDpToInt(30.0F), boxY + boxHeight - startBitmap.getHeight() - DisplayUtil.scaleDpToInt(20.0F));
		this.startButton.setLayoutParams(this.layoutParams);
		this.startButton.setMaskBitmap(startBitmap);
		this.startButton.setOnClickListener(this);
		this.root.addView(this.startButton);
		this.backButton = new TDBitmapButton(activity);
		final Bitmap backBitmap = GameBitmaps.loadAsset(activity.getResources(), "ui/btBack.png", true);
		// Back sits at the screen's top-right corner with a 10 dp margin, outside the box.
		this.layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, DisplayUtil.screenWidth - backBitmap.getWidth() - DisplayUtil.scaleDpToInt(10.0F), 0);
		this.backButton.setLayoutParams(this.layoutParams);
		this.backButton.setMaskBitmap(backBitmap);
		this.backButton.setOnClickListener(this);
		this.root.addView(this.backButton);
		// Built before the drop tip is added, so the drop tip draws over the item list; -2 below
		// is WRAP_CONTENT.
		this.buildItemList();
        this.dropTipText = new OutlinedTextView(activity);
        dropTipText.setGravity(Gravity.CENTER);
        dropTipText.setTextColor(Color.WHITE);
        dropTipText.setTextSize(24.0F);
        dropTipText.setBackgroundResource(R.drawable.equipment__msgbg);
        final String dropTip = activity.getResources().getString(R.string.dropTip);
        dropTipText.setText((CharSequence)dropTip);
        // Centring estimates the text width at 24 dp per character. For example, 10 characters
        // give 240 dp, so x = (screenWidth - 240 dp) / 2; y is 150 dp above the bottom.
        layoutParams = new AbsoluteLayout.LayoutParams(-2, -2, (DisplayUtil.screenWidth - DisplayUtil.scaleDpToInt(dropTip.length() * 24)) / 2, DisplayUtil.screenHeight - DisplayUtil.scaleDpToInt(150.0f));
        dropTipText.setLayoutParams(layoutParams);
        root.addView((View)dropTipText);
	}

	/**
	 * Rebuilds the recommended minimum level text from the activity's stage and sub-stage; called
	 * at construction and after each difficulty change.
	 */
	private void updateTipText() {
		final SpannableStringBuilder builder = new SpannableStringBuilder();
		// Level = (int)((stage + 1) * 1.5) + 15 per difficulty step - 2; e.g. stage 4, sub-stage 1
		// gives 7 + 15 - 2 = 20.
		int minLevel = (int)((this.activity.getStage() + 1) * 1.5F) + this.activity.getSubStage() * 15 - 2;
		// Early stages can drop below 1, e.g. stage 0, sub-stage 0 gives 1 - 2 = -1, so the level
		// is clamped to 1.
		if(minLevel <= 0) {
			minLevel = 1;
		}

		SpannableString text = new SpannableString(this.activity.getResources().getString(R.string.gameTip4, new Object[]{Integer.valueOf(minLevel)}));
		// Bold and colour both span the whole string.
		text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(-8565503), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(text);
		this.tipText.setText(builder);
	}

	/**
	 * Replaces the bottom row of drop items for the activity's current stage and sub-stage, so
	 * setSubStage must run before it.
	 */
	private void buildItemList() {
		// The old row is detached first so only one list is ever attached to root.
		if(this.itemList != null) {
			this.itemList.removeAllViews();
			this.root.removeView(this.itemList);
			this.itemList = null;
		}

		this.itemList = new LinearLayout(this.activity);
		this.itemList.setOrientation(LinearLayout.HORIZONTAL);
		this.itemList.setGravity(Gravity.CENTER);
		this.itemList.setBackgroundResource(R.drawable.dropgoods__liststyle);
		// Full screen width (-1), wrap height, with its top 80 dp above the screen bottom.
		this.layoutParams = new AbsoluteLayout.LayoutParams(-1, -2, 0, DisplayUtil.screenHeight - DisplayUtil.scaleDpToInt(80.0F));
		this.itemList.setLayoutParams(this.layoutParams);
		this.root.addView(this.itemList);
		CopyOnWriteArrayList items = this.activity.getItemsForPage(this.activity.getStage(), this.activity.getSubStage());
		final RelativeLayout.LayoutParams defaultParams = new RelativeLayout.LayoutParams(-2, -2);

		// Each item gets a 100 dp cell holding an 80 dp button, centred inside a horizontally
		// centred holder.
		for(int index = 0; index < items.size(); ++index) {
			final EquipmentData item = (EquipmentData)items.get(index);
			final RelativeLayout cell = new RelativeLayout(this.activity);
			cell.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.scaleDpToInt(100.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
			cell.setGravity(Gravity.CENTER);
			this.itemList.addView(cell);
			final RelativeLayout holder = new RelativeLayout(this.activity);
			holder.setId(1);
			final RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(-2, -2);
			holderParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.setLayoutParams(holderParams);
			cell.addView(holder);
			final TDBitmapButton button = new TDBitmapButton(this.activity);
			final RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(80.0F), DisplayUtil.scaleDpToInt(80.0F));
			buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			button.setLayoutParams(buttonParams);
			// Image path uses the item's sort folder and id + 1, e.g. id 0 loads 1.png.
			button.setMaskBitmap(GameBitmaps.loadAsset(this.activity.getResources(), "ui/equipmentUI/" + item.getSort() + "/" + (item.getId() + 1) + ".png", true));
			holder.addView(button);
			// Each button gets its own listener bound to its item; touch, not click, drives the
			// tip.
			button.setOnTouchListener(new ItemTouchListener(this, item));
		}

	}

	/**
	 * Shows one info box above anchor: header lines, then one line per positive stat with star
	 * bonuses applied. The box height comes from the number of lines.
	 */
	public final void showItemInfo(EquipmentData item, View anchor) {
		// Any previous box is removed so at most one tip is attached.
		if(this.tipView != null) {
			this.root.removeView(this.tipView);
			this.tipView = null;
		}

		this.tipView = new OutlinedTextView(this.activity);
		this.tipView.setGravity(Gravity.CENTER);
		this.tipView.setTextColor(Color.WHITE);
		this.tipView.setTextSize(24.0F);
		this.tipView.setLineSpacing((float)DisplayUtil.scaleDpToInt(12.0F), 1.0F);
		this.tipView.setBackgroundResource(R.drawable.equipment__msgbg);
		// Added before the text and size are set; the final size is applied at the end, once the
		// line count is known.
		this.root.addView(this.tipView);
		final SpannableStringBuilder builder = new SpannableStringBuilder();
		// Header is the name plus the star text, bold and coloured.
		final SpannableString title = new SpannableString(String.valueOf(item.getName()) + this.activity.getResources().getString(R.string.starTip, new Object[]{Integer.valueOf(item.getStarLevel())}));
		title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		title.setSpan(new ForegroundColorSpan(-534420), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(title);
		builder.append("\n");
		final SpannableString levelText = new SpannableString(this.activity.getResources().getString(R.string.needLevel, new Object[]{Integer.valueOf(item.getNeedLevel())}));
		levelText.setSpan(new StyleSpan(Typeface.BOLD), 0, levelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(levelText);
		builder.append("\n\n");
		// line count used to size the tip box
		int lineCount = 6;
		// HP is the first stat line, so setting 7 equals one increment from 6. Each stat is base
		// plus bonus per star above 1; e.g. max HP 100, bonus 20 and 3 stars give 100 + 20*2 =
		// 140, while 1 star shows the base only.
		if(item.getMaxHPValue() > 0) {
			builder.append(this.activity.getResources().getString(R.string.hpLabel, new Object[]{new StringBuilder(String.valueOf(item.getMaxHPValue() + item.getAddHPValue() * (item.getStarLevel() - 1))).toString()}));
			builder.append("\n");
			lineCount = 7;
		}

		if(item.getMaxMPValue() > 0) {
			builder.append(this.activity.getResources().getString(R.string.mpLabel, new Object[]{new StringBuilder(String.valueOf(item.getMaxMPValue() + item.getAddMPValue() * (item.getStarLevel() - 1))).toString()}));
			builder.append("\n");
			++lineCount;
		}

		if(item.getMinAttackValue() > 0) {
			// Attack shows a min - max range, with each end raised by the same per-star bonus.
			builder.append(this.activity.getResources().getString(R.string.attackLabel, new Object[]{String.valueOf(item.getMinAttackValue() + item.getAddAttackValue() * (item.getStarLevel() - 1)) + " - " + (item.getMaxAttackValue() + item.getAddAttackValue() * (item.getStarLevel() - 1))}));
			builder.append("\n");
			++lineCount;
		}

		if(item.getMinDefenseValue() > 0) {
			builder.append(this.activity.getResources().getString(R.string.defendsLabel, new Object[]{String.valueOf(item.getMinDefenseValue() + item.getAddDefenseValue() * (item.getStarLevel() - 1)) + " - " + (item.getMaxDefenseValue() + item.getAddDefenseValue() * (item.getStarLevel() - 1))}));
			builder.append("\n");
			++lineCount;
		}

		// Hit, deadly, crit and miss are floats and follow the same base plus per-star bonus rule.
		if(item.getHitValue() > 0.0F) {
			builder.append(this.activity.getResources().getString(R.string.hitLabel, new Object[]{new StringBuilder(String.valueOf(item.getHitValue() + item.getAddHitValue() * (item.getStarLevel() - 1))).toString()}));
			builder.append("\n");
			++lineCount;
		}

		if(item.getDeadlyValue() > 0.0F) {
			builder.append(this.activity.getResources().getString(R.string.deadlyLabel, new Object[]{new StringBuilder(String.valueOf(item.getDeadlyValue() + item.getAddDeadlyValue() * (item.getStarLevel() - 1))).toString()}));
			builder.append("\n");
			++lineCount;
		}

		if(item.getCritValue() > 0.0F) {
			builder.append(this.activity.getResources().getString(R.string.critLabel, new Object[]{new StringBuilder(String.valueOf(item.getCritValue() + item.getAddCritValue() * (item.getStarLevel() - 1))).toString()}));
			builder.append("\n");
			++lineCount;
		}

		if(item.getMissValue() > 0.0F) {
			builder.append(this.activity.getResources().getString(R.string.missLabel, new Object[]{new StringBuilder(String.valueOf(item.getMissValue() + item.getAddMissValue() * (item.getStarLevel() - 1))).toString()}));
			builder.append("\n");
			++lineCount;
		}

		this.tipView.setText(builder);
		// 34 dp per line; e.g. three stat lines give 6 + 3 = 9 lines, or 306 dp.
		int height = DisplayUtil.scaleDpToInt(lineCount * 34);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		// place the tip box above the touched item
		int x = location[0] - DisplayUtil.scaleDpToInt(60.0F);
		// The box's bottom edge meets the anchor's window top; x is 60 dp left of the anchor, and
		// the box is 240 dp wide.
		int y = location[1] - height;
		this.layoutParams = new AbsoluteLayout.LayoutParams(DisplayUtil.scaleDpToInt(240.0F), height, x, y);
		this.tipView.setLayoutParams(this.layoutParams);
	}

	/**
	 * Handles back, start and the difficulty icons; each accepted click first plays effect 0 and
	 * vibrates.
	 */
	@Override
	public final void onClick(View view) {
		// The start button's sound flag doubles as a guard: once start is pressed, every later
		// click here is ignored, back included.
		if(!this.startButton.isSoundEnabled()) {
			this.activity.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(this.activity, 60L);
			int index;
			if(this.backButton == view) {
				this.dismiss();
			} else if(this.startButton == view) {
				// Set first so repeated taps cannot start twice.
				this.startButton.setSoundEnabled(true);
				// Stores this view's stage index in the activity, then stops the parent layout's
				// loop before closing.
				this.activity.setStage(this.stageIndex);
				this.activity.showSelection(3, 5);
				this.parent.controller.stopLoop();
				this.dismiss();
			} else {
				// Finds which difficulty icon was tapped.
				for(index = 0; index < this.difficultyIcons.length; ++index) {
					if(view == this.difficultyIcons[index]) {
						if(index > this.stage.getDifficulty()) {
							// locked difficulty: shake the icon
							TranslateAnimation shake = new TranslateAnimation((float)DisplayUtil.scaleDpToInt(-8.0F), (float)DisplayUtil.scaleDpToInt(8.0F), 0.0F, 0.0F);
							// Swings between -8 and 8 dp, 100 ms per pass, reversing; 7 repeats
							// make 8 passes, 800 ms in all.
							shake.setDuration(100L);
							shake.setRepeatMode(Animation.REVERSE);
							shake.setRepeatCount(7);
							this.difficultyIcons[index].startAnimation(shake);
							break;
						}

						// The sub-stage must change first because the list, title and tip all read
						// it back from the activity.
						this.activity.setSubStage(index);
						this.buildItemList();
						this.titleText.setText(new StringBuilder(String.valueOf(this.stageIndex / 5 + 1)).append("-").append(this.stageIndex % 5 + 1).append(" ").append(this.stage.getName()).append("（").append(this.difficultyNames[this.activity.getSubStage()]).append("）").toString());
						this.updateTipText();
						// Spins the new selection and clears every other icon, so exactly one icon
						// spins.
						RotateAnimation rotation = new RotateAnimation(0.0F, 720.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
						rotation.setRepeatCount(-1);
						rotation.setDuration(2000L);
						rotation.setInterpolator(new LinearInterpolator());
						this.difficultyIcons[index].startAnimation(rotation);

						for(int other = 0; other < this.difficultyIcons.length; ++other) {
							if(other != index) {
								this.difficultyIcons[other].clearAnimation();
							}
						}
						break;
					}
				}
			}
		}

	}

}
