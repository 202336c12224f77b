/*
 * Builds the horizontally scrolling stage-selection screen: a wide map of background tiles, twenty
 * stage buttons and four special-stage buttons placed at fixed design coordinates, a row of menu
 * buttons, a key/coin/diamond info bar, a bottom tip bar and drifting clouds. Bitmaps are static
 * and shared by every instance; loadResources fills them once and recycleResources releases them.
 * The constructor loads bitmaps, builds the whole view tree, then calls refreshButtons and
 * showTip, which read saved progress from AttrDatabase and the activity profile. Clicks go through
 * onClick, which either sends a numeric message to the activity's handler or starts a stage.
 * onWindowFocusChanged hides the screen when focus is lost and rebuilds highlights and counters
 * when it returns, with the static launching flag changing how a focus loss is handled.
 */
package com.dranorex.hero;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.FadeLayout;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.ScrollBarView;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.TwoImageView;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.Achievement;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.CompanionExpStats;
import com.dranorex.data.MessageData;
import com.dranorex.data.PlayerExpStats;
import com.dranorex.data.SkillData;
import com.dranorex.data.StageData;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.Random;

/**
 * Acts as its own click listener for every button, so onClick tells buttons apart by comparing the
 * clicked view with the stored fields.
 */
public final class StageLayout extends FadeLayout implements View.OnClickListener {

	/**
	 * Five cloud images, chosen at random by addFloatingCloud; nextInt(5) there relies on this
	 * length staying 5.
	 */
	private static Bitmap[] cloudBitmaps = new Bitmap[5];

	/**
	 * Three background tiles laid side by side; the constructor gives each one 600 dp by 640 dp,
	 * so together they cover the 1800 dp map width.
	 */
	private static Bitmap[] bgBitmaps = new Bitmap[3];
	/**
	 * Besides its own image, this bitmap decides in loadResources whether the whole static set
	 * must be reloaded.
	 */
	private static Bitmap noPassBitmap = null;
	private static Bitmap bigSignBitmap = null;
	/**
	 * Index 0 marks a playable but uncleared stage; a cleared stage uses its difficulty value as
	 * the index, so difficulty must stay within 1 to 3.
	 */
	private static Bitmap[] passSignBitmaps = new Bitmap[4];
	private static Bitmap nowStageBitmap = null;
	/**
	 * One image per special-stage button, indexed in step with speButtons and speCoords.
	 */
	private static Bitmap[] speSignBitmaps = new Bitmap[4];
	private static Bitmap topMsgBitmap = null;
	private static Bitmap storeBitmap = null;
	private static Bitmap actorBitmap = null;
	private static Bitmap petBitmap = null;
	private static Bitmap equipmentBitmap = null;
	private static Bitmap achievementBitmap = null;
	private static Bitmap syntheticBitmap = null;
	private static Bitmap luckyDrawBitmap = null;
	private static Bitmap shareBitmap = null;
	private static Bitmap backBitmap = null;
	/**
	 * These five bitmaps are public but share the same load and recycle cycle as the private ones.
	 */
	public static Bitmap scrollTrackBitmap = null;
	public static Bitmap scrollThumbBitmap = null;
	public static Bitmap tipIconBitmap = null;
	public static Bitmap keyIconBitmap = null;
	public static Bitmap topKeyMsgBitmap = null;

	/**
	 * Static, so it outlives a single instance; set in onClick when a stage or special-stage
	 * button is pressed and cleared when window focus returns.
	 */
	private static boolean launching = false;
	private RelativeLayout infoBar = null;
	private ImageView coinIcon = null;
	private OutlinedTextView coinText = null;
	private OutlinedTextView diamondText = null;

	private ImageView keyIcon = null;
	private OutlinedTextView keyText = null;

	private ScrollBarView scrollBar = null;
	/**
	 * Absolute container inside the scroll view holding the background row, the stage button layer
	 * and every cloud added later.
	 */
	AbsoluteLayout mapLayer = null;
	private AbsoluteLayout stageButtonLayer = null;
	/**
	 * Scratch parameters reassigned before each use; no value is kept between uses.
	 */
	private AbsoluteLayout.LayoutParams absParams = null;
	private LinearLayout bgRow = null;
	/**
	 * One button per entry of stageCoords; the index is the stage number compared with the
	 * profile's stage id.
	 */
	private TDBitmapButton[] stageButtons = new TDBitmapButton[20];
	/**
	 * Pulsing marker drawn over the stage whose index equals the profile's current stage id; it
	 * stays null if that id is outside 0 to 19.
	 */
	private TwoImageView nowStageMarker = null;
	/**
	 * Special-stage buttons; index i matches speCoords[i], speSignBitmaps[i] and the mode-1 stage
	 * record i.
	 */
	private TwoImageView[] speButtons = new TwoImageView[4];

	// 20个关卡坐标
	private int[][] stageCoords = { { 81, 429 }, { 145, 326 }, { 247, 284 },
			{ 334, 277 }, { 412, 277 }, { 526, 286 }, { 585, 370 },
			{ 677, 310 }, { 756, 361 }, { 852, 337 }, { 929, 339 },
			{ 997, 300 }, { 1091, 265 }, { 1206, 233 }, { 1303, 228 },
			{ 1320, 331 }, { 1361, 381 }, { 1455, 366 }, { 1535, 323 },
			{ 1643, 286 } };
	/**
	 * Top-left positions in design units of the four special-stage buttons, scaled with
	 * DisplayUtil.scaleDpToInt at use just like the stage coordinates.
	 */
	private int[][] speCoords = { { 436, 386 }, { 736, 166 }, { 1080, 355 },
			{ 1594, 136 } };

