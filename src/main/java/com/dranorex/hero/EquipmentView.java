/*
 * Builds and runs a full-screen equipment popup with a ring of five equipment slots, a
 * horizontally scrolling bottom list, an optional detail panel for one item, and a sell mode. The
 * list shows five category summaries when selectedType is -1, or else the items of one category.
 * refreshItems rebuilds the list from AttrDatabase on every call, and createSlotPanel rebuilds the
 * slots the same way. Both read the shared state selectedType, viewMode and sellMode, which
 * listener objects and onClick change before asking for a rebuild. The back button steps out of
 * sell mode, the detail panel or the chosen category, and only then plays the exit slides.
 */
package com.dranorex.hero;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.ItemIconView;
import com.dranorex.control.LoadingDialog;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.ScrollBarView;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.TDImageView;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.CompanionExpStats;
import com.dranorex.data.EquipmentData;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EquipmentView extends PopupDialog implements View.OnClickListener {

	/**
	 * Owning activity; it supplies resources, the profile, sound and the scroll bar bitmaps used
	 * below.
	 */
	TSZDActivity activity3 = null;
	RelativeLayout rootLayout = null;
	/**
	 * Scratch layout params, reassigned before every view is added, so each view still gets its
	 * own instance.
	 */
	private LayoutParams params = null;
	private ImageView bannerImage = null;
	AbsoluteLayout slotPanel = null;
	/**
	 * One container per slot, indexed 0..4 like slotPositions, sortNames and the first index of
	 * GameBitmaps.equipFrames.
	 */
	RelativeLayout[] slotLayouts = new RelativeLayout[5];
	/**
	 * -1 means no category is chosen and the list shows the five summaries; 0..4 is the chosen
	 * slot/category index.
	 */
	int selectedType = -1;
	ScrollBarView equipmentList = null;
	/**
	 * Items listed for the chosen category; in sell mode items in use are removed after loading.
	 */
	CopyOnWriteArrayList<EquipmentData> visibleItems = new CopyOnWriteArrayList<EquipmentData>();
	private RelativeLayout detailLayout = null;
	TDBitmapButton toggleButton = null;
	private RelativeLayout mainButtonLayout = null;
	private ImageView mainButtonImage = null;
	OutlinedTextView moneyText = null;
	OutlinedTextView diamondText = null;
	private final int VIEW_LIST = 0;
	private final int VIEW_DETAIL = 1;
	/**
	 * VIEW_DETAIL while a detail panel is open, so the back button closes that panel instead of
	 * leaving the category.
	 */
	private int viewMode = VIEW_LIST;
	RotateAnimation rotateAnimation;
	private AlphaAnimation blinkAnimation;
	/**
	 * Top-left offsets in dp of the five slot containers inside the slot panel, scaled by
	 * DisplayUtil when placed.
	 */
	private final int[][] slotPositions = new int[][] { { 161, 55 },
			{ 276, 141 }, { 234, 276 }, { 89, 276 }, { 49, 141 } };
	/**
	 * Loaded once in the constructor, so every level check in this view uses that snapshot.
	 */
	private CompanionExpStats playerStats;
	SellDialog callback = null;
	
	/**
	 * Receives message 0 when the top bar is tapped.
	 */
	public Handler handler;
	
	/**
	 * 构造函数
	 * @param dialogActivity 主activity
	 */
	public EquipmentView(TSZDActivity dialogActivity) {
		// The popup base class must exist before any view is added with addView.
		super(dialogActivity);
		handler = new VisibilityHandler(this);
		// 设置为全局变量
		this.activity3 = dialogActivity;
		// 能够退出
		this.setCancelable(true);

		// Read before any list is built, because refreshItems compares item level needs against
		// it.
		playerStats = AttrDatabase.loadHeroAttr();
		// Category names indexed 0..4; must be loaded before refreshItems indexes them for the
		// summary row.
		sortNames = dialogActivity.getResources().getStringArray(
				R.array.equipmentSortNameArray);

		// 底板
		rootLayout = new RelativeLayout(dialogActivity);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// The root layout fills the popup; every other view here is placed relative to it.
		this.addView(rootLayout);
		// Alpha 0x99 dims the game behind the popup; onClick clears it to transparent before the
		// exit slides.
		rootLayout.setBackgroundColor(0x99000000);

		// rootLayout must already exist, since createSlotPanel adds the slot panel to it.
		createSlotPanel(true);

		bannerImage = new ImageView(activity3);
		bannerImage.setId(0);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bannerImage.setLayoutParams(params);
		bannerImage.setImageBitmap(GameBitmaps.equipActor);
		// Banner slides in from 448 scaled px to the left over 500 ms; the exit slide in onClick
		// moves it back by 640 - 192 = 448.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				-StageLayout.scaleDpToInt(448), 0, 0, 0);
		translateAnimation.setDuration(500);
		bannerImage.startAnimation(translateAnimation);
		rootLayout.addView(bannerImage);

		mainButtonLayout = new RelativeLayout(activity3);
		mainButtonLayout.setId(1);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainButtonLayout.setLayoutParams(params);
		rootLayout.addView(mainButtonLayout);

		// Tapping the top bar starts the loading path in onClick.
		mainButtonLayout.setOnClickListener(this);

		mainButtonImage = new ImageView(activity3);
		mainButtonImage.setId(0);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainButtonImage.setLayoutParams(params);
		TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0,
				-StageLayout.scaleDpToInt(64), 0);
		translateAnimation2.setDuration(500);
		mainButtonLayout.startAnimation(translateAnimation2);

		mainButtonImage.setImageBitmap(GameBitmaps.equipTopMsg);
		mainButtonLayout.addView(mainButtonImage);

		moneyText = new OutlinedTextView(activity3);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(StageLayout.scaleDpToInt(80), 0, 0, 0);
		moneyText.setLayoutParams(params);
		moneyText.setTextSize(28.0f);
		moneyText.setTextColor(Color.WHITE);
		// Money and diamond counts are read from the profile once here; these views are not
		// refreshed elsewhere in this class.
		moneyText.setText(activity3.getProfile().getMoneyValue() + "");
		mainButtonLayout.addView(moneyText);

		diamondText = new OutlinedTextView(activity3);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(StageLayout.scaleDpToInt(340), 0, 0, 0);
		diamondText.setLayoutParams(params);
		diamondText.setTextSize(28.0f);
		diamondText.setTextColor(Color.WHITE);
		diamondText.setText(activity3.getProfile().getDiamondValue() + "");
		mainButtonLayout.addView(diamondText);

		// selectedType is still -1, so this builds the five-category summary with the list sliding
		// in from below.
		refreshItems(true, 0);

		// Back button; onClick uses it to step out of sell mode, detail view or a category before
		// closing the popup.
		toggleButton = new TDBitmapButton(activity3);
		toggleButton.setId(4);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_TOP);
		params.setMargins(0, 0, DisplayUtil.scaleDpToInt(10), 0);
		toggleButton.setLayoutParams(params);
		toggleButton.setMaskBitmap(GameBitmaps.equipBackButton);
		toggleButton.setOnClickListener(this);
		rootLayout.addView(toggleButton);

		// Runs RefreshCallback when the popup is dismissed.
		this.setDismissListener(new RefreshCallback(this));
	}

	/**
	 * 点击装备类型。点击装备查看详细。
	 */
	@SuppressWarnings("unchecked")
	final void refreshItems(boolean isApperAnimation,
			final int scrollPreviousPos) {
		// Both lists are refilled below, and updateSellSummary counts selections only over
		// equipmentViews, so stale icons must go first.
		visibleItems.clear();
		equipmentViews.clear();
		// The hint button and sell panel belong to the category view; they are dropped here and
		// recreated only by the matching branch below.
		if (hintButton != null) {
			hintButton.clearAnimation();
			rootLayout.removeView(hintButton);
			hintButton = null;
		}

		if (sellPanel != null) {
			rootLayout.removeView(sellPanel);
			sellPanel = null;
		}
		// 若商品种类不等于-1，即点击了某个分类，生成List View对象
		if (selectedType != -1) {
			visibleItems = AttrDatabase.loadPlayerEquipmentList(selectedType);
			if (sellMode == true) {
				// Iteration runs on a snapshot of the copy-on-write list, so removing in-use items
				// inside the loop does not throw.
				for (EquipmentData visibleItem : (CopyOnWriteArrayList<EquipmentData>) visibleItems) {
					// 若使用状态，不能出售
					if (visibleItem.isUse() == true) {
						visibleItems.remove(visibleItem);
					}
				}
			}
		}

		// 如果不为空则刷新
		if (equipmentList != null) {
			// The whole scroll view is replaced, not reused, so nothing from the previous mode or
			// category survives a refresh.
			rootLayout.removeView(equipmentList);
			equipmentList = null;
		}

		equipmentList = new ScrollBarView(activity3);
		// Id 5 is the anchor the sell panel uses to sit above the list.
		equipmentList.setId(5);
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		equipmentList.setLayoutParams(params);
		equipmentList.setScrollBarImages(activity3.gameView.scrollThumbBitmap,
				activity3.gameView.scrollTrackBitmap);
		rootLayout.addView(equipmentList);

		LinearLayout listInnerLayout = new LinearLayout(activity3);
		FrameLayout.LayoutParams params_ = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params_.setMargins(0, 0, 0, StageLayout.scaleDpToInt(15));
		listInnerLayout.setLayoutParams(params_);
		listInnerLayout.setBackgroundColor(0x88000000);
		equipmentList.addView(listInnerLayout);
		// Summary mode: one cell per category, each a fifth of the screen width, e.g. 800 px wide
		// gives five 160 px cells.
		if (selectedType == -1) {
			for (int i = 0; i < 5; i++) {

				int pageWidth = StageLayout.screenWidth / 5;

				RelativeLayout layout = new RelativeLayout(activity3);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
						pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(params3);
				listInnerLayout.addView(layout);
				// Tapping a summary cell hands its index i to SelectSlotListener.
				layout.setOnClickListener(new SelectSlotListener(this, i));

				// A local list that shadows the field; only its size is used, for the count line
				// and the greyed-out state.
				CopyOnWriteArrayList equipmentList = AttrDatabase
						.loadPlayerEquipmentList(i);
				int visibleIteCounts = equipmentList.size();
				equipmentList.clear();

				OutlinedTextView nameText = new OutlinedTextView(activity3);
				nameText.setId(1);
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				nameText.setLayoutParams(params);
				nameText.setTextSize(24.0f);
				nameText.setGravity(Gravity.CENTER);
				nameText.setTextColor(Color.WHITE);
				nameText.setText(sortNames[i]);
				layout.addView(nameText);

				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				RelativeLayout imageLayout = new RelativeLayout(activity3);
				imageLayout.setId(2);
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.BELOW, nameText.getId());
				imageLayout.setLayoutParams(params);
				layout.addView(imageLayout);

				TDImageView frame = new TDImageView(activity3);
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				frame.setLayoutParams(params);
				frame.setMaskBitmap(GameBitmaps.equipBox);
				imageLayout.addView(frame);

				TDImageView image = new TDImageView(activity3);
				image.setId(3);
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				image.setLayoutParams(params);
				image.setMaskBitmap(GameBitmaps.equipFrames[i][0]);
				imageLayout.addView(image);

				// 该类型没有装备时置灰
				if (visibleIteCounts == 0) {
					frame.setEnabled(false);
					image.setEnabled(false);
				}

				OutlinedTextView countText = new OutlinedTextView(activity3);
				countText.setId(4);
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.BELOW, imageLayout.getId());
				countText.setLayoutParams(params);
				countText.setTextSize(24.0f);
				countText.setGravity(Gravity.CENTER);
				countText.setTextColor(Color.WHITE);
				countText.setText(activity3.getResources().getString(
						R.string.equimentCount, visibleIteCounts));
				layout.addView(countText);
			}
		} else {

			// With a chosen category and nothing to show, a centered tip fills a screen-wide row
			// 180 scaled dp high.
			if (visibleItems.size() == 0) {
				OutlinedTextView infoText = new OutlinedTextView(activity3);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						StageLayout.screenWidth, DisplayUtil.scaleDpToInt(180));
				infoText.setLayoutParams(params2);
				infoText.setTextSize(28.0f);
				infoText.setGravity(Gravity.CENTER);
				infoText.setTextColor(Color.WHITE);
				infoText.setText(R.string.noFindEquimentTip);
				listInnerLayout.setGravity(Gravity.CENTER);
				listInnerLayout.addView(infoText);

				// An empty list in sell mode leaves sell mode; setSellMode re-enters refreshItems
				// with sellMode false, so this branch cannot run again from there.
				if (sellMode == true) {
					setSellMode(false);
					createSlotPanel(false);
				}
			} else if (sellMode == false) {
				// The pulsing hint button appears only when something could be sold: more than one
				// item, or a single item that is not in use.
				if (visibleItems.size() > 1
						|| ((EquipmentData) visibleItems.get(0)).isUse() == false) {

					hintButton = new TDBitmapButton(activity3);

					params = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.setMargins(DisplayUtil.scaleDpToInt(20),
							DisplayUtil.scaleDpToInt(20), 0, 0);
					hintButton.setLayoutParams(params);
					hintButton.setMaskBitmap(GameBitmaps.sellButton);

					// Scales between 1.0 and 1.2 around its center, 300 ms each way, repeating
					// without end until cleared on the next refresh.
					ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,
							1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnimation.setDuration(300);
					scaleAnimation.setRepeatMode(Animation.REVERSE);
					scaleAnimation.setRepeatCount(Animation.INFINITE);

					hintButton.startAnimation(scaleAnimation);
					rootLayout.addView(hintButton);

					hintButton.setOnClickListener(new CloseClickListener(this));

				}
			} else if (sellMode == true) {

				sellPanel = new LinearLayout(activity3);
				sellPanel.setOrientation(LinearLayout.VERTICAL);
				sellPanel.setGravity(Gravity.CENTER);
				params = new LayoutParams(DisplayUtil.scaleDpToInt(480),
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ABOVE, equipmentList.getId());
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				sellPanel.setLayoutParams(params);
				sellPanel
						.setBackgroundResource(R.drawable.sellequipment_bgstyle);

				rootLayout.addView(sellPanel);

				sellSummaryText = new OutlinedTextView(activity3);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				sellSummaryText.setLayoutParams(params1);
				sellSummaryText.setTextColor(Color.WHITE);
				sellSummaryText.setTextSize(28.0f);
				sellSummaryText.setGravity(Gravity.CENTER);

				// sellSummaryText must exist before this call, because updateSellSummary writes
				// into it.
				updateSellSummary();

				sellPanel.addView(sellSummaryText);

				Button sellSubmitButton = new Button(activity3);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params2.setMargins(0, 0, DisplayUtil.scaleDpToInt(10), 0);
				sellSubmitButton.setLayoutParams(params2);
				sellSubmitButton
						.setBackgroundResource(R.drawable.bt_selstyle);
				sellSubmitButton.setText(R.string.btAKeyToSell);
				sellSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						DisplayUtil.scaleDp(24));
				sellPanel.addView(sellSubmitButton);

				// The submit button sells through CollectClickListener.
				sellSubmitButton.setOnClickListener(new CollectClickListener(this));
			}

			// Item cells are a sixth of the screen width, e.g. 800 px gives 133 px cells.
			int pageWidth = StageLayout.screenWidth / 6;

			for (int i = 0; i < visibleItems.size(); i++) {
				EquipmentData commodityData = (EquipmentData) visibleItems
						.get(i);
				RelativeLayout layout = new RelativeLayout(activity3);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
						pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(params3);
				listInnerLayout.addView(layout);

				LinearLayout starLayout = new LinearLayout(activity3);
				starLayout.setId(1);
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						DisplayUtil.scaleDpToInt(28));
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				starLayout.setLayoutParams(params);
				starLayout.setGravity(Gravity.CENTER);
				layout.addView(starLayout);

				ImageView star;
				// Five star images per item; with star level 3, j = 0,1,2 get starIcons[1] and j =
				// 3,4 get starIcons[0].
				for (int j = 0; j < 5; j++) {
					star = new ImageView(activity3);
					LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					star.setLayoutParams(params4);
					if (j < commodityData.getStarLevel()) {
						star.setImageBitmap(GameBitmaps.starIcons[1]);
					} else {
						star.setImageBitmap(GameBitmaps.starIcons[0]);
					}
					starLayout.addView(star);
				}

				ItemIconView iconView = new ItemIconView(activity3,
						commodityData);
				iconView.setId(2);
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.BELOW, starLayout.getId());
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				iconView.setLayoutParams(params);
				layout.addView(iconView);
				// Every listed icon is tracked, so updateSellSummary can count the ones marked for
				// sale.
				equipmentViews.add(iconView);
				if (commodityData.isUse() == false) {
					iconView.dim();
				}

				// In sell mode every icon gets showBadge; otherwise activate is called only when
				// the player's level is below the item's need level.
				if (sellMode == true) {
					iconView.showBadge();
				} else {
					if (playerStats.getLevel() < commodityData.getNeedLevel()) {
						iconView.activate();
					}
				}

				// Each icon gets its own listener holding the icon and its data.
				iconView.setOnClickListener(new SelectClickListener(this, iconView, commodityData));

				// Sell mode shows the sell price under each icon; normal mode shows install state
				// or the level needed.
				if (sellMode == true) {
					LinearLayout moneyLayout = new LinearLayout(activity3);
					moneyLayout.setId(3);
					params = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params.addRule(RelativeLayout.BELOW, iconView.getId());
					moneyLayout.setLayoutParams(params);
					moneyLayout.setGravity(Gravity.CENTER);
					moneyLayout.setOrientation(LinearLayout.HORIZONTAL);
					layout.addView(moneyLayout);

					ImageView moneyImage = new ImageView(activity3);
					moneyImage.setImageBitmap(GameBitmaps.equipMoneyIcon);
					moneyLayout.addView(moneyImage);

					OutlinedTextView moneyCountText = new OutlinedTextView(activity3);
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							StageLayout.scaleDpToInt(90), LayoutParams.WRAP_CONTENT);
					moneyCountText.setLayoutParams(p);
					moneyCountText.setTextSize(24.0f);
					moneyCountText.setGravity(Gravity.CENTER);
					moneyCountText.setTextColor(Color.WHITE);
					moneyCountText.setText(commodityData.getSellMoney() + "");
					moneyLayout.addView(moneyCountText);
				} else {
					OutlinedTextView infoText = new OutlinedTextView(activity3);
					infoText.setId(4);
					params = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params.addRule(RelativeLayout.BELOW, iconView.getId());
					infoText.setLayoutParams(params);
					infoText.setTextSize(24.0f);
					infoText.setGravity(Gravity.CENTER);
					infoText.setTextColor(Color.WHITE);
					// With enough level the text says installed or not installed; otherwise it
					// shows the level needed.
					if (commodityData.getNeedLevel() <= playerStats.getLevel()) {
						infoText.setText(commodityData.isUse() ? activity3
								.getResources().getString(R.string.isInstall)
								: activity3.getResources().getString(
										R.string.noInstall));
					} else {
						infoText.setText(activity3.getResources().getString(
								R.string.needLevel,
								commodityData.getNeedLevel()));
					}
					layout.addView(infoText);
				}
			}
			// Short lists are padded with empty cells up to six, e.g. 2 items get 4 blanks, so the
			// row still spans the screen.
			if (visibleItems.size() < 6) {
				for (int i = visibleItems.size(); i < 6; i++) {
					RelativeLayout layout = new RelativeLayout(activity3);
					LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
							pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
					layout.setLayoutParams(params3);
					listInnerLayout.addView(layout);
				}
			}

		}
		rootLayout.invalidate();

		// A first show slides the list up from 640 - 413 = 227 scaled px below; a rebuild instead
		// restores the old scroll offset if it was above zero.
		if (isApperAnimation) {
			TranslateAnimation animation2 = new TranslateAnimation(0, 0,
					StageLayout.scaleDpToInt(640 - 413), 0);
			animation2.setDuration(600);
			equipmentList.startAnimation(animation2);
		} else if (scrollPreviousPos > 0) {
			// The saved offset is handed with the observer to ScrollOnPreDrawListener, which runs
			// before the rebuilt list's next draw.
			final ViewTreeObserver listTreeObserver = equipmentList
					.getViewTreeObserver();
			listTreeObserver
					.addOnPreDrawListener(new ScrollOnPreDrawListener(this, scrollPreviousPos, listTreeObserver));
		}
	}

	// 定义一个更换装备的位置
	private void createSlotPanel(boolean isApperAnimation) {
		// Rebuilding the slots always returns to list mode, which is why the detail and sell exits
		// call this.
		viewMode = VIEW_LIST;

		if (slotPanel != null) {
			rootLayout.removeView(slotPanel);
			slotPanel = null;
		}

		slotPanel = new AbsoluteLayout(activity3);
		slotPanel.setId(2);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Slot panel sits at the top right, 20 scaled dp from the top and 100 from the right edge.
		params.setMargins(0, StageLayout.scaleDpToInt(20), StageLayout.scaleDpToInt(100), 0);
		slotPanel.setLayoutParams(params);
		rootLayout.addView(slotPanel);
		slotPanel.setVisibility(View.VISIBLE);
		if (isApperAnimation) {
			// On first show the panel grows from zero to full size around its center over 300 ms.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,
					0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(300);
			slotPanel.startAnimation(scaleAnimation);
		}
		ImageView bgImage = new ImageView(activity3);
		bgImage.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
		bgImage.setImageBitmap(GameBitmaps.magicBg);
		slotPanel.addView(bgImage);

		int equipmentCount = 0;
		// Each slot is 99 by 97 dp, scaled, at the offset from slotPositions, e.g. slot 0 at (161,
		// 55).
		for (int index = 0; index < slotLayouts.length; index++) {
			slotLayouts[index] = new RelativeLayout(activity3);
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					DisplayUtil.scaleDpToInt(99), DisplayUtil.scaleDpToInt(97),
					DisplayUtil.scaleDpToInt(slotPositions[index][0]),
					DisplayUtil.scaleDpToInt(slotPositions[index][1]));
			slotLayouts[index].setLayoutParams(params);
			slotPanel.addView(slotLayouts[index]);
			// The chosen slot spins one full turn per second at constant speed; a later
			// startAnimation on the same container replaces the spin.
			if (selectedType == index) {
				rotateAnimation = new RotateAnimation(0, 360,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setRepeatCount(Animation.INFINITE);
				rotateAnimation.setDuration(1000);
				LinearInterpolator lir = new LinearInterpolator();
				rotateAnimation.setInterpolator(lir);
				slotLayouts[index].startAnimation(rotateAnimation);
			}
			// Each slot passes its index to SlotClickListener.
			slotLayouts[index].setOnClickListener(new SlotClickListener(this, index));

			// Only the first in-use item of a slot is drawn, because the loop breaks after it.
			boolean isFound = false;
			for (Object o : AttrDatabase
					.loadPlayerEquipmentList(index)) {
				EquipmentData commodityData = (EquipmentData) o;
				if (commodityData.isUse()) {
					isFound = true;
					++equipmentCount;
					ImageView image = new ImageView(activity3);
					this.params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					this.params.addRule(RelativeLayout.CENTER_IN_PARENT);
					image.setLayoutParams(this.params);
					// The frame bitmap comes from the slot index and the item's id.
					image.setImageBitmap(GameBitmaps.equipFrames[index][commodityData
							.getId()]);
					slotLayouts[index].addView(image);

					// Equipped slots pulse between half and full opacity every 250 ms.
					blinkAnimation = new AlphaAnimation(0.5f, 1.0f);
					blinkAnimation.setRepeatCount(Animation.INFINITE);
					blinkAnimation.setRepeatMode(Animation.REVERSE);
					blinkAnimation.setDuration(250);
					slotLayouts[index].startAnimation(blinkAnimation);
					break;
				}
			}

			// An empty slot shows the default icon for that slot index.
			if (isFound == false) {
				ImageView image = new ImageView(activity3);
				this.params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				this.params.addRule(RelativeLayout.CENTER_IN_PARENT);
				image.setLayoutParams(this.params);
				image.setImageBitmap(GameBitmaps.magicIcons[index]);
				slotLayouts[index].addView(image);
			}
		}

		// equipmentCount rises at most once per slot, so reaching 5 means all five slots hold an
		// in-use item; this runs on every rebuild.
		if (equipmentCount >= 5) {
			AttrDatabase.advanceAchievement(16);
		}
	}

	/**
	 * Pulsing button shown in a category view when something can be sold; cleared on each refresh.
	 */
	private TDBitmapButton hintButton = null;
	/**
	 * Sell panel and its summary text exist only while a sell-mode list with items is shown.
	 */
	private LinearLayout sellPanel = null;
	private OutlinedTextView sellSummaryText = null;
	/**
	 * Count and price sum of items marked for sale, recomputed by updateSellSummary.
	 */
	int selectedCount = 0;
	private int selectedTotal = 0;
	/**
	 * When true, refreshItems hides in-use items, adds sell badges and prices, and builds the sell
	 * panel.
	 */
	boolean sellMode = false;
	/**
	 * One ItemIconView per listed item, in list order.
	 */
	CopyOnWriteArrayList<ItemIconView> equipmentViews = new CopyOnWriteArrayList<ItemIconView>();

	private String[] sortNames = null;

	// 统计已选装备的数量和出售总价
	final void updateSellSummary() {
		// Totals start from zero each call and are summed only over icons of the current list,
		// e.g. two marked icons selling for 120 and 80 give count 2 and total 200.
		selectedCount = 0;
		selectedTotal = 0;
		for (ItemIconView item : (CopyOnWriteArrayList<ItemIconView>) equipmentViews) {
			if (item.isSellSelected()) {
				++selectedCount;
				selectedTotal = selectedTotal + item.getInfo().getSellMoney();
			}
		}
		// Three spans: a bold 28 dp header, a blank line, then the count and total lines at 24 dp.
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		SpannableString string;

		string = new SpannableString(activity3.getResources().getString(
				R.string.aKeyToSellMsg));
		string.setSpan(new ForegroundColorSpan(Color.WHITE), 0, string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new AbsoluteSizeSpan(StageLayout.scaleDpToInt(28)), 0,
				string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(string);
		stringBuilder.append("\n\n");
		string = new SpannableString(activity3.getResources().getString(
				R.string.sellSelCount, selectedCount));
		string.setSpan(new ForegroundColorSpan(Color.WHITE), 0, string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new AbsoluteSizeSpan(StageLayout.scaleDpToInt(24)), 0,
				string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(string);
		stringBuilder.append("\n");
		string = new SpannableString(activity3.getResources().getString(
				R.string.sellMoneyCount, selectedTotal));
		string.setSpan(new ForegroundColorSpan(Color.WHITE), 0, string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new AbsoluteSizeSpan(StageLayout.scaleDpToInt(24)), 0,
				string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(string);

		// Extra line spacing of 8 scaled dp separates the three summary lines.
		sellSummaryText.setLineSpacing(StageLayout.scaleDp(8.0f), 1.0f);
		sellSummaryText.setText(stringBuilder);
	}

	public final void showItemDetail(final EquipmentData data) {
		// Opening a panel switches to detail mode, so the back button will close it; an older
		// panel is replaced.
		viewMode = VIEW_DETAIL;
		if (detailLayout != null) {
			rootLayout.removeView(detailLayout);
			detailLayout = null;
		}
		detailLayout = new RelativeLayout(activity3);
		detailLayout.setId(3);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, StageLayout.scaleDpToInt(100), StageLayout.scaleDpToInt(50), 0);
		detailLayout.setLayoutParams(params);
		rootLayout.addView(detailLayout);

		// The box background is drawn at 85% of 660 by 350 scaled dp, e.g. 561 by 297 px at scale
		// 1 after truncation.
		final float rate = 0.85f;

		ImageView background = new ImageView(activity3);
		background.setId(1);
		params = new LayoutParams((int) (StageLayout.scaleDpToInt(660) * rate),
				(int) (StageLayout.scaleDpToInt(350) * rate));
		background.setLayoutParams(params);
		background.setImageBitmap(GameBitmaps.equipMsgBox);
		detailLayout.addView(background);

		OutlinedTextView nameText = new OutlinedTextView(activity3);
		nameText.setId(2);
		params = new LayoutParams(StageLayout.scaleDpToInt(300),
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_TOP, background.getId());
		params.setMargins(0, StageLayout.scaleDpToInt(20), 0, 0);
		nameText.setLayoutParams(params);
		nameText.setBackgroundColor(0xaa333333);
		nameText.setGravity(Gravity.CENTER);
		nameText.setTextColor(Color.WHITE);
		nameText.setTextSize(28.0f);
		nameText.setText(data.getName() + "");
		detailLayout.addView(nameText);

		ImageView image = new ImageView(activity3);
		image.setId(3);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, nameText.getId());
		params.addRule(RelativeLayout.ALIGN_LEFT, background.getId());
		params.setMargins(StageLayout.scaleDpToInt(35), StageLayout.scaleDpToInt(30), 0, 0);
		image.setLayoutParams(params);
		// Large image comes from the item's category and id, the same index pair the slots use.
		image.setImageBitmap(GameBitmaps.equipFrames[data.getSort()][data
				.getId()]);
		detailLayout.addView(image);

		LinearLayout starLayout = new LinearLayout(activity3);
		starLayout.setId(4);
		params = new LayoutParams(StageLayout.scaleDpToInt(190),
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, nameText.getId());
		params.addRule(RelativeLayout.ALIGN_LEFT, background.getId());
		params.setMargins(0, StageLayout.scaleDpToInt(10), 0, 0);
		starLayout.setLayoutParams(params);
		starLayout.setGravity(Gravity.CENTER);
		detailLayout.addView(starLayout);

		ImageView star;
		for (int j = 0; j < 5; j++) {
			star = new ImageView(activity3);
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			star.setLayoutParams(params4);
			// Filled stars equal the star level, the rest are empty, as in the list cells.
			if (j < data.getStarLevel()) {
				star.setImageBitmap(GameBitmaps.starIcons[1]);
			} else {
				star.setImageBitmap(GameBitmaps.starIcons[0]);
			}
			starLayout.addView(star);
		}

		LinearLayout moneyLayout = new LinearLayout(activity3);
		moneyLayout.setId(5);
		params = new LayoutParams(StageLayout.scaleDpToInt(190),
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_LEFT, background.getId());
		params.addRule(RelativeLayout.BELOW, image.getId());
		moneyLayout.setLayoutParams(params);
		moneyLayout.setGravity(Gravity.CENTER);
		moneyLayout.setOrientation(LinearLayout.HORIZONTAL);
		detailLayout.addView(moneyLayout);

		ImageView moneyImage = new ImageView(activity3);
		moneyImage.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		moneyImage.setImageBitmap(GameBitmaps.equipMoneyIcon);

		moneyLayout.addView(moneyImage);

		OutlinedTextView moneyCountText = new OutlinedTextView(activity3);
		LinearLayout.LayoutParams params_ = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_.setMargins(StageLayout.scaleDpToInt(10), 0, 0, 0);
		moneyCountText.setLayoutParams(params_);
		moneyCountText.setTextSize(24.0f);
		moneyCountText.setGravity(Gravity.CENTER);
		moneyCountText.setTextColor(Color.BLACK);
		moneyCountText.setText(data.getSellMoney() + "");

		moneyLayout.addView(moneyCountText);

		OutlinedTextView levelText = new OutlinedTextView(activity3);
		params = new LayoutParams(StageLayout.scaleDpToInt(190),
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_LEFT, background.getId());
		params.addRule(RelativeLayout.BELOW, moneyLayout.getId());
		params.setMargins(0, StageLayout.scaleDpToInt(10), 0, 0);
		levelText.setLayoutParams(params);
		levelText.setGravity(Gravity.CENTER);
		levelText.setTextColor(Color.BLACK);
		levelText.setTextSize(20.0f);
		levelText.setText(activity3.getResources().getString(
				R.string.equipmentLevel, data.getNeedLevel()));
		detailLayout.addView(levelText);

		OutlinedTextView infoText = new OutlinedTextView(activity3);
		infoText.setId(6);
		params = new LayoutParams(StageLayout.scaleDpToInt(300),
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, image.getId());
		params.addRule(RelativeLayout.BELOW, nameText.getId());
		params.setMargins(StageLayout.scaleDpToInt(20), StageLayout.scaleDpToInt(20), 0, 0);
		infoText.setLayoutParams(params);
		infoText.setGravity(Gravity.CENTER);
		infoText.setTextColor(Color.BLACK);
		infoText.setTextSize(24.0f);
		// Each stat line appears only when its base value is above zero and ends with a newline.
		StringBuffer sb = new StringBuffer();
		if (data.getMaxHPValue() > 0) {
			// Shown value is base plus per-star bonus times (stars - 1), e.g. 100 HP, bonus 20, 3
			// stars gives 140; a one-star item shows the base.
			sb.append(activity3.getResources().getString(
					R.string.hpLabel,
					(data.getMaxHPValue() + data.getAddHPValue()
							* (data.getStarLevel() - 1)) + ""));
			sb.append("\n");

		}
		if (data.getMaxMPValue() > 0) {
			sb.append(activity3.getResources().getString(
					R.string.mpLabel,
					(data.getMaxMPValue() + data.getAddMPValue()
							* (data.getStarLevel() - 1)) + ""));
			sb.append("\n");

		}

		if (data.getMinAttackValue() > 0) {
			// Attack shows a range; both ends get the same bonus, e.g. 10 to 15 with bonus 5 at 2
			// stars gives 15 - 20.
			sb.append(activity3
					.getResources()
					.getString(
							R.string.attackLabel,
							(data.getMinAttackValue() + data.getAddAttackValue()
									* (data.getStarLevel() - 1))
									+ " - "
									+ (data.getMaxAttackValue() + data
											.getAddAttackValue()
											* (data.getStarLevel() - 1))));
			sb.append("\n");
		}

		if (data.getMinDefenseValue() > 0) {
			// Defense range follows the same rule as attack.
			sb.append(activity3
					.getResources()
					.getString(
							R.string.defendsLabel,
							(data.getMinDefenseValue() + data
									.getAddDefenseValue()
									* (data.getStarLevel() - 1))
									+ " - "
									+ (data.getMaxDefenseValue() + data
											.getAddDefenseValue()
											* (data.getStarLevel() - 1))));
			sb.append("\n");
		}

		if (data.getHitValue() > 0) {
			sb.append(activity3.getResources().getString(
					R.string.hitLabel,
					(data.getHitValue() + data.getAddHitValue()
							* (data.getStarLevel() - 1)) + ""));
			sb.append("\n");

		}

		if (data.getDeadlyValue() > 0) {
			sb.append(activity3.getResources().getString(
					R.string.deadlyLabel,
					(data.getDeadlyValue() + data.getAddDeadlyValue()
							* (data.getStarLevel() - 1)) + ""));
			sb.append("\n");

		}

		if (data.getCritValue() > 0) {
			sb.append(activity3.getResources().getString(
					R.string.critLabel,
					(data.getCritValue() + data.getAddCritValue()
							* (data.getStarLevel() - 1)) + ""));
			sb.append("\n");

		}

		if (data.getMissValue() > 0) {
			sb.append(activity3.getResources().getString(
					R.string.missLabel,
					(data.getMissValue() + data.getAddMissValue()
							* (data.getStarLevel() - 1)) + ""));
			sb.append("\n");

		}

		infoText.setText(sb);
		detailLayout.addView(infoText);

		TDBitmapButton installButton = new TDBitmapButton(activity3);
		installButton.setId(9);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_LEFT, background.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, background.getId());
		params.setMargins(StageLayout.scaleDpToInt(200), 0, 0, StageLayout.scaleDpToInt(30));
		installButton.setLayoutParams(params);
		// One button serves both ways: the uninstall image if the item is in use, the install
		// image otherwise.
		installButton.setMaskBitmap(data.isUse() ? GameBitmaps.uninstallButton : GameBitmaps.installButton);
		detailLayout.addView(installButton);

		// Too high a level need disables the button, so BuyClickListener gets no click for it.
		if (data.getNeedLevel() > playerStats.getLevel()) {
			installButton.setEnabled(false);
		}
		installButton.setOnClickListener(new BuyClickListener(this, installButton, data));

		TDBitmapButton closeButton = new TDBitmapButton(activity3);
		closeButton.setId(10);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_RIGHT, background.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, background.getId());
		params.setMargins(0, 0, StageLayout.scaleDpToInt(60), StageLayout.scaleDpToInt(30));
		closeButton.setLayoutParams(params);
		closeButton.setMaskBitmap(GameBitmaps.equipCloseButton);
		detailLayout.addView(closeButton);
		// Close goes through RefreshClickListener; sell goes through SellClickListener with this
		// item's data.
		closeButton.setOnClickListener(new RefreshClickListener(this));

		TDBitmapButton sellButton = new TDBitmapButton(activity3);
		sellButton.setId(11);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_RIGHT, background.getId());
		params.addRule(RelativeLayout.ALIGN_TOP, background.getId());
		params.setMargins(0, 0, DisplayUtil.scaleDpToInt(20), 0);
		sellButton.setLayoutParams(params);
		sellButton.setMaskBitmap(GameBitmaps.sellButton);
		detailLayout.addView(sellButton);
		sellButton.setOnClickListener(new SellClickListener(this, data));
	}

	/**
	 * 设置物品出售模式
	 * @param mode
	 */
	public final void setSellMode(boolean mode) {
		// The flag must be set before refreshItems, which reads it to choose the sell or normal
		// layout.
		sellMode = mode;
		refreshItems(false, 0);
		// Any open detail panel is removed after the list is rebuilt.
		if (detailLayout != null) {
			rootLayout.removeView(detailLayout);
			detailLayout = null;
		}
	}

	// 装备资源 监听点击
	@Override
	public final void onClick(View v) {
		// Every click plays sound effect 0 and vibrates for 60 ms before being routed.
		activity3.getSoundManager().playEffect(0);
		// 震动
		VibrationHelper.vibrate(activity3, 60);

		// 当点击按钮的时候
		if (v == mainButtonLayout) {
			// Top bar tap: posts message 0, shows a loading dialog, then runs LoadThread with that
			// dialog.
			handler.sendEmptyMessage(0);
			final LoadingDialog dialog = LoadingDialog.show(activity3);
			new LoadThread(this, dialog).start();

		} else if (v == toggleButton) { // 当点击关闭按钮时
			// 出售模式直接关闭
			if(sellMode) {
				setSellMode(false);
				createSlotPanel(false);
			} else {
				if(viewMode == VIEW_LIST) {
					// 当不为选择类型的时候,恢复为原始界面
					if (selectedType != -1) {
						// Back from a category returns to the summary and stops spin or pulse on
						// every slot.
						selectedType = -1;
						refreshItems(true, 0);
						for (int index = 0; index < slotLayouts.length; index++) {
							slotLayouts[index].clearAnimation();
						}
					} else {// 销毁自身
	
						// Exit: banner slides 448 scaled px left, top bar 64 up, list 227 down,
						// slot panel one screen width right, all 500 ms and kept at the end.
						rootLayout.setBackgroundColor(Color.TRANSPARENT);
						TranslateAnimation translateAnimation = new TranslateAnimation(
								0, -StageLayout.scaleDpToInt(640 - 192), 0, 0);
						translateAnimation.setDuration(500);
						translateAnimation.setFillAfter(true);
						bannerImage.startAnimation(translateAnimation);
	
						TranslateAnimation translateAnimation3 = new TranslateAnimation(
								0, 0, 0, -StageLayout.scaleDpToInt(64));
						translateAnimation3.setDuration(500);
						translateAnimation3.setFillAfter(true);
						mainButtonLayout.startAnimation(translateAnimation3);
	
						TranslateAnimation translateAnimation2 = new TranslateAnimation(
								0, 0, 0, StageLayout.scaleDpToInt(640 - 413));
						translateAnimation2.setDuration(500);
						translateAnimation2.setFillAfter(true);
						equipmentList.startAnimation(translateAnimation2);
	
						
						TranslateAnimation translateAnimation22 = new TranslateAnimation(
								0, StageLayout.screenWidth, 0, 0);
						translateAnimation22.setDuration(500);
						translateAnimation22.setFillAfter(true);
						slotPanel.startAnimation(translateAnimation22);
						// 平移动画结束
						translateAnimation22
								.setAnimationListener(new AnimationEndListener(this));
					}
				} else {
					// 移除详细菜单
					rootLayout.removeView(detailLayout);
					detailLayout = null;
					createSlotPanel(false);
					refreshItems(false, equipmentList.getScrollX());
				}
			}
		}
	}
}
