/*
 * Implements the equipment-merging popup: a hero image that slides in, a currency bar, a scrolling
 * list along the bottom, and a ring of three slots on the right. The list has two modes keyed by
 * selectedIndex. At -1 it shows one column per category with item counts. Otherwise it lists the
 * items of that category, filtered against what the slots already hold. The screen's state lives
 * in fields: slotItems, selectedIndex, synthesizing, stage, progress and upgradeCount.
 * refreshSlotViews and refreshEquipmentList throw away their views and rebuild them from those
 * fields on every call, so callers change the fields first and then refresh. onClick handles the
 * currency bar and the back button; the back button closes the detail panel first, then empties
 * the slots, then plays the exit animation.
 */
package com.dranorex.hero;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.LoadingDialog;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.ScrollBarView;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.TDImageView;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.CompanionExpStats;
import com.dranorex.data.EquipmentData;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CraftScreen extends PopupDialog implements View.OnClickListener {
	/**
	 * Host activity; it supplies resources, the player profile, the sound manager and the
	 * scroll-bar bitmaps used throughout.
	 */
	TSZDActivity activity = null;
	
	RelativeLayout rootLayout = null;
	/**
	 * Shared scratch object that is reassigned before each view is added; every view keeps the
	 * params object it was given, so reusing the field does not change views added earlier.
	 */
	private RelativeLayout.LayoutParams layoutParams = null;

	private ImageView slideImage = null;
	private AbsoluteLayout slotsLayout = null;
	ImageView stageImage = null;
	int stage = 0;
	/**
	 * One container per slot, recreated on every refreshSlotViews call; index i lines up with
	 * slotItems[i] and slotPositions[i].
	 */
	RelativeLayout[] slotLayouts = new RelativeLayout[3];
	/**
	 * Category index 0 to 4 whose items are listed and passed to loadPlayerEquipmentList, or -1
	 * for the category overview.
	 */
	int selectedIndex = -1;
	/**
	 * Number of non-null slotItems, recounted from zero in each refreshSlotViews; it decides what
	 * is drawn at the ring's center.
	 */
	int filledCount = 0;
	/**
	 * Merge price, recomputed in refreshSlotViews from costTable and upgradeCount whenever a slot
	 * is filled and no merge is running.
	 */
	int cost = 0;
	
	ScrollBarView listView = null;
	/**
	 * Items of the selected category; the whole list is replaced by the database load rather than
	 * filled in place.
	 */
	CopyOnWriteArrayList<EquipmentData> equipments = new CopyOnWriteArrayList<EquipmentData>();
	private RelativeLayout detailLayout = null;
	
	TDBitmapButton toggleButton = null;

	private RelativeLayout currencyLayout = null;
	private ImageView titleImage = null;
	OutlinedTextView goldText = null;
	OutlinedTextView diamondText = null;

	/**
	 * Unscaled dp offsets (x, y) of the three slots inside the AbsoluteLayout; they are converted
	 * with DisplayUtil.scaleDpToInt when laid out.
	 */
	private final int[][] slotPositions = {{5, 25}, {267, 25}, {136, 233}};
	/**
	 * Shared dp offset for the spinning center icon, the start button, its foreground image and
	 * the progress text, which all stack at this point.
	 */
	private final int[] centerPosition = {136, 97};
	private final int[] buttonPosition = {300, 200};
	
	/**
	 * Count of upgrades bought for the current merge; each adds 5 to cost, and the back button
	 * refunds the sum of the first upgradeCount entries of upgradeCosts, so upgradeCount has to
	 * stay within the table's 15 entries.
	 */
	int upgradeCount = 0;
	int[] upgradeCosts = new int[] {10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80};

	CompanionExpStats player;
	EquipmentData[] slotItems = new EquipmentData[3]; // 装备槽
	boolean synthesizing = false; // 是否在合成
	/**
	 * Shown as "progress%" at the center while a merge runs with all three slots filled.
	 */
	int progress = 0; // 进度数值
	OutlinedTextView progressText = null;

	SellConfirmDialog dialog = null;
	BuyConfirmDialog sound = null;
	SynthesisStarter effect = null;
	final int[] thresholds = new int[] {200, 400, 600, 800};
	int counter = 0;

	/**
	 * Base price indexed by star level minus one: star 1 costs 40, star 2 costs 30, star 3 costs
	 * 25, star 4 costs 20; only star levels 1 to 4 map to an entry.
	 */
	private final int[] costTable = {40, 30, 25, 20};

	private RotateAnimation rotateAnim;
	OutlinedTextView tipText;
	private AlphaAnimation fadeAnim;

	boolean detailOpen = false; // 是否显示详情界面
	private String[] equipmentSortNames = null;
	/**
	 * Receives message 0 from onClick just before the currency-bar loading dialog opens.
	 */
	public Handler handler = new VisibilityHandler2(this);

	UninstallConfirmDialog tip = null;

	/** 构造方法 */
	public CraftScreen(TSZDActivity activity) {
		super(activity);
		this.activity = activity;
		setCancelable(true);
		// Hero attributes are loaded once; showDetail compares each item's required level against
		// this snapshot.
		player = AttrDatabase.loadHeroAttr();
		equipmentSortNames = activity.getResources()
				.getStringArray(R.array.equipmentSortNameArray);

		// The sort names must be loaded before this call, because refreshEquipmentList inside
		// initialize reads them for the column headers.
		initialize(); // 初始化界面
	}

	/** 初始化界面 */
	private void initialize() {
		// 创建根布局
		rootLayout = new RelativeLayout(activity);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		addView(rootLayout);
		
		// Semi-transparent black backdrop; the exit branch of onClick switches it to transparent
		// before the slide-out animations.
		rootLayout.setBackgroundColor(0x99000000);
		
		// 设置角色位置
		slideImage = new ImageView(activity);
		slideImage.setId(0);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		slideImage.setLayoutParams(layoutParams);
		slideImage.setImageBitmap(GameBitmaps.syntheticActor);
		// The hero slides in from 448 scaled dp off the left edge over 500 ms; onClick reverses
		// this exact distance on exit.
		TranslateAnimation animation = new TranslateAnimation(-StageLayout.scaleDpToInt(448), 0, 0, 0);
		animation.setDuration(500);
		slideImage.startAnimation(animation);
		rootLayout.addView(slideImage);

		// 设置货币栏
		currencyLayout = new RelativeLayout(activity);
		currencyLayout.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM
				| RelativeLayout.CENTER_HORIZONTAL);
		currencyLayout.setLayoutParams(layoutParams);
		rootLayout.addView(currencyLayout);
		// The whole currency bar acts as one button; onClick recognizes it by comparing the
		// clicked view to currencyLayout.
		currencyLayout.setOnClickListener(this);
		
		// 设置标题
		titleImage = new ImageView(activity);
		titleImage.setId(0);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP
				| RelativeLayout.CENTER_HORIZONTAL);
		titleImage.setLayoutParams(layoutParams);
		TranslateAnimation animation1 = new TranslateAnimation(0, 0, -StageLayout.scaleDpToInt(64), 0); 
		animation1.setDuration(500);
		// The drop-in animation runs on currencyLayout, so the title image and both currency
		// labels, which are its children, move with it; onClick's moneyAnimation reverses the same
		// 64 dp.
		currencyLayout.startAnimation(animation1);
		titleImage.setImageBitmap(GameBitmaps.syntheticTopMsg);
		currencyLayout.addView(titleImage);

		// 设置金币文字
		goldText = new OutlinedTextView(activity);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The gold and diamond values sit at fixed left offsets of 80 dp and 340 dp inside the
		// bar.
		layoutParams.setMargins(StageLayout.scaleDpToInt(80), 0, 0, 0);
		goldText.setLayoutParams(layoutParams);
		goldText.setTextSize(28);
		goldText.setTextColor(Color.WHITE);
		// The value is read from the profile at build time; the refund branch of onClick is the
		// only place in this class that rewrites these labels.
		goldText.setText(new StringBuilder(String.valueOf(activity.getProfile().getMoneyValue()))
				.toString());
		currencyLayout.addView(goldText);

		// 设置钻石文字
		diamondText = new OutlinedTextView(activity);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.setMargins(StageLayout.scaleDpToInt(340), 0, 0, 0);
		diamondText.setLayoutParams(layoutParams);
		diamondText.setTextSize(28);
		diamondText.setTextColor(Color.WHITE);
		diamondText.setText(new StringBuilder(String.valueOf(activity.getProfile().getDiamondValue()))
				.toString());
		currencyLayout.addView(diamondText);

		// 设置装备列表
		refreshEquipmentList(true);

		// 设置返回按钮
		toggleButton = new TDBitmapButton(activity);
		toggleButton.setId(4);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP);
		layoutParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(10), 0);
		toggleButton.setLayoutParams(layoutParams);
		toggleButton.setMaskBitmap(GameBitmaps.syntheticBackButton);
		// The back button's behavior depends on detailOpen and selectedIndex at click time; see
		// onClick.
		toggleButton.setOnClickListener(this);
		rootLayout.addView(toggleButton);
		
		// 设置装备槽
		refreshSlotViews(true);
		
		setDismissListener(new BottomButtonCallback(this));
	}

	/**
	 * Rebuilds the bottom list from the current selectedIndex and slotItems. When animate is true,
	 * the list slides up 227 dp over 600 ms.
	 */
	final void refreshEquipmentList(boolean animate) {
		equipments.clear();
		// In overview mode equipments stays empty; items are loaded only after a category is
		// chosen.
		if (selectedIndex != -1)
			equipments = AttrDatabase.loadPlayerEquipmentList(selectedIndex);

		// Removing the old ScrollBarView keeps exactly one list in rootLayout; the new one is
		// appended last, on top of siblings added earlier.
		if (listView != null) {
			rootLayout.removeView(listView);
			listView = null;
		}

		listView = new ScrollBarView(activity);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		listView.setLayoutParams(layoutParams);
		listView.setScrollBarImages(activity.gameView.scrollThumbBitmap, activity.gameView.scrollTrackBitmap);
		rootLayout.addView(listView);

		final LinearLayout itemsLayout = new LinearLayout(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The 15 dp bottom margin keeps the row clear of the scroll bar track drawn by
		// ScrollBarView.
		params.setMargins(0, 0, 0, StageLayout.scaleDpToInt(15));
		itemsLayout.setLayoutParams(params);
		itemsLayout.setBackgroundColor(0x88000000);
		listView.addView(itemsLayout);

		// Overview mode builds five equal columns, each screenWidth / 5 wide; a tap on column i
		// hands i to SlotSelectListener.
		if (selectedIndex == -1) {
			for (int i = 0; i < 5; i++) {
				int width = StageLayout.screenWidth / 5;
				
				// 设置装备类型布局
				RelativeLayout relativeLayout1 = new RelativeLayout(activity);
				relativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
				itemsLayout.addView(relativeLayout1);
				relativeLayout1.setOnClickListener(new SlotSelectListener(this, i));
				
				// The category list is loaded only to get its count and is cleared right after
				// reading the size.
				CopyOnWriteArrayList equipmentTypeItems = AttrDatabase.loadPlayerEquipmentList(i);
				int equipmentCount = equipmentTypeItems.size();
				equipmentTypeItems.clear();

				// 设置装备类型名称文字
				OutlinedTextView headerText = new OutlinedTextView(activity);
				headerText.setId(1);
				layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				headerText.setLayoutParams(layoutParams);
				headerText.setTextSize(24);
				headerText.setGravity(Gravity.CENTER);
				headerText.setTextColor(Color.WHITE);
				// equipmentSortNames needs at least five entries, one per column.
				headerText.setText(equipmentSortNames[i]);
				relativeLayout1.addView(headerText);

				layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				
				// 设置装备图标布局
				RelativeLayout relativeLayout2 = new RelativeLayout(activity);
				relativeLayout2.setId(2);
				layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutParams.addRule(RelativeLayout.BELOW, headerText.getId());
				relativeLayout2.setLayoutParams(layoutParams);
				relativeLayout1.addView(relativeLayout2);

				// 设置背景箱子
				TDImageView boxView = new TDImageView(activity);
				layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				boxView.setLayoutParams(layoutParams);
				boxView.setMaskBitmap(GameBitmaps.syntheticBox);
				relativeLayout2.addView(boxView);

				// 设置装备图标
				TDImageView equipmentIcon = new TDImageView(activity);
				equipmentIcon.setId(3);
				layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				equipmentIcon.setLayoutParams(layoutParams);
				// Each category's column shows frame [i][0] as its representative icon.
				equipmentIcon.setMaskBitmap(GameBitmaps.syntheticEquipFrames[i][0]);
				relativeLayout2.addView(equipmentIcon);
				// 该类型没有装备时图标变暗
				if (equipmentCount == 0) {
					boxView.setEnabled(false);
					equipmentIcon.setEnabled(false);
				}
				
				// 设置装备数量
				OutlinedTextView itemCountText = new OutlinedTextView(activity);
				itemCountText.setId(4);
				layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutParams.addRule(RelativeLayout.BELOW, relativeLayout2.getId());
				itemCountText.setLayoutParams(layoutParams);
				itemCountText.setTextSize(24);
				itemCountText.setGravity(Gravity.CENTER);
				itemCountText.setTextColor(Color.WHITE);
				itemCountText.setText(activity.getResources().getString(R.string.equimentCount, equipmentCount));
				relativeLayout1.addView(itemCountText);
			}
		} else {
			int itemWidth;
			int visibleItemCount;

			// An empty category shows one centered message, screen-wide and 180 dp tall, in place
			// of item cells.
			if (equipments.size() == 0) {
				// 设置空提示框
				OutlinedTextView emptyText = new OutlinedTextView(activity);
				emptyText.setLayoutParams(new LinearLayout.LayoutParams(StageLayout.screenWidth, DisplayUtil.scaleDpToInt(180)));
				emptyText.setTextSize(28);
				emptyText.setGravity(Gravity.CENTER);
				emptyText.setTextColor(Color.WHITE);
				emptyText.setText(R.string.noFindEquimentTip);
				itemsLayout.setGravity(Gravity.CENTER);
				itemsLayout.addView(emptyText);
			}

			// Item cells are a sixth of the screen wide, so six cells span the full width.
			itemWidth = StageLayout.screenWidth / 6;
			// visibleItemCount starts at the full size and is decremented for each hidden item, so
			// it ends as the number of cells actually added.
			visibleItemCount = equipments.size();
			// 设置装备列表
			for (int i = 0; i < equipments.size(); i++) {
				EquipmentData equipmentData = (EquipmentData) equipments.get(i);
				
				// 已放入槽位的装备及与槽位装备不同种类或星级的装备不再显示
				boolean removed = false;
				// An item is hidden if any filled slot holds the same seqId, or holds a different
				// id or a different star level. Example: slot 0 holds id 2, star 3, seqId 7; item
				// id 2, star 3, seqId 8 stays; seqId 7 is hidden; id 2, star 4 is hidden. With all
				// slots empty, nothing is hidden.
				for (int j1 = 0; j1 < slotItems.length; j1++) {
					if (slotItems[j1] != null && (slotItems[j1].getSeqId() == equipmentData.getSeqId() ||
							slotItems[j1].getId() != equipmentData.getId() || 
							slotItems[j1].getStarLevel() != equipmentData.getStarLevel())) {
						removed = true;
						break;
					}
				}

				if (!removed) {
					// 设置装备布局
					RelativeLayout equipItemLayout = new RelativeLayout(activity);
					equipItemLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
					itemsLayout.addView(equipItemLayout);
					// Each visible cell passes its own item to EquipSlotClickListener.
					equipItemLayout.setOnClickListener(new EquipSlotClickListener(this, equipmentData));

					// 设置星级布局
					new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					LinearLayout starLayout = new LinearLayout(activity);
					starLayout.setId(1);
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.scaleDpToInt(28));
					params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					starLayout.setLayoutParams(params2);
					starLayout.setGravity(Gravity.CENTER);
					equipItemLayout.addView(starLayout);

					// 设置星星图标
					for (int k = 0; k < 5; k++) {
						ImageView starImage = new ImageView(activity);
						starImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						if (k < equipmentData.getStarLevel())
							starImage.setImageBitmap(GameBitmaps.syntheticStarIcons[1]);
						else
							starImage.setImageBitmap(GameBitmaps.syntheticStarIcons[0]);
						starLayout.addView(starImage);
					}

					// 设置装备图标布局
					RelativeLayout typeIconLayout = new RelativeLayout(activity);
					typeIconLayout.setId(2);
					RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params3.addRule(RelativeLayout.BELOW, starLayout.getId());
					params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
					typeIconLayout.setLayoutParams(params3);
					equipItemLayout.addView(typeIconLayout);

					// 设置箱子背景
					ImageView boxBg = new ImageView(activity);
					RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params4.addRule(RelativeLayout.CENTER_IN_PARENT);
					boxBg.setLayoutParams(params4);
					boxBg.setImageBitmap(GameBitmaps.syntheticBox);
					typeIconLayout.addView(boxBg);

					// 设置装备图标
					ImageView typeIcon = new ImageView(activity);
					RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params5.addRule(RelativeLayout.CENTER_IN_PARENT);
					typeIcon.setLayoutParams(params5);
					// Icons are looked up by sort and then id; showDetail and refreshSlotViews use
					// the same lookup.
					typeIcon.setImageBitmap(GameBitmaps.syntheticEquipFrames[equipmentData.getSort()][equipmentData.getId()]);
					typeIconLayout.addView(typeIcon);

					// 设置装备名称
					OutlinedTextView equipmentNameText = new OutlinedTextView(activity);
					equipmentNameText.setId(4);
					RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params6.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params6.addRule(RelativeLayout.BELOW, typeIconLayout.getId());
					equipmentNameText.setLayoutParams(params6);
					equipmentNameText.setTextSize(24);
					equipmentNameText.setGravity(Gravity.CENTER);
					equipmentNameText.setTextColor(Color.WHITE);
					equipmentNameText.setText(equipmentData.getName());
					equipItemLayout.addView(equipmentNameText);
				} else {
					visibleItemCount--;
				}
			}

			// Blank cells pad the row up to six so a short list still spans the screen; for
			// example, 2 visible items get 4 blanks, and an empty category gets 6 blanks after the
			// message.
			if (visibleItemCount < 6) {
				for (int i = visibleItemCount; i < 6; i++) {
					RelativeLayout relativeLayout2 = new RelativeLayout(activity);
					relativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
					itemsLayout.addView(relativeLayout2);
				}

			}

		}

		rootLayout.invalidate();

		// 设置列表显示动画
		if (animate) {
			TranslateAnimation slideAnim = new TranslateAnimation(0, 0, StageLayout.scaleDpToInt(227), 0);
			slideAnim.setDuration(600);
			listView.startAnimation(slideAnim);
		}

	}

	/** 显示装备详情 */
	public final void showDetail(EquipmentData equipmentData) {
		if (detailLayout != null) {
			rootLayout.removeView(detailLayout);
			detailLayout = null;
		}

		detailOpen = true;
		detailLayout = new RelativeLayout(activity);

		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(100), StageLayout.scaleDpToInt(50), 0);
		detailLayout.setLayoutParams(layoutParams);
		rootLayout.addView(detailLayout);

		// The panel is 85% of a 660 x 350 dp frame; the background image is stretched to that size
		// and the other views align to it.
		int detailWidth = (int) (StageLayout.scaleDpToInt(660) * 0.85F);
		int detailHeight = (int) (StageLayout.scaleDpToInt(350) * 0.85F);

		ImageView detailBg = new ImageView(activity);
		// Ids 1 to 11 are unique only within detailLayout, which is all the RelativeLayout anchor
		// rules need.
		detailBg.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(detailWidth, detailHeight);
		detailBg.setLayoutParams(layoutParams);
		detailBg.setImageBitmap(GameBitmaps.syntheticMsgBox);
		detailLayout.addView(detailBg);

		OutlinedTextView detailNameText = new OutlinedTextView(activity);
		detailNameText.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, detailBg.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(20), 0, 0);
		detailNameText.setLayoutParams(layoutParams);
		detailNameText.setBackgroundColor(0xaa333333);
		detailNameText.setGravity(Gravity.CENTER);
		detailNameText.setTextColor(Color.WHITE);
		detailNameText.setTextSize(28);
		detailNameText.setText(new StringBuilder(String.valueOf(equipmentData.getName()))
				.toString());
		detailLayout.addView(detailNameText);

		ImageView detailIcon = new ImageView(activity);
		detailIcon.setId(3);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, detailNameText.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, detailBg.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(35), StageLayout.scaleDpToInt(30), 0, 0);
		detailIcon.setLayoutParams(layoutParams);
		detailIcon.setImageBitmap(GameBitmaps.syntheticEquipFrames[equipmentData.getSort()][equipmentData.getId()]);
		detailLayout.addView(detailIcon);

		LinearLayout detailStarLayout = new LinearLayout(activity);
		detailStarLayout.setId(4);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(190), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, detailNameText.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, detailBg.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(10), 0, 0);
		detailStarLayout.setLayoutParams(layoutParams);
		detailStarLayout.setGravity(Gravity.CENTER);
		detailLayout.addView(detailStarLayout);

		for (int i = 0; i < 5; i++) {
			ImageView starIcon = new ImageView(activity);
			starIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (i < equipmentData.getStarLevel())
				starIcon.setImageBitmap(GameBitmaps.syntheticStarIcons[1]);
			else
				starIcon.setImageBitmap(GameBitmaps.syntheticStarIcons[0]);
			detailStarLayout.addView(starIcon);
		}

		OutlinedTextView requiredLevelText = null;
		// The required-level line appears only when the item needs a higher level than the hero
		// has.
		if (equipmentData.getNeedLevel() > player.getLevel()) {
			requiredLevelText = new OutlinedTextView(activity);
			requiredLevelText.setId(5);
			layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(190), ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT, detailBg.getId());
			layoutParams.addRule(RelativeLayout.BELOW, detailIcon.getId());
			requiredLevelText.setLayoutParams(layoutParams);
			requiredLevelText.setGravity(Gravity.CENTER);
			requiredLevelText.setTextColor(Color.BLACK);
			requiredLevelText.setTextSize(24);
			requiredLevelText.setText(activity.getResources().getString(R.string.needLevel, equipmentData.getNeedLevel()));
			detailLayout.addView(requiredLevelText);
		}

		LinearLayout detailMoneyLayout = new LinearLayout(activity);
		detailMoneyLayout.setId(6);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(190), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, detailBg.getId());
		// The money row anchors below the required-level line when it exists, and otherwise
		// directly below the icon.
		layoutParams.addRule(RelativeLayout.BELOW, requiredLevelText == null ? detailIcon.getId() : requiredLevelText.getId());
		detailMoneyLayout.setLayoutParams(layoutParams);
		detailMoneyLayout.setGravity(Gravity.CENTER);
		detailMoneyLayout.setOrientation(LinearLayout.HORIZONTAL);
		detailLayout.addView(detailMoneyLayout);

		ImageView detailMoneyIcon = new ImageView(activity);
		detailMoneyIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		detailMoneyIcon.setImageBitmap(GameBitmaps.syntheticMoneyIcon);
		detailMoneyLayout.addView(detailMoneyIcon);

		OutlinedTextView detailMoneyText = new OutlinedTextView(activity);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.setMargins(StageLayout.scaleDpToInt(10), 0, 0, 0);
		detailMoneyText.setLayoutParams(params3);
		detailMoneyText.setTextSize(24);
		detailMoneyText.setGravity(Gravity.CENTER);
		detailMoneyText.setTextColor(Color.BLACK);
		detailMoneyText.setText(new StringBuilder(String.valueOf(equipmentData.getSellMoney())).toString());
		detailMoneyLayout.addView(detailMoneyText);

		OutlinedTextView detailLevelText = new OutlinedTextView(activity);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(190), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, detailBg.getId());
		layoutParams.addRule(RelativeLayout.BELOW, detailMoneyLayout.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(10), 0, 0);
		detailLevelText.setLayoutParams(layoutParams);
		detailLevelText.setGravity(Gravity.CENTER);
		detailLevelText.setTextColor(Color.BLACK);
		detailLevelText.setTextSize(20);
		detailLevelText.setText(activity.getResources().getString(R.string.equipmentLevel, equipmentData.getNeedLevel()));
		detailLayout.addView(detailLevelText);

		OutlinedTextView detailStatsText = new OutlinedTextView(activity);
		detailStatsText.setId(7);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, detailIcon.getId());
		layoutParams.addRule(RelativeLayout.BELOW, detailNameText.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(20), StageLayout.scaleDpToInt(20), 0, 0);
		detailStatsText.setLayoutParams(layoutParams);
		detailStatsText.setGravity(Gravity.CENTER);
		detailStatsText.setTextColor(Color.BLACK);
		detailStatsText.setTextSize(24);
		
		// Each stat line appears only when its base value is above 0. Its value is the base plus
		// the per-star bonus times (star - 1); for example, HP 100 with a bonus of 20 at star 3
		// gives 100 + 20 * 2 = 140. Attack and defense add the same bonus to both ends of the
		// min-max range.
		StringBuffer detailStatsBuilder = new StringBuffer();
		if (equipmentData.getMaxHPValue() > 0) {
			detailStatsBuilder.append(activity.getResources().getString(R.string.hpLabel, 
					String.valueOf(equipmentData.getMaxHPValue() + equipmentData.getAddHPValue() * (equipmentData.getStarLevel() - 1))));
			detailStatsBuilder.append("\n");
		}
		if (equipmentData.getMaxMPValue() > 0) {
			detailStatsBuilder.append(activity.getResources().getString(R.string.mpLabel, 
					String.valueOf(equipmentData.getMaxMPValue() + equipmentData.getAddMPValue() * (equipmentData.getStarLevel() - 1))));
			detailStatsBuilder.append("\n");
		}
		if (equipmentData.getMinAttackValue() > 0) {
			detailStatsBuilder.append(activity.getResources().getString(R.string.attackLabel, 
					String.valueOf(equipmentData.getMinAttackValue() + equipmentData.getAddAttackValue() * (equipmentData.getStarLevel() - 1)) + " - " + 
							(equipmentData.getMaxAttackValue() + equipmentData.getAddAttackValue() * (equipmentData.getStarLevel() - 1))));
			detailStatsBuilder.append("\n");
		}
		if (equipmentData.getMinDefenseValue() > 0) {
			detailStatsBuilder.append(activity.getResources().getString(R.string.defendsLabel, 
					String.valueOf(equipmentData.getMinDefenseValue() + equipmentData.getAddDefenseValue() * (equipmentData.getStarLevel() - 1)) + " - " + 
							(equipmentData.getMaxDefenseValue() + equipmentData.getAddDefenseValue() * (equipmentData.getStarLevel() - 1))));
			detailStatsBuilder.append("\n");
		}
		if (equipmentData.getHitValue() > 0) {
			detailStatsBuilder.append(activity.getResources().getString(R.string.hitLabel, 
					String.valueOf(equipmentData.getHitValue() + equipmentData.getAddHitValue() * (equipmentData.getStarLevel() - 1))));
			detailStatsBuilder.append("\n");
		}
		if (equipmentData.getDeadlyValue() > 0) {
			detailStatsBuilder.append(activity.getResources().getString(R.string.deadlyLabel, 
					String.valueOf(equipmentData.getDeadlyValue() + equipmentData.getAddDeadlyValue() * (equipmentData.getStarLevel() - 1))));
			detailStatsBuilder.append("\n");
		}
		if (equipmentData.getCritValue() > 0) {
			detailStatsBuilder.append(activity.getResources().getString(R.string.critLabel, 
					String.valueOf(equipmentData.getCritValue() + equipmentData.getAddCritValue() * (equipmentData.getStarLevel() - 1))));
			detailStatsBuilder.append("\n");
		}
		if (equipmentData.getMissValue() > 0) {
			detailStatsBuilder.append(activity.getResources().getString(R.string.missLabel, 
					String.valueOf(equipmentData.getMissValue() + equipmentData.getAddMissValue() * (equipmentData.getStarLevel() - 1))));
			detailStatsBuilder.append("\n");
		}
		
		detailStatsText.setText(detailStatsBuilder);
		detailLayout.addView(detailStatsText);

		// 设置装备按钮/卸下按钮
		TDBitmapButton detailActionButton = new TDBitmapButton(activity);
		detailActionButton.setId(9);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, detailBg.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, detailBg.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(200), 0, 0, StageLayout.scaleDpToInt(30));
		detailActionButton.setLayoutParams(layoutParams);
		// The button image depends on isUse; the same level check that adds the requirement line
		// also disables this button.
		detailActionButton.setMaskBitmap(equipmentData.isUse() ? GameBitmaps.syntheticUninstallButton : GameBitmaps.syntheticInstallButton);
		detailLayout.addView(detailActionButton);
		if (equipmentData.getNeedLevel() > player.getLevel()) {
			detailActionButton.setEnabled(false);
		}
		// The listener gets both the button and the item, so it can act on the button as well as
		// the item.
		detailActionButton.setOnClickListener(new EquipToggleClickListener(this, detailActionButton, equipmentData));

		// 设置关闭按钮
		TDBitmapButton detailCloseButton = new TDBitmapButton(activity);
		detailCloseButton.setId(10);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, detailBg.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, detailBg.getId());
		layoutParams.setMargins(0, 0, StageLayout.scaleDpToInt(60), StageLayout.scaleDpToInt(30));
		detailCloseButton.setLayoutParams(layoutParams);
		detailCloseButton.setMaskBitmap(GameBitmaps.syntheticCloseButton);
		detailLayout.addView(detailCloseButton);
		detailCloseButton.setOnClickListener(new ClickForwarder(this));

		// 设置出售按钮
		TDBitmapButton detailSellButton = new TDBitmapButton(activity);
		detailSellButton.setId(11);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, detailBg.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, detailBg.getId());
		layoutParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(20), 0);
		detailSellButton.setLayoutParams(layoutParams);
		detailSellButton.setMaskBitmap(GameBitmaps.syntheticSellButton);
		detailLayout.addView(detailSellButton);
		// Clicks on the sell button are routed to StartCraftListener along with this item.
		detailSellButton.setOnClickListener(new StartCraftListener(this, equipmentData));
	}

	/** 刷新装备槽显示 */
	public final void refreshSlotViews(boolean animate) {
		if (slotsLayout != null) {
			rootLayout.removeView(slotsLayout);
			slotsLayout = null;
		}

		// The count must restart at zero because the loop below increments it once per filled
		// slot.
		filledCount = 0;
		slotsLayout = new AbsoluteLayout(activity);
		slotsLayout.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(90), StageLayout.scaleDpToInt(100), 0);
		slotsLayout.setLayoutParams(layoutParams);
		rootLayout.addView(slotsLayout);
		slotsLayout.setVisibility(View.VISIBLE);
		if (animate) {
			ScaleAnimation scaleAnim = new ScaleAnimation(0, 1F, 0, 1F, 
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			scaleAnim.setDuration(300);
			slotsLayout.startAnimation(scaleAnim);
		}

		// 设置魔法阵
		ImageView magicBg = new ImageView(activity);
		magicBg.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				0, DisplayUtil.scaleDpToInt(20)));
		magicBg.setImageBitmap(GameBitmaps.syntheticMagicBg);
		slotsLayout.addView(magicBg);

		// 合成时显示阶段提示
		if (synthesizing) {
			// The stage image sits at the same offset as the magic circle, overlaying it; stage
			// indexes syntheticNumberImages.
			stageImage = new ImageView(activity);
			AbsoluteLayout.LayoutParams stageLayoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					0, DisplayUtil.scaleDpToInt(20));
			stageImage.setLayoutParams(stageLayoutParams);
			stageImage.setImageBitmap(GameBitmaps.syntheticNumberImages[stage]);
			slotsLayout.addView(stageImage);
		}

		int index;
		for (index = 0; index < slotLayouts.length; index++) {
			// 设置装备槽布局
			slotLayouts[index] = new RelativeLayout(activity);
			AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(DisplayUtil.scaleDpToInt(86), DisplayUtil.scaleDpToInt(82),
					DisplayUtil.scaleDpToInt(slotPositions[index][0]),
					DisplayUtil.scaleDpToInt(slotPositions[index][1]));
			slotLayouts[index].setLayoutParams(params2);
			slotsLayout.addView(slotLayouts[index]);

			// 未在合成时
			if (!synthesizing) {
				// 添加槽位点击事件
				slotLayouts[index].setOnClickListener(new TabSelectListener(this, index));
			}

			if (slotItems[index] != null) {
				filledCount++;
				// The toast fires on every rebuild that finds three filled slots, not just the
				// first time the third slot fills.
				if (filledCount == 3)
					ToastHelper.show(activity, activity.getResources().getString(R.string.syntheticTip1), Toast.LENGTH_LONG);

				ImageView slotItemImage = new ImageView(activity);
				layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				slotItemImage.setLayoutParams(layoutParams);
				slotItemImage.setImageBitmap(GameBitmaps.syntheticEquipFrames[slotItems[index].getSort()][slotItems[index]
						.getId()]);
				slotLayouts[index].addView(slotItemImage);

				// Each filled slot pulses between 0.5 and 1 alpha: a repeat count of -1 repeats
				// forever, and repeat mode 2 reverses direction on each 250 ms pass.
				fadeAnim = new AlphaAnimation(0.5F, 1.0F);
				fadeAnim.setRepeatCount(-1);
				fadeAnim.setRepeatMode(2);
				fadeAnim.setDuration(250);
				slotLayouts[index].startAnimation(fadeAnim);
			}
		}

		// 按槽位装备星级和强化次数计算合成所需花费
		if (filledCount > 0 && !synthesizing) {
			// The star level comes from the first filled slot in index order; the list filter only
			// lets matching star levels into the slots.
			int targetStarLevel = 0;
			for (int i = 0; i < slotItems.length; i++) {
				if (slotItems[i] != null) {
					targetStarLevel = slotItems[i].getStarLevel();
					break;
				}
			}

			// For example, star 2 with 3 upgrades gives 30 + 3 * 5 = 45; the star level must be 1
			// to 4 to index costTable.
			cost = costTable[targetStarLevel - 1] + upgradeCount * 5;

			tipText = new OutlinedTextView(activity);
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(GameBitmaps.syntheticMagicBg.getWidth(), 
					ViewGroup.LayoutParams.WRAP_CONTENT,
					0, DisplayUtil.scaleDpToInt(10));
			tipText.setLayoutParams(params);
			tipText.setGravity(Gravity.CENTER);
			tipText.setTextSize(28);
			tipText.setText(activity.getResources().getString(R.string.syntheticTip5, cost));
			slotsLayout.addView(tipText);

			ImageView upgradeButton = new ImageView(activity);
			upgradeButton.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					DisplayUtil.scaleDpToInt(buttonPosition[0]),
					DisplayUtil.scaleDpToInt(buttonPosition[1])));
			upgradeButton.setImageBitmap(GameBitmaps.syntheticUpdateButton);
			slotsLayout.addView(upgradeButton);

			upgradeButton.setOnClickListener(new SynthesizeButtonListener(this));
		}

		// With no filled slots the center stays empty; with one or two, a non-clickable icon spins
		// once per second; with three, the start button is drawn.
		switch (filledCount) {
			case 1:
			case 2:
				ImageView centerRing = new ImageView(activity);
				centerRing.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
						DisplayUtil.scaleDpToInt(centerPosition[0]),
						DisplayUtil.scaleDpToInt(centerPosition[1])));
				centerRing.setImageBitmap(GameBitmaps.syntheticCenterIcon);
				slotsLayout.addView(centerRing);

				rotateAnim = new RotateAnimation(0, 360, 
						Animation.RELATIVE_TO_SELF, 0.5F,
						Animation.RELATIVE_TO_SELF, 0.5F);
				rotateAnim.setRepeatCount(-1);
				rotateAnim.setDuration(1000);
				LinearInterpolator rotateInterpolator = new LinearInterpolator();
				rotateAnim.setInterpolator(rotateInterpolator);
				centerRing.startAnimation(rotateAnim);
				
				break;

			case 3:
				ImageView startButton = new ImageView(activity);
				startButton.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
						DisplayUtil.scaleDpToInt(centerPosition[0]),
						DisplayUtil.scaleDpToInt(centerPosition[1])));
				startButton.setImageBitmap(GameBitmaps.syntheticButtonBg);
				slotsLayout.addView(startButton);

				// The start button is clickable only outside a merge; during a merge it only
				// spins.
				if (!synthesizing)
					startButton.setOnClickListener(new OpenRecipeListener(this));

				rotateAnim = new RotateAnimation(0, 360, 
						Animation.RELATIVE_TO_SELF, 0.5F,
						Animation.RELATIVE_TO_SELF, 0.5F);
				rotateAnim.setRepeatCount(-1);
				// The spin speeds up from 1000 ms to 300 ms per turn while a merge runs.
				rotateAnim.setDuration(synthesizing ? 300 : 1000);
				LinearInterpolator rotateInterpolator1 = new LinearInterpolator();
				rotateAnim.setInterpolator(rotateInterpolator1);
				startButton.startAnimation(rotateAnim);

				if (!synthesizing) {
					ImageView actionButton = new ImageView(activity);
					actionButton.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
							DisplayUtil.scaleDpToInt(centerPosition[0]),
							DisplayUtil.scaleDpToInt(centerPosition[1])));
					actionButton.setImageBitmap(GameBitmaps.syntheticButtonFg);
					slotsLayout.addView(actionButton);
				} else {
					// During a merge, the percentage replaces the foreground image and is sized to
					// that image's bitmap so it fills the same spot.
					progressText = new OutlinedTextView(activity);
					AbsoluteLayout.LayoutParams params4 = new AbsoluteLayout.LayoutParams(GameBitmaps.syntheticButtonFg.getWidth(), 
							GameBitmaps.syntheticButtonFg.getHeight(),
							DisplayUtil.scaleDpToInt(centerPosition[0]),
							DisplayUtil.scaleDpToInt(centerPosition[1]));
					progressText.setLayoutParams(params4);
					progressText.setGravity(Gravity.CENTER);
					progressText.setTextSize(32);
					progressText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
					slotsLayout.addView(progressText);
				}

				break;
		}
	}

	/** 显示新的装备到主槽 */
	final void showMainEquipment(EquipmentData equipment) {
		// As in EquipSlotClickListener, an item at star level 5 cannot be merged again, so it
		// only shows up in the list and stays out of the slot.
		if (equipment.getStarLevel() < 5)
			slotItems[0] = equipment;
		// slotItems[0] is overwritten regardless of its old contents; the list refresh then
		// filters against the new slot 0 item.
		refreshSlotViews(false);
		refreshEquipmentList(true);
	}

	/** 重新设置强化前所需的信息 */
	static void resetSynthesis(CraftScreen screen) {
		// Zeroes only the stage, upgrade count and price; slotItems, synthesizing and progress are
		// left unchanged.
		screen.stage = 0;
		screen.upgradeCount = 0;
		screen.cost = 0;
	}

	/**
	 * Handles clicks on the currency bar and the back button. The sound and the 60 ms vibration
	 * play for every click, including clicks blocked during a merge.
	 */
	@Override
	public final void onClick(View v) {
		// 播放按钮音效
		activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(activity, 60);

		// While a merge runs, every click here only shows a toast.
		if (this.synthesizing) {
			ToastHelper.show(activity, activity.getResources().getString(R.string.syntheticTip2), Toast.LENGTH_LONG);
		} else {
			if (v == this.currencyLayout) {
				// Message 0 goes to the handler first; the loading dialog is then passed to
				// PanelLoaderThread.
				handler.sendEmptyMessage(0);
				LoadingDialog loadingDialog = LoadingDialog.show(activity);
				new PanelLoaderThread(this, loadingDialog).start();
			} else if (v == this.toggleButton) {
				// Back-button priority: close an open detail panel first, then clear the slots of
				// a chosen category, and otherwise exit the screen.
				if (detailOpen) {
					detailOpen = false;
					rootLayout.removeView(detailLayout);
					detailLayout = null;
					refreshSlotViews(false);
					// Both rebuilds skip animation, so closing the panel does not replay the
					// pop-in and slide-up effects.
					refreshEquipmentList(false);
				} else if (selectedIndex != -1) {
					// 强化过时，按强化价格返还钻石
					if (upgradeCount > 0) {
						// Refunds the diamonds paid for upgrades; for example, 3 upgrades return
						// 10 + 15 + 20 = 45.
						int returnAmount = 0;
						for (int i = 0; i < upgradeCount; i++) {
							returnAmount += upgradeCosts[i];
						}

						// 强化次数清零
						upgradeCount = 0;

						// 显示Tip
						ToastHelper.show(activity, activity.getResources().getString(R.string.syntheticTip12, returnAmount), 
								Toast.LENGTH_LONG);
						
						// 更新钻石信息
						int diamondValue = activity.getProfile().getDiamondValue();
						diamondValue += returnAmount;
						// The clamped update returns the new profile, which becomes the activity's
						// profile; both labels are then redrawn from it.
						activity.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", diamondValue));
						goldText.setText(new StringBuilder(String.valueOf(activity.getProfile().getMoneyValue()))
								.toString());
						diamondText.setText(new StringBuilder(String.valueOf(activity.getProfile().getDiamondValue()))
								.toString());
					}
					
					// 将装备槽中的装备卸下
					boolean hasItem = false;
					// If any slot was filled, this press only empties the slots and stays on the
					// category. If all were empty, selectedIndex goes back to -1, so emptying
					// slots and then leaving the category takes two presses.
					for (int i = 0; i < this.slotItems.length; i++) {
						if (this.slotItems[i] != null) {
							hasItem = true;
							break;
						}
					}

					if (!hasItem)
						this.selectedIndex = -1;

					for (int i = 0; i < this.slotItems.length; i++)
						this.slotItems[i] = null;

					// Stops the endless pulse on the old slot containers before refreshSlotViews
					// replaces them.
					for (int i = 0; i < this.slotLayouts.length; i++) {
						this.slotLayouts[i].clearAnimation();
					}

					refreshSlotViews(false);
					refreshEquipmentList(true);
				} else {
					// The exit reverses the entrance: the hero slides left, the bar slides up and
					// the list slides down by their entry distances, and the slots slide right by
					// the full screen width. fillAfter keeps each part off-screen after its
					// animation ends.
					this.rootLayout.setBackgroundColor(Color.TRANSPARENT);

					TranslateAnimation heroAnimation = new TranslateAnimation(0, -StageLayout.scaleDpToInt(448), 0, 0);
					heroAnimation.setDuration(500);
					heroAnimation.setFillAfter(true);
					this.slideImage.startAnimation(heroAnimation);

					TranslateAnimation moneyAnimation = new TranslateAnimation(0, 0, 0, -StageLayout.scaleDpToInt(64));
					moneyAnimation.setDuration(500);
					moneyAnimation.setFillAfter(true);
					this.currencyLayout.startAnimation(moneyAnimation);

					TranslateAnimation listAnimation = new TranslateAnimation(0, 0, 0, StageLayout.scaleDpToInt(227));
					listAnimation.setDuration(500);
					listAnimation.setFillAfter(true);
					this.listView.startAnimation(listAnimation);

					TranslateAnimation slotAnimation = new TranslateAnimation(0, StageLayout.screenWidth, 0, 0);
					slotAnimation.setDuration(500);
					slotAnimation.setFillAfter(true);
					this.slotsLayout.startAnimation(slotAnimation);
					// ReturnAnimationListener is attached only to the slot animation; all four
					// animations share the 500 ms duration.
					slotAnimation.setAnimationListener(new ReturnAnimationListener(this));
				}
			}
		}
	}
}