	private TwoImageView storeButton = null;
	private TwoImageView actorButton = null;
	private TwoImageView petButton = null;
	private TwoImageView equipmentButton = null;
	private TwoImageView syntheticButton = null;
	private TwoImageView achievementButton = null;
	private TwoImageView luckyDrawButton = null;
	private TwoImageView shareButton = null;
	private TDBitmapButton backButton = null;

	/**
	 * Hero attributes loaded once in the constructor; its level gates skill highlights, special
	 * stages and the tip choice.
	 */
	private CompanionExpStats playerData = null;

	private LinearLayout tipLayout = null;
	private OutlinedTextView tipText = null;
	/**
	 * Small copy of the button a novice tip points at, built by showTip only when the tip refers
	 * to a button.
	 */
	TDBitmapButton tipItemButton = null;
	/**
	 * Holds the novice-operation record only while showTip reads its message, then is set back to
	 * null.
	 */
	private MessageData tipStageInfo = null;
	/**
	 * True when the current tip shows a novice message with a button, false when it shows a random
	 * general tip.
	 */
	boolean tipHasStage = false;

	/**
	 * General tips from the stageGameTips string array; showTip picks one at random, so the array
	 * must not be empty.
	 */
	String[] stageTips = null;

	/**
	 * Used to post the stage-start runnables so they run after onClick has returned.
	 */
	protected Handler handler = new Handler();
	TSZDActivity activity;

	/**
	 * Loads every bitmap of this screen from assets, but only when noPassBitmap is missing or
	 * recycled, so calling it from each constructor reuses an already loaded set.
	 */
	public static void loadResources(Resources resources) {

		if (noPassBitmap == null || noPassBitmap.isRecycled()) {

			for (int i = 0; i < cloudBitmaps.length; i++)
				cloudBitmaps[i] = GameBitmaps.loadAsset(resources, "ui/stageUI/cloud"
						+ i + ".png", true);
			for (int i = 0; i < bgBitmaps.length; i++)
				bgBitmaps[i] = GameBitmaps.loadAsset(resources, "ui/stageUI/bg" + i
						+ ".png", false);
			noPassBitmap = GameBitmaps.loadAsset(resources,
					"ui/stageUI/noPassSign.png", true);
			bigSignBitmap = GameBitmaps.loadAsset(resources, "ui/stageUI/bigSign.png",
					true);
			for (int i = 0; i < passSignBitmaps.length; i++)
				passSignBitmaps[i] = GameBitmaps.loadAsset(resources,
						"ui/stageUI/passSign" + i + ".png", true);
			nowStageBitmap = GameBitmaps.loadAsset(resources,
					"ui/stageUI/nowStageSign.png", true);
			for (int i = 0; i < speSignBitmaps.length; i++)
				speSignBitmaps[i] = GameBitmaps.loadAsset(resources,
						"ui/stageUI/speSign" + i + ".png", true);
			topMsgBitmap = GameBitmaps.loadAsset(resources, "ui/imgTopMsg.png", true);
			storeBitmap = GameBitmaps.loadAsset(resources, "ui/stageUI/btStore.png",
					true);
			actorBitmap = GameBitmaps.loadAsset(resources, "ui/stageUI/btActor.png",
					true);
			petBitmap = GameBitmaps.loadAsset(resources, "ui/stageUI/btPet.png", true);
			equipmentBitmap = GameBitmaps.loadAsset(resources,
					"ui/stageUI/btEquipment.png", true);
			syntheticBitmap = GameBitmaps.loadAsset(resources,
					"ui/stageUI/btSynthetic.png", true);
			achievementBitmap = GameBitmaps.loadAsset(resources,
					"ui/stageUI/btAchievement.png", true);
			luckyDrawBitmap = GameBitmaps.loadAsset(resources,
					"ui/stageUI/btLuckyDraw.png", true);
			shareBitmap = GameBitmaps.loadAsset(resources, "ui/stageUI/btShare.png",
					true);
			backBitmap = GameBitmaps.loadAsset(resources, "ui/btBack.png", true);
			scrollTrackBitmap = GameBitmaps.loadAsset(resources,
					"ui/stageUI/scrollTrack.png", true);
			scrollThumbBitmap = GameBitmaps.loadAsset(resources,
					"ui/stageUI/scrollThumb.png", true);
			tipIconBitmap = GameBitmaps.loadAsset(resources, "ui/tipIcon.png", true);
			keyIconBitmap = GameBitmaps.loadAsset(resources, "ui/imgKeyIcon.png", true);
			topKeyMsgBitmap = GameBitmaps.loadAsset(resources, "ui/imgTopKeyMsg.png",
					true);

		}
	}

	/**
	 * Releases every static bitmap through GameBitmaps; the fields keep pointing at recycled
	 * bitmaps, so the next loadResources sees noPassBitmap recycled and reloads the full set, and
	 * a StageLayout still on screen must not draw after this call.
	 */
	public static void recycleResources() {

		System.out.println("=====> recycleStageResource");

		GameBitmaps.recycleArray(bgBitmaps);
		GameBitmaps.recycle(noPassBitmap);
		GameBitmaps.recycle(bigSignBitmap);
		GameBitmaps.recycleArray(passSignBitmaps);
		GameBitmaps.recycle(nowStageBitmap);
		GameBitmaps.recycleArray(speSignBitmaps);
		GameBitmaps.recycle(topMsgBitmap);
		GameBitmaps.recycleArray(cloudBitmaps);
		GameBitmaps.recycle(storeBitmap);
		GameBitmaps.recycle(actorBitmap);
		GameBitmaps.recycle(equipmentBitmap);
		GameBitmaps.recycle(syntheticBitmap);
		GameBitmaps.recycle(achievementBitmap);
		GameBitmaps.recycle(petBitmap);
		GameBitmaps.recycle(luckyDrawBitmap);
		GameBitmaps.recycle(shareBitmap);
		GameBitmaps.recycle(backBitmap);
		GameBitmaps.recycleArray(cloudBitmaps);
		GameBitmaps.recycle(scrollTrackBitmap);
		GameBitmaps.recycle(scrollThumbBitmap);
		GameBitmaps.recycle(tipIconBitmap);
		GameBitmaps.recycle(keyIconBitmap);
		GameBitmaps.recycle(topKeyMsgBitmap);
	}

	/**
	 * Order matters: bitmaps load before any view uses them, each menu button is added before the
	 * next one refers to its id, and the refresh calls come last because they read the finished
	 * buttons.
	 */
	public StageLayout(TSZDActivity activity) {
		super(activity);

		this.activity = activity;
		// Publishes the equipment list loaded from AttrDatabase with argument -1 to the activity's
		// shared list before the screen is built.
		TSZDActivity.setSharedList(AttrDatabase.loadPlayerEquipmentList(-1));
		loadResources(getResources());
		stageTips = getResources().getStringArray(R.array.stageGameTips);
		playerData = AttrDatabase.loadHeroAttr();

		// 创建
		scrollBar = new ScrollBarView(activity);
		// Ids in this layout run 1 for the scroll view and 3 to 11 for the menu buttons, so each
		// RIGHT_OF and ALIGN_TOP rule below resolves to exactly one view.
		scrollBar.setId(1);
		scrollBar.setHorizontalScrollBarEnabled(false);
		scrollBar.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		addView(scrollBar);

		// The map is 1800 dp by 640 dp, the width of three 600 dp tiles; the same object is then
		// set on the background row.
		absParams = new AbsoluteLayout.LayoutParams(
				(int) DisplayUtil.scaleDpToInt(1800), (int) DisplayUtil
						.scaleDpToInt(640), 0, 0);
		mapLayer = new AbsoluteLayout(activity);
		mapLayer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		scrollBar.addView(mapLayer);

		bgRow = new LinearLayout(activity);
		bgRow.setOrientation(LinearLayout.HORIZONTAL);
		bgRow.setLayoutParams(absParams);
		ImageView img;
		for (int i = 0; i < bgBitmaps.length; i++) {
			img = new ImageView(activity);
			img.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil
					.scaleDpToInt(600), DisplayUtil.scaleDpToInt(640)));
			img.setBackgroundDrawable(null);
			img.setImageBitmap(bgBitmaps[i]);
			bgRow.addView(img);
		}
		mapLayer.addView(bgRow);

		stageButtonLayer = new AbsoluteLayout(activity);
		stageButtonLayer
				.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, -1, 0, 0));
		mapLayer.addView(stageButtonLayer);

		Bitmap bitmap;
		// Every fifth stage (indices 4, 9, 14, 19) always uses bigSignBitmap; the others read
		// their mode-0 record: cleared gives the difficulty image, an index past the profile's
		// stage id gives noPassBitmap, otherwise passSignBitmaps[0]. Example: with stage id 6,
		// uncleared stage 8 shows noPassBitmap and uncleared stage 3 shows passSignBitmaps[0].
		for (int i = 0; i < stageButtons.length; i++) {
			if ((i + 1) % 5 == 0)
				bitmap = bigSignBitmap;
			else {

				// 普通关卡
				StageData stageData = AttrDatabase.loadStageAttr(0, i, false);
				if (stageData.getDifficulty() > 0) {
					// 已通过
					bitmap = passSignBitmaps[stageData.getDifficulty()];// 难度等级
				} else {
					if (i > activity.getProfile().getStageId()) {
						// 未通过
						bitmap = noPassBitmap;
					} else {
						// 可玩
						bitmap = passSignBitmaps[0];
					}
				}
			}
			// The marker is centred horizontally over the stage button and its bottom sits 15 dp
			// below the button's bottom. Example: a 60 px button and a 40 px marker give a left
			// offset of (60 - 40) / 2 = 10 px.
			if (i == activity.getProfile().getStageId()) {
				nowStageMarker = new TwoImageView(activity, nowStageBitmap,
						tipIconBitmap);
				nowStageMarker.setHighlighted(true);

				absParams = new AbsoluteLayout.LayoutParams(
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						DisplayUtil.scaleDpToInt(stageCoords[i][0])
								+ (bitmap.getWidth() - nowStageBitmap.getWidth())
								/ 2,
						DisplayUtil.scaleDpToInt(stageCoords[i][1])
								+ bitmap.getHeight()
								- nowStageBitmap.getHeight()
								+ DisplayUtil.scaleDpToInt(15));
				nowStageMarker.setLayoutParams(absParams);
				stageButtonLayer.addView(nowStageMarker);

				// Fades between 0.6 and 1.0 alpha over one second, reversing each time; a repeat
				// count of -1 makes it run forever.
				AlphaAnimation sacleAnimation = new AlphaAnimation(0.6f, 1.0f);
				sacleAnimation.setDuration(1000);
				sacleAnimation.setRepeatMode(Animation.REVERSE);
				sacleAnimation.setRepeatCount(-1);
				nowStageMarker.startAnimation(sacleAnimation);
			}

			stageButtons[i] = new TDBitmapButton(activity);

			// The button is sized to its bitmap in pixels and placed at the scaled design
			// coordinate, so the marker maths above matches its bounds.
			absParams = new AbsoluteLayout.LayoutParams(bitmap.getWidth(),
					bitmap.getHeight(),
					DisplayUtil.scaleDpToInt(stageCoords[i][0]),
					DisplayUtil.scaleDpToInt(stageCoords[i][1]));
			stageButtons[i].setLayoutParams(absParams);
			stageButtons[i].setMaskBitmap(bitmap);
			stageButtonLayer.addView(stageButtons[i]);

			stageButtons[i].setOnClickListener(this);
		}

		// Special-stage buttons are always added; whether one can be entered is decided only in
		// onClick.
		for (int i = 0; i < speButtons.length; i++) {
			speButtons[i] = new TwoImageView(activity, speSignBitmaps[i],
					tipIconBitmap);

			absParams = new AbsoluteLayout.LayoutParams(
					speSignBitmaps[i].getWidth(),
					speSignBitmaps[i].getHeight(),
					DisplayUtil.scaleDpToInt(speCoords[i][0]),
					DisplayUtil.scaleDpToInt(speCoords[i][1]));
			speButtons[i].setLayoutParams(absParams);
			stageButtonLayer.addView(speButtons[i]);

			speButtons[i].setOnClickListener(this);
		}

		// The periodic task is started here and stopped only by the back key in onKeyUp.
		this.controller = new PeriodicTask(this);
		controller.startLoop();

		// Three clouds are placed immediately so the map is not empty before later clouds arrive.
		for (int i = 0; i < 3; i++)
			addFloatingCloud();

		// The menu row starts here: the actor button is pinned to the top-left at 20 dp by 64 dp,
		// and each later button sits RIGHT_OF the previous one with a 10 dp gap.
		actorButton = new TwoImageView(activity, actorBitmap, tipIconBitmap);
		actorButton.setId(3);
		rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlParams.setMargins(DisplayUtil.scaleDpToInt(20), DisplayUtil
				.scaleDpToInt(64), 0, 0);
		actorButton.setLayoutParams(rlParams);
		actorButton.setOnClickListener(this);
		addView(actorButton);

		// The pet button exists only when either follower soldier 0 or 1 has a level above zero;
		// every later use checks petButton for null.
		if (AttrDatabase.loadFollowSoldierAttr(0).getLevel() > 0
				|| AttrDatabase.loadFollowSoldierAttr(1).getLevel() > 0) {
			petButton = new TwoImageView(activity, petBitmap, tipIconBitmap);
			petButton.setId(4);
			rlParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.ALIGN_TOP, actorButton.getId());
			rlParams.addRule(RelativeLayout.RIGHT_OF, actorButton.getId());
			rlParams.setMargins(DisplayUtil.scaleDpToInt(10), 0, 0, 0);
			petButton.setLayoutParams(rlParams);
			petButton.setOnClickListener(this);
			addView(petButton);
		}

		equipmentButton = new TwoImageView(activity, equipmentBitmap,
				tipIconBitmap);
		equipmentButton.setId(5);
		rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Chains off whichever button is present, so the row has no gap when the pet button is
		// absent.
		if (petButton != null) {
			rlParams.addRule(RelativeLayout.ALIGN_TOP, petButton.getId());
			rlParams.addRule(RelativeLayout.RIGHT_OF, petButton.getId());
		} else {
			rlParams.addRule(RelativeLayout.ALIGN_TOP, actorButton.getId());
			rlParams.addRule(RelativeLayout.RIGHT_OF, actorButton.getId());
		}
		rlParams.setMargins(DisplayUtil.scaleDpToInt(10), 0, 0, 0);
		equipmentButton.setLayoutParams(rlParams);
		equipmentButton.setOnClickListener(this);
		addView(equipmentButton);

		syntheticButton = new TwoImageView(activity, syntheticBitmap,
				tipIconBitmap);
		syntheticButton.setId(6);
		rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_TOP, equipmentButton.getId());
		rlParams.addRule(RelativeLayout.RIGHT_OF, equipmentButton.getId());
		rlParams.setMargins(DisplayUtil.scaleDpToInt(10), 0, 0, 0);
		syntheticButton.setLayoutParams(rlParams);
		syntheticButton.setOnClickListener(this);
		addView(syntheticButton);

		luckyDrawButton = new TwoImageView(activity, luckyDrawBitmap,
				tipIconBitmap);
		luckyDrawButton.setId(7);
		rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_TOP, syntheticButton.getId());
		rlParams.addRule(RelativeLayout.RIGHT_OF, syntheticButton.getId());
		rlParams.setMargins(DisplayUtil.scaleDpToInt(10), 0, 0, 0);
		luckyDrawButton.setLayoutParams(rlParams);
		luckyDrawButton.setOnClickListener(this);
		addView(luckyDrawButton);

		achievementButton = new TwoImageView(activity, achievementBitmap,
				tipIconBitmap);
		achievementButton.setId(8);
		rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_TOP, luckyDrawButton.getId());
		rlParams.addRule(RelativeLayout.RIGHT_OF, luckyDrawButton.getId());
		rlParams.setMargins(DisplayUtil.scaleDpToInt(10), 0, 0, 0);
		achievementButton.setLayoutParams(rlParams);
		achievementButton.setOnClickListener(this);
		addView(achievementButton);

		storeButton = new TwoImageView(activity, storeBitmap, tipIconBitmap);
		storeButton.setId(9);
		rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_TOP, achievementButton.getId());
		rlParams.addRule(RelativeLayout.RIGHT_OF, achievementButton.getId());
		rlParams.setMargins(DisplayUtil.scaleDpToInt(10), 0, 0, 0);
		storeButton.setLayoutParams(rlParams);
		storeButton.setOnClickListener(this);
		addView(storeButton);

		// The share button is added only when the manifest meta-data OPEN_SHARE is anything other
		// than "no"; if the package lookup fails the stack trace is printed and shareButton stays
		// null.
		try {
			ApplicationInfo application = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);

			String string = application.metaData.getString("OPEN_SHARE");
			System.out.println("isOpenShare : " + string);
			if (!string.equals("no")) {

				shareButton = new TwoImageView(activity, shareBitmap,
						tipIconBitmap);
				shareButton.setId(10);
				rlParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				rlParams.addRule(RelativeLayout.ALIGN_TOP, storeButton.getId());
				rlParams.addRule(RelativeLayout.RIGHT_OF, storeButton.getId());
				rlParams.setMargins(DisplayUtil.scaleDpToInt(10), 0, 0, 0);
				shareButton.setLayoutParams(rlParams);
				shareButton.setOnClickListener(this);
				addView(shareButton);

			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Pinned to the top-right independently of the menu row.
		backButton = new TDBitmapButton(activity);
		backButton.setId(11);
		rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(10), 0);
		backButton.setLayoutParams(rlParams);
		backButton.setMaskBitmap(backBitmap);
		backButton.setOnClickListener(this);
		addView(backButton);

		// 刷新
		refreshInfoBar();
		// Computes highlights from saved data now that every button exists.
		refreshButtons();
		// The profile's novice-operation id chooses which tip is shown first.
		showTip(activity.getProfile().getNoviceOpeId());

	}

	/**
	 * Shared scratch parameters, replaced before every view that uses them.
	 */
	private RelativeLayout.LayoutParams rlParams;

	/**
	 * Creates the info bar on the first call only; every call then makes it visible, rewrites the
	 * key, coin and diamond counts from the profile and slides it down from 64 dp above. Ids 1 to
	 * 5 here belong to the info bar's own children, separate from the outer layout's ids.
	 */
	private void refreshInfoBar() {

		if (infoBar == null) {

			infoBar = new RelativeLayout(activity);
			rlParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			infoBar.setLayoutParams(rlParams);
			addView(infoBar);
			infoBar.setOnClickListener(this);

			keyIcon = new ImageView(activity);
			keyIcon.setId(1);
			rlParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			keyIcon.setLayoutParams(rlParams);
			keyIcon.setImageBitmap(topKeyMsgBitmap);
			infoBar.addView(keyIcon);

			keyText = new OutlinedTextView(activity);
			keyText.setId(2);
			rlParams = new RelativeLayout.LayoutParams(
					DisplayUtil.scaleDpToInt(70),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The key count overlays the key image: aligned to its left edge, pushed 56 dp right
			// and centred in a 70 dp wide box.
			rlParams.addRule(RelativeLayout.ALIGN_LEFT, keyIcon.getId());
			rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rlParams.setMargins(DisplayUtil.scaleDpToInt(56), 0, 0, 0);
			keyText.setGravity(Gravity.CENTER);
			keyText.setLayoutParams(rlParams);
			keyText.setTextSize(28);
			keyText.setGravity(Gravity.CENTER);
			keyText.setTextColor(0xFFFFFFFF);
			keyText.setText(Integer.toString(activity.getProfile().getKeyValue()));
			infoBar.addView(keyText);

			coinIcon = new ImageView(activity);
			coinIcon.setId(3);
			rlParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.RIGHT_OF, keyIcon.getId());
			coinIcon.setLayoutParams(rlParams);
			coinIcon.setImageBitmap(topMsgBitmap);
			infoBar.addView(coinIcon);

			coinText = new OutlinedTextView(activity);
			coinText.setId(4);
			rlParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Coin and diamond counts are both aligned to the left edge of the single topMsg
			// image, offset 80 dp and 340 dp, so both sit on that one image.
			rlParams.addRule(RelativeLayout.ALIGN_LEFT, coinIcon.getId());
			rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rlParams.setMargins(DisplayUtil.scaleDpToInt(80), 0, 0, 0);
			coinText.setLayoutParams(rlParams);
			coinText.setTextSize(28);
			coinText.setTextColor(0xFFFFFFFF);
			coinText.setText(Integer.toString(activity.getProfile().getMoneyValue()));
			infoBar.addView(coinText);

			diamondText = new OutlinedTextView(activity);
			diamondText.setId(5);
			rlParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.ALIGN_LEFT, coinIcon.getId());
			rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rlParams.setMargins(DisplayUtil.scaleDpToInt(340), 0, 0, 0);
			diamondText.setLayoutParams(rlParams);
			diamondText.setTextSize(28);
			diamondText.setTextColor(0xFFFFFFFF);
			diamondText.setText(Integer.toString(activity.getProfile().getDiamondValue()));
			infoBar.addView(diamondText);

		}

		// Runs on every call, so counts changed on other screens show when focus returns.
		infoBar.setVisibility(View.VISIBLE);
		coinText.setText(Integer.toString(activity.getProfile().getMoneyValue()));
		diamondText.setText(Integer.toString(activity.getProfile().getDiamondValue()));
		keyText.setText(Integer.toString(activity.getProfile().getKeyValue()));

		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				-DisplayUtil.scaleDpToInt(64), 0);
		translateAnimation.setDuration(1000);
		infoBar.startAnimation(translateAnimation);

	}

	/**
	 * Adds one random cloud to the map: it fades from half to full alpha and grows from its centre
	 * over 2 s, then, starting at 1 s, drifts right to the map's right edge. A
	 * RemoveViewOnAnimationEnd listener bound to this layout and the cloud view is attached to the
	 * set.
	 */
	final void addFloatingCloud() {
		// 创建动画
		ImageView imv = new ImageView(activity);
		Bitmap cloudBitmap = cloudBitmaps[new Random().nextInt(5)];

		// 随机位置
		int scrollX = scrollBar.getScrollX();
		// The left edge is random in [0, scrollX + screenWidth - cloudWidth), within the right
		// edge of the visible area. Example: scrollX 300, screen 800 and cloud 200 give a bound of
		// 900. With scrollX 0 the cloud must be narrower than the screen, or nextInt gets a bound
		// that is not positive.
		int left = new Random().nextInt(scrollX
				+ (DisplayUtil.screenWidth - cloudBitmap.getWidth()));
		// Top is 76 dp plus a random design-unit offset below 450 minus the cloud height in design
		// units. Example: a 100 px cloud with factor 1.5 gives a bound of 300, so offsets 0 to 299
		// are scaled and added.
		int top = DisplayUtil.scaleDpToInt(76)
				+ DisplayUtil.scaleDpToInt(new Random().nextInt((int) (450 - cloudBitmap.getHeight()
						* TSZDActivity.getUniformScaleFactor())));

		absParams = new AbsoluteLayout.LayoutParams(cloudBitmap.getWidth(),
				cloudBitmap.getHeight(), left, top);
		imv.setLayoutParams(absParams);

		// 设置背景
		imv.setBackgroundDrawable(null);
		imv.setImageBitmap(cloudBitmap);
		mapLayer.addView(imv);// 加入布局

		AnimationSet animSet = new AnimationSet(activity, null);

		// 渐显动画
		Animation animation = new AlphaAnimation(0.5f, 1);
		animation.setDuration(2000);
		animSet.addAnimation(animation);

		// 缩放动画
		animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(2000);
		animSet.addAnimation(animation);

		// Drift distance is the gap from the cloud's left edge to 1800 dp; duration is 10 ms per
		// pixel plus up to 499 ms. Example: scale 1 and left 300 give 1500 px and about 15 to 15.5
		// seconds.
		animation = new TranslateAnimation(0, DisplayUtil.scaleDpToInt(1800) - left, 0, 0);
		animation.setStartOffset(1000);
		animSet.addAnimation(animation);
		animation.setDuration((DisplayUtil.scaleDpToInt(1800) - left) * 10 + new Random().nextInt(500));

		// 执行动画
		imv.startAnimation(animSet);

		animSet.setAnimationListener(new RemoveViewOnAnimationEnd(this, imv));
	}

	/**
	 * Turns every highlight off, then turns one back on where its condition holds. Store,
	 * equipment, synthetic and lucky-draw buttons are only cleared here; showTip may light one of
	 * them afterwards.
	 */
	private void refreshButtons() {

		actorButton.setHighlighted(false);
		if (petButton != null) {
			petButton.setHighlighted(false);
		}
		equipmentButton.setHighlighted(false);
		syntheticButton.setHighlighted(false);
		luckyDrawButton.setHighlighted(false);
		achievementButton.setHighlighted(false);
		storeButton.setHighlighted(false);
		if (shareButton != null) {
			shareButton.setHighlighted(false);
		}
		for (int i = 0; i < speButtons.length; i++) {
			speButtons[i].setHighlighted(false);
		}
		// The share button glows until the profile records that sharing was done.
		if (shareButton != null)
			if (!activity.getProfile().isFinishShare()) {// 分享按钮（如果没有分享）
				shareButton.setHighlighted(true);
			}

		// 队长

		PlayerExpStats playerLevel = null;
		SkillData skill = null;

		for (int i = 0; i < 12; i++) {
			skill = AttrDatabase.loadSkillAttr(i);
			// A skill counts when the hero meets its level requirement and it is below its
			// maximum, and it is either still at level 0 or affordable. The cost moneyValue +
			// (level - 1) * moneyValue equals level * moneyValue; example: moneyValue 200 at level
			// 3 needs 600 coins.
			if (playerData.getLevel() >= skill.getNeedLevel()
					&& skill.getLevel() < skill.getMaxLevel()) {
				if (skill.getLevel() == 0
						|| activity.getProfile().getMoneyValue() >= skill.getMoneyValue()
								+ (skill.getLevel() - 1)
								* skill.getMoneyValue()) {
					actorButton.setHighlighted(true);
				}
			}

		}

		// 宠物
		if (petButton != null) {
			// Same upgrade test for six skills of each of the two followers, using that follower's
			// level.
			for (int i = 0; i < 2; i++) {
				playerLevel = AttrDatabase.loadFollowSoldierAttr(i);

				for (int j = 0; j < 6; j++) {
					skill = AttrDatabase.loadFollowSkillAttr(i, j);
					if (playerLevel.getLevel() >= skill.getNeedLevel()
							&& skill.getLevel() < skill.getMaxLevel()) {
						if (skill.getLevel() == 0
								|| activity.getProfile().getMoneyValue() >= skill
										.getMoneyValue()
										+ (skill.getLevel() - 1)
										* skill.getMoneyValue()) {
							petButton.setHighlighted(true);
							// The break leaves only this follower's skill loop; the second
							// follower is still checked after the highlight is already on.
							break;
						}
					}

				}
			}
		}

		Achievement achievement = null;

		// Lights the achievement button when any of the first 19 achievements is complete but not
		// yet received.
		for (int i = 0; i < 19; i++) {
			achievement = AttrDatabase.loadAchievementAttr(i);
			if (!achievement.isReceive()
					&& achievement.getNowValue() >= achievement.getMaxValue()) {
				achievementButton.setHighlighted(true);
				break;
			}
		}

		// Special stages glow only when the player holds at least one key.
		if (activity.getProfile().getKeyValue() > 0) {
			for (int i = 0; i < speButtons.length; i++) {
				StageData speStageData = AttrDatabase
						.loadStageAttr(1, i, false);
				if (playerData.getLevel() >= speStageData.getNeedLevel()
						&& activity.getProfile().getStageId() / 5 > i) {
					if (speStageData.getDifficulty() == 0) {
						speButtons[i].setHighlighted(true);
					}
				}
			}
		}

	}

	/**
	 * Replaces any tip bar with a new one that slides up from 80 dp below, then fills it either
	 * with a random general tip or with a novice-operation message plus a small copy of the button
	 * it refers to.
	 */
	public final void showTip(int tipID) {

		if (tipLayout != null) {
			removeView(tipLayout);
			tipLayout = null;
		}

		tipLayout = new LinearLayout(activity);
		rlParams = new RelativeLayout.LayoutParams(-1,
				DisplayUtil.scaleDpToInt(80));
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlParams.setMargins(DisplayUtil.scaleDpToInt(5), 0, 0, 0);
		tipLayout.setLayoutParams(rlParams);
		tipLayout.setBackgroundResource(R.drawable.dropgoods__liststyle);
		tipLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(tipLayout);

		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				DisplayUtil.scaleDpToInt(80), 0);
		translateAnimation.setDuration(500);
		tipLayout.startAnimation(translateAnimation);

		tipText = new OutlinedTextView(activity);
		tipText.setTextSize(28);
		tipText.setTextColor(0xFFF7D86C);
		tipText.setGravity(Gravity.CENTER_VERTICAL);
		tipLayout.addView(tipText);

		StageData secStageData = AttrDatabase.loadStageAttr(1, 0, false);

		// The random tip is used for ids 8 and up, for any lower id when there is no pet button,
		// and for id 7 when the first mode-1 stage needs a higher level than the hero has.
		if (tipID >= 8
				|| (tipID < 8 && (petButton == null || (tipID == 7 && secStageData
						.getNeedLevel() > playerData.getLevel())))) {
			tipHasStage = false;
			tipText.setTextSize(24);
			tipText.setText(stageTips[new Random().nextInt(stageTips.length)]);
		}
		// The button tip is used for ids below 8, except id 6 without a pet button and id 7 when
		// the level is too low or the stage id is below 5. Both blocks can run: id 3 with no pet
		// button first sets a random tip, then overwrites it here and leaves tipHasStage true.
		if (tipID < 8 && !(tipID == 6 && petButton == null)
				&& !(tipID == 7 && (secStageData.getNeedLevel() > playerData
						.getLevel() || activity.getProfile().getStageId() < 5))) {

			tipHasStage = true;

			tipStageInfo = AttrDatabase.loadNoviceOperationAttr(tipID);

			tipText.setTextSize(28);
			tipText.setText(tipStageInfo.getMsg());
			tipStageInfo = null;

			tipItemButton = new TDBitmapButton(activity);
			// Both arrays are indexed by tipID 0 to 7 in the same order, so id 6 refers to the pet
			// button and id 7 to the first special stage; the icon is drawn at 80% of its bitmap
			// size.
			Bitmap[] tipItemBitmaps = { actorBitmap, equipmentBitmap,
					syntheticBitmap, luckyDrawBitmap, achievementBitmap,
					storeBitmap, petBitmap, speSignBitmaps[0] };

			TwoImageView[] highlightedButtons = { actorButton, equipmentButton,
					syntheticButton, luckyDrawButton, achievementButton,
					storeButton, petButton, speButtons[0] };
			// Lights the real button the tip refers to, on top of whatever refreshButtons set.
			highlightedButtons[tipID].setHighlighted(true);

			tipItemButton.setLayoutParams(new RelativeLayout.LayoutParams(
					(int) (tipItemBitmaps[tipID].getWidth() * 0.8f),
					(int) (tipItemBitmaps[tipID].getHeight() * 0.8f)));
			tipItemButton.setMaskBitmap(tipItemBitmaps[tipID]);
			tipLayout.addView(tipItemButton);

			// Clicking the tip icon goes to a ButtonClickListener given this layout, the button
			// array and the tip id.
			tipItemButton
					.setOnClickListener(new ButtonClickListener(this,
							highlightedButtons, tipID));
		}

	}

	/**
	 * Ignored while paused; otherwise every press plays sound effect 0 and vibrates for 60 ms
	 * before acting. Menu buttons call pauseAndCollect and send a fixed message number to the
	 * activity's handler; the store button and the info bar share message 14.
	 */
	@Override
	public final void onClick(View view) {

		if (isPaused())
			return;

		activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(activity, 60L);

		if (view == storeButton || view == infoBar) {
			pauseAndCollect();
			activity.messageHandler
					.sendEmptyMessage(14);
		} else if (view == actorButton) {
			pauseAndCollect();
			activity.messageHandler
					.sendEmptyMessage(15);
		} else if (view == petButton) {
			pauseAndCollect();
			activity.messageHandler.sendEmptyMessage(16);
		} else if (view == equipmentButton) {
			pauseAndCollect();
			activity.messageHandler
					.sendEmptyMessage(17);
		} else if (view == syntheticButton) {
			pauseAndCollect();
			activity.messageHandler
					.sendEmptyMessage(22);
		} else if (view == achievementButton) {
			pauseAndCollect();
			activity.messageHandler
					.sendEmptyMessage(23);
		} else if (view == luckyDrawButton) {
			pauseAndCollect();
			activity.messageHandler
					.sendEmptyMessage(18);
		} else if (view == shareButton) {
			pauseAndCollect();
			// Message 28 is sent until the profile records sharing as done, then 27.
			if (!activity.getProfile().isFinishShare())
				activity.messageHandler
						.sendEmptyMessage(28);
			else
				activity.messageHandler.sendEmptyMessage(27);
		} else if (view == backButton) {
			// onKeyUp with the back code sends message 2 and stops the periodic task;
			// pauseAndCollect runs after it, because onKeyUp returns early once the layout reports
			// paused.
			onKeyUp(KeyEvent.KEYCODE_BACK, null);
			pauseAndCollect();
		} else {
			// A stage starts only if its index is not beyond the profile's stage id. Stage 0
			// always starts; any other stage also needs isUnLockStage, otherwise a StoreItemDialog
			// with arguments 5 and 0 is shown. Starting records the stage and posts
			// StageSelectRunnable.
			for (int i = 0; i < stageButtons.length; i++) {
				if (stageButtons[i] == view) {
					if (activity.getProfile().getStageId() >= i) {

						if (i != 0 && !activity.getProfile().isUnLockStage()) {
							StoreItemDialog d = new StoreItemDialog(activity,
									null, 5, 0);
							d.show();
						} else {

							pauseAndCollect();
							launching = true;
							activity.setStage(i);
							handler.post(new StageSelectRunnable(this));
						}
					}
				}
			}
			// Sets launching and game mode 1, then loads the mode-1 record. The stage opens when
			// the hero's level is met and the saved stage id from loadGameAttr divided by 5
			// reaches i + 1; example: i = 1 needs saved stage id 10 or more.
			for (int i = 0; i < speButtons.length; i++) {
				if (speButtons[i] == view) {
					launching = true;
					activity.setGameMode(1);
					StageData speStageData = AttrDatabase.loadStageAttr(
							activity.getGameMode(), i, false);
					if (speStageData.getNeedLevel() <= playerData.getLevel()
							&& AttrDatabase.loadGameAttr().getStageId() / 5 >= i + 1) {
						pauseAndCollect();
						activity.setStage(i);
						handler.post(new MenuOpenRunnable(this));

					} else {
						// The refusal shakes the button between -8 dp and 8 dp, 100 ms per pass,
						// reversing; repeat count 7 gives 8 passes, about 800 ms.
						TranslateAnimation animation = new TranslateAnimation(
								DisplayUtil.scaleDpToInt(-8), DisplayUtil
										.scaleDpToInt(8), 0, 0);
						animation.setDuration(100);
						animation.setRepeatMode(Animation.REVERSE);
						animation.setRepeatCount(7);
						speButtons[i].startAnimation(animation);// 抖动

						// The toast names the stage number that unlocks this special stage, (i +
						// 1) * 5, and the level it needs.
						ToastHelper.show(activity,
								getResources().getString(R.string.gameTip2,
										(i + 1) * 5, speStageData.getNeedLevel()), 1);
					}
				}
			}
		}

	}

	/**
	 * Returns false without acting while paused, so a back press during a pause does not leave the
	 * screen.
	 */
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if (isPaused())
			return false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.messageHandler
					.sendEmptyMessage(2);
			controller.stopLoop();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * On gaining focus: resets toast gravity to the top, clears launching, then reloads and
	 * redraws everything. On losing focus while a stage is launching: hides only the tip bar. On
	 * any other loss: hides the info bar, map buttons, menu row and tip bar.
	 */
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			ToastHelper.setGravity(Gravity.TOP, 0);
			launching = false;
		} else if (launching) {
			if (tipLayout != null)
				tipLayout.setVisibility(View.GONE);
			return;
		}

		if (hasFocus) {

			// Other screens may have changed the equipment, so the shared equipment list is
			// reloaded before anything is refreshed.
			TSZDActivity.setSharedList(AttrDatabase.loadPlayerEquipmentList(-1));

			refreshInfoBar();

			this.stageButtonLayer.setVisibility(View.VISIBLE);
			storeButton.setVisibility(View.VISIBLE);
			actorButton.setVisibility(View.VISIBLE);
			if (petButton != null)
				petButton.setVisibility(View.VISIBLE);
			equipmentButton.setVisibility(View.VISIBLE);
			syntheticButton.setVisibility(View.VISIBLE);
			achievementButton.setVisibility(View.VISIBLE);
			luckyDrawButton.setVisibility(View.VISIBLE);
			if (shareButton != null)
				shareButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);

			refreshButtons();
			showTip(activity.getProfile().getNoviceOpeId());

		} else {

			infoBar.setVisibility(View.GONE);
			this.stageButtonLayer.setVisibility(View.GONE);
			storeButton.setVisibility(View.GONE);
			actorButton.setVisibility(View.GONE);
			if (petButton != null)
				petButton.setVisibility(View.GONE);
			equipmentButton.setVisibility(View.GONE);
			syntheticButton.setVisibility(View.GONE);
			achievementButton.setVisibility(View.GONE);
			luckyDrawButton.setVisibility(View.GONE);
			if (shareButton != null)
				shareButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			if (tipLayout != null)
				tipLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Created with this layout and started in the constructor; onKeyUp stops it on the back key.
	 */
	public PeriodicTask controller;

}
