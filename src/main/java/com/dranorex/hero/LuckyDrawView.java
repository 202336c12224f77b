/*
 * Builds the lucky-draw popup: a dimmed root with a sliding sidebar picture, a top panel showing
 * money and diamonds, and a spinning wheel with a start arrow and a close button. Every tap goes
 * through onClick, which refuses all targets with a toast unless drawState is idle. Tapping the
 * wheel or arrow opens a PrizeDialog, tapping the top panel hides the popup and loads the store on
 * a PrizeLoaderThread, and closing plays slide-out animations that end in SlideOutListener.
 * showPrizeResult reads prizeIndex, grants the matching reward and shows a result panel confirmed
 * through PrizeConfirmListener.
 */
package com.dranorex.hero;

import android.graphics.Color;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.EquipmentData;
import com.dranorex.data.ItemData;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.LoadingDialog;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.Random;

public final class LuckyDrawView extends PopupDialog implements View.OnClickListener {
	TSZDActivity activity6 = null;
	RelativeLayout root = null;
	/**
	 * Shared scratch LayoutParams, reassigned before each view is built here and in
	 * showPrizeResult, so no view may rely on it staying the same.
	 */
	RelativeLayout.LayoutParams layoutParams = null;
	private ImageView sidebarImage = null;
	private RelativeLayout wheelContainer = null;
	SpinningWheelView wheelView = null;
	TDBitmapButton startButton = null;
          /**
           * Replaced by a new label each time showPrizeResult builds a panel; drawPrize writes
           * into whichever label is current.
           */
          OutlinedTextView resultText = null;
	/**
	 * Hand-off slot: a reward branch or drawPrize fills it, and showPrizeResult applies it to the
	 * prize icon and then sets it back to null.
	 */
	Bitmap resultBitmap = null;
	TDBitmapButton closeButton = null;
	private RelativeLayout backPanel = null;
	private ImageView backImage = null;
	OutlinedTextView moneyText = null;
	OutlinedTextView diamondText = null;
	/**
	 * drawState gates onClick: any value other than stateIdle makes every tap show a busy toast,
	 * and PrizeConfirmListener resets it to 0.
	 */
	private final int stateIdle = 0;
	private final int stateActive = 1;
	int drawState = stateIdle;
	/**
	 * Index of the segment won, read by showPrizeResult; values 0 to 11 each map to a reward, and
	 * any other value grants nothing.
	 */
	int prizeIndex = 0;
	/**
	 * Non-null while a PrizeDialog is open; PrizeDialog.dismiss clears it, which is what lets
	 * onClick open another one.
	 */
	PrizeDialog confirmDialog = null;
	/**
	 * onClick sends message 0 here to hide root before the store loads.
	 */
	public Handler handler = new LuckyDrawHandler(this);
    /**
     * Spin driver whose loop SlideOutListener stops before the popup is dismissed.
     */
    WheelSpinTask helper;
	
	public LuckyDrawView(TSZDActivity aActivity) {
		super(aActivity);
		activity6 = aActivity;
		setCancelable(true);
		
		helper = new WheelSpinTask(this);
		
		// Full-screen root tinted translucent black (alpha 0x99) to dim the game behind it; the
		// close path in onClick makes it transparent.
		root = new RelativeLayout(activity6);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		addView(root);
		root.setBackgroundColor(0x99000000);
		
		sidebarImage = new ImageView(activity6);
		sidebarImage.setId(0);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sidebarImage.setLayoutParams(layoutParams);
		sidebarImage.setImageBitmap(GameBitmaps.luckyDrawActor);
		
		// Entry slide: the sidebar starts 448 dp left of its place and settles over 500 ms;
		// onClick plays the exact reverse on close.
		TranslateAnimation translateAnim = new TranslateAnimation(-StageLayout.scaleDpToInt(448.0f), 0, 0, 0);
		translateAnim.setDuration(500);
		sidebarImage.startAnimation(translateAnim);
		root.addView(sidebarImage);
		
		backPanel = new RelativeLayout(activity6);
		backPanel.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		backPanel.setLayoutParams(layoutParams);
		root.addView(backPanel);
		backPanel.setOnClickListener(this);
		
		backImage = new ImageView(activity6);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		backImage.setLayoutParams(layoutParams);
		// The top panel drops in from 64 dp above; the animation runs on backPanel, so its image
		// and both labels move together.
		translateAnim = new TranslateAnimation(0, 0, -StageLayout.scaleDpToInt(64.0f), 0);
		translateAnim.setDuration(500);
		backPanel.startAnimation(translateAnim);
		backImage.setImageBitmap(GameBitmaps.luckyDrawTopMsg);
		backPanel.addView(backImage);
		
		// The money and diamond labels sit 80 dp and 340 dp from the panel's left edge, filled
		// from the profile now and refreshed after each prize.
		moneyText = new OutlinedTextView(activity6);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.setMargins(StageLayout.scaleDpToInt(80f), 0, 0, 0);
		moneyText.setLayoutParams(layoutParams);
		moneyText.setTextSize(28f);
		moneyText.setTextColor(0xffffffff);
		moneyText.setText(new StringBuilder().append(activity6.getProfile().getMoneyValue()).toString());
		backPanel.addView(moneyText);
		
		diamondText = new OutlinedTextView(activity6);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.setMargins(StageLayout.scaleDpToInt(340f), 0, 0, 0);
		diamondText.setLayoutParams(layoutParams);
		diamondText.setTextSize(28f);
		diamondText.setTextColor(0xffffffff);
		diamondText.setText(new StringBuilder().append(activity6.getProfile().getDiamondValue()).toString());
		backPanel.addView(diamondText);
		
		wheelContainer = new RelativeLayout(activity6);
		wheelContainer.setId(3);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP);
		layoutParams.setMargins(0, DisplayUtil.scaleDpToInt(85f), DisplayUtil.scaleDpToInt(30f), 0);
		wheelContainer.setLayoutParams(layoutParams);
		root.addView(wheelContainer);
		// The wheel container slides in from a full screen width to the right, which the close
		// path reverses.
		translateAnim = new TranslateAnimation(StageLayout.screenWidth, 0, 0, 0);
		translateAnim.setDuration(500);
		wheelContainer.startAnimation(translateAnim);
		
		// The 505 dp square wheel is clickable too, so tapping it acts like the start arrow.
		wheelView = new SpinningWheelView(this, activity6);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(505), StageLayout.scaleDpToInt(505));
		wheelView.setLayoutParams(layoutParams);
		wheelContainer.addView(wheelView);
		wheelView.setOnClickListener(this);
		
		startButton = new TDBitmapButton(activity6);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both the wheel and the arrow start at the container's top-left, so the 204 dp and 152 dp
		// margins place the arrow over the wheel.
		layoutParams.setMargins(StageLayout.scaleDpToInt(204f), StageLayout.scaleDpToInt(152f), 0, 0);
		startButton.setLayoutParams(layoutParams);
		startButton.setMaskBitmap(GameBitmaps.rotaryArrowImage);
		startButton.setOnClickListener(this);
		wheelContainer.addView(startButton);
		
		closeButton = new TDBitmapButton(activity6);
		closeButton.setId(4);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP);
		layoutParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(10f), 0);
		closeButton.setLayoutParams(layoutParams);
		closeButton.setMaskBitmap(GameBitmaps.luckyDrawBackButton);
		closeButton.setOnClickListener(this);
		root.addView(closeButton);
		
		// Dismissal is routed to onClick(closeButton), so it passes the same idle check and
		// slide-out as a real tap.
		setDismissListener(new CloseTrigger(this));
	}
	
	/**
	 * Grants one random equipment piece at starLevel and fills resultText and resultBitmap;
	 * resultText must already exist, so only call it after showPrizeResult has created the label.
	 */
	private void drawPrize(int starLevel) {
    	int equipmentId = 0;

    	// 随机决定装备档次
    	int starIndex = new Random().nextInt(100) + 1;

    	// Tier by roll: 76–100 gives 0 (25%), 56–75 gives 1 (20%), 41–55 gives 2 (15%), 29–40
    	// gives 3 (12%), 20–28 gives 4 (9%), 12–19 gives 5 (8%), 7–11 gives 6 (5%), 4–6 gives 7
    	// (3%), 2–3 gives 8 (2%) and 1 gives 9 (1%). For example, a roll of 30 fails the tests for
    	// 75, 55 and 40 and passes the test for 28, giving 3.
    	if (starIndex > 75) {
    		equipmentId = 0;
    	}
    	else if (starIndex > 55) {
    		equipmentId = 1;
    	}
    	else if (starIndex > 40) {
    		equipmentId = 2;
    	}
    	else if (starIndex > 28) {
    		equipmentId = 3;
    	}
    	else if (starIndex > 19) {
    		equipmentId = 4;
    	}
    	else if (starIndex > 11) {
    		equipmentId = 5;
    	}
    	else if (starIndex > 6) {
    		equipmentId = 6;
    	}
    	else if (starIndex > 3) {
    		equipmentId = 7;
    	}
    	else if (starIndex > 1) {
    		equipmentId = 8;
    	}
    	else if (starIndex > 0) {
    		equipmentId = 9;
    	}

    	// 随机抽取装备部件类型
    	int partIndex = new Random().nextInt(5);

    	EquipmentData prizeEquipment = AttrDatabase.loadEquipmentAttr(partIndex, equipmentId);

    	// 指定装备的星级
    	prizeEquipment.setStarLevel(starLevel);
		AttrDatabase.insertEquipment(prizeEquipment, false);
		
		// Only star levels 1 and 2 set a message; any other value leaves resultText as it was.
		if (starLevel == 1) {
		    resultText.setText(activity6.getResources().getString(R.string.lucklyDrawResult3, prizeEquipment.getName()));
		}
		else if (starLevel == 2) {
		    resultText.setText(activity6.getResources().getString(R.string.lucklyDrawResult11, prizeEquipment.getName()));
		}
		
		// The icon path is ui/equipmentUI/<sort>/<id+1>.png, so an item with id 0 loads 1.png.
		resultBitmap = GameBitmaps.loadAsset(activity6.getResources(), "ui/equipmentUI/" + prizeEquipment.getSort() + "/" + (prizeEquipment.getId() + 1) + ".png", true);
	}

	// 弹出奖品面板，按 prizeIndex 发放奖励
	static void showPrizeResult(LuckyDrawView owner) {
		// A 500×300 dp panel centred in root and added above the wheel; it grows from zero size
		// around its centre over 500 ms.
		RelativeLayout resultPanel = new RelativeLayout(owner.activity6);
		int panelWidth = StageLayout.scaleDpToInt(500.0f);
		int panelHeight = StageLayout.scaleDpToInt(300.0f);
		owner.layoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
		owner.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		resultPanel.setLayoutParams(owner.layoutParams);
		owner.root.addView(resultPanel);
		
		ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(500);
		resultPanel.startAnimation(scaleAnim);
		
		ImageView panelImage = new ImageView(owner.activity6);
		panelImage.setId(1);
		// The background is stretched (FIT_XY) to the exact panel size and carries id 1, so the OK
		// button can anchor to its bottom.
		owner.layoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
		panelImage.setLayoutParams(owner.layoutParams);
		panelImage.setScaleType(ImageView.ScaleType.FIT_XY);
		panelImage.setImageBitmap(GameBitmaps.luckyDrawMsgBox);
		resultPanel.addView(panelImage);
		
		ImageView prizeImage = new ImageView(owner.activity6);
		// The 120 dp icon sits 190 dp from the left, since (500 − 120) / 2 = 190 centres it
		// horizontally in the panel.
		owner.layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(120f), DisplayUtil.scaleDpToInt(120f));
		owner.layoutParams.setMargins(StageLayout.scaleDpToInt(190f), DisplayUtil.scaleDpToInt(25f), 0, 0);
		prizeImage.setLayoutParams(owner.layoutParams);
		prizeImage.setScaleType(ImageView.ScaleType.FIT_XY);
		resultPanel.addView(prizeImage);
		
		// The label is created before the switch because both the reward branches and drawPrize
		// write into owner.resultText.
		owner.resultText = new OutlinedTextView(owner.activity6);
		owner.layoutParams = new RelativeLayout.LayoutParams(panelWidth - DisplayUtil.scaleDpToInt(40f), DisplayUtil.scaleDpToInt(100f));
		owner.layoutParams.addRule(RelativeLayout.ALIGN_TOP, prizeImage.getId());
		owner.layoutParams.addRule(RelativeLayout.ALIGN_LEFT, prizeImage.getId());
		owner.layoutParams.setMargins(DisplayUtil.scaleDpToInt(20f), DisplayUtil.scaleDpToInt(125f), 0, 0);
		owner.resultText.setLayoutParams(owner.layoutParams);
		owner.resultText.setGravity(Gravity.CENTER);
		owner.resultText.setTextColor(0xff000000);
		owner.resultText.setTextSize(24f);
		resultPanel.addView(owner.resultText);
		
		// Rewards by index: 0 gives 20 diamonds, 1 gives 500 money, 2 gives 6 of goods 3/0, 3
		// gives a 1-star item, 4 gives 100 diamonds, 5 gives 2000 money, 6 gives 6 of goods 3/1, 7
		// gives 50 diamonds, 8 gives 1000 money, 9 gives 300 useTime, 10 gives 200 money and 11
		// gives a 2-star item.
		switch (owner.prizeIndex) {
		case 0:
			owner.resultBitmap = GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/storeUI/product1/0.png", true);
			owner.activity6.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", owner.activity6.getProfile().getDiamondValue() + 20));
			owner.resultText.setText(owner.activity6.getResources().getString(R.string.lucklyDrawResult0));
			break;
		case 1:
			owner.resultBitmap = GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/storeUI/product1/6.png", true);
			owner.activity6.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", owner.activity6.getProfile().getMoneyValue() + 500));
			owner.resultText.setText(owner.activity6.getResources().getString(R.string.lucklyDrawResult1));
			break;
		case 2:
			owner.resultBitmap = GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/storeUI/product3/0.png", true);
			// Reads entry 0's current count from goods list 3 and writes back that count plus 6.
			AttrDatabase.updateGoodsAttr("count", ((ItemData) AttrDatabase.loadGoodsList(3).get(0)).getCount() + 6, 3, 0);
			owner.resultText.setText(owner.activity6.getResources().getString(R.string.lucklyDrawResult2));
			break;
		case 3:
			owner.drawPrize(1);
			break;
		case 4:
			owner.resultBitmap = GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/storeUI/product1/2.png", true);
			owner.activity6.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", owner.activity6.getProfile().getDiamondValue() + 100));
			owner.resultText.setText(owner.activity6.getResources().getString(R.string.lucklyDrawResult4));
			break;
		case 5:
			owner.resultBitmap = GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/storeUI/product1/8.png", true);
			owner.activity6.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", owner.activity6.getProfile().getMoneyValue() + 2000));
			owner.resultText.setText(owner.activity6.getResources().getString(R.string.lucklyDrawResult5));
			break;
		case 6:
			owner.resultBitmap = GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/storeUI/product3/1.png", true);
			AttrDatabase.updateGoodsAttr("count", ((ItemData) AttrDatabase.loadGoodsList(3).get(1)).getCount() + 6, 3, 1);
			owner.resultText.setText(owner.activity6.getResources().getString(R.string.lucklyDrawResult6));
			break;
		case 7:
			owner.resultBitmap = GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/storeUI/product1/1.png", true);
			owner.activity6.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", owner.activity6.getProfile().getDiamondValue() + 50));
			owner.resultText.setText(owner.activity6.getResources().getString(R.string.lucklyDrawResult7));
			break;
		case 8:
			owner.resultBitmap = GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/storeUI/product1/7.png", true);
			owner.activity6.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", owner.activity6.getProfile().getMoneyValue() + 1000));
			owner.resultText.setText(owner.activity6.getResources().getString(R.string.lucklyDrawResult8));
			break;
		case 9: {
			// Picks one of the first five entries of goods list 2 and extends its useTime by 300;
			// the entry's type both keys the update and names its icon file.
			int itemIndex = new Random().nextInt(5);
			ItemData item = (ItemData) AttrDatabase.loadGoodsList(2).get(itemIndex);
			AttrDatabase.updateGoodsAttr("useTime", item.getUseTime() + 300, 2, item.getType());
			owner.resultText.setText(owner.activity6.getResources().getString(R.string.lucklyDrawResult9, item.getName()));
			owner.resultBitmap = GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/storeUI/product2/" + item.getType() + ".png", true);
			break;
		}
		case 10:
			owner.resultBitmap = GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/storeUI/product1/6.png", true);
			owner.activity6.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", owner.activity6.getProfile().getMoneyValue() + 200));
			owner.resultText.setText(owner.activity6.getResources().getString(R.string.lucklyDrawResult10));
			break;
		case 11:
			owner.drawPrize(2);
			break;
		// Any other index grants nothing, and the icon stays empty because resultBitmap starts
		// null and is cleared after every use.
		default:
			break;
		}
		
		// Hands the bitmap to the icon, then drops the field's reference so the next draw starts
		// from null.
		prizeImage.setImageBitmap(owner.resultBitmap);
		owner.resultBitmap = null;
		// The labels are re-read from the profile after the grant; goods and equipment rewards
		// leave both numbers unchanged.
		owner.moneyText.setText(new StringBuilder().append(owner.activity6.getProfile().getMoneyValue()).toString());
		owner.diamondText.setText(new StringBuilder().append(owner.activity6.getProfile().getDiamondValue()).toString());
		
		// The OK button is pinned 20 dp above the bottom of the background image; its listener
		// removes this panel and resets drawState.
		TDBitmapButton okButton = new TDBitmapButton(owner.activity6);
		owner.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		owner.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		owner.layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, panelImage.getId());
		owner.layoutParams.setMargins(0, 0, 0, DisplayUtil.scaleDpToInt(20f));
		okButton.setLayoutParams(owner.layoutParams);
		okButton.setMaskBitmap(GameBitmaps.luckyDrawCloseButton);
		resultPanel.addView(okButton);
		okButton.setOnClickListener(new PrizeConfirmListener(owner, resultPanel));
	}

	/**
	 * Single handler for backPanel, startButton, wheelView and closeButton, and for CloseTrigger's
	 * simulated close tap.
	 */
	public void onClick(View aTarget) {
		// A non-idle state blocks every target, close included, with a short toast.
		if (drawState != stateIdle) {
			ToastHelper.show(activity6, activity6.getResources().getString(R.string.lucklyDrawTip0), Toast.LENGTH_SHORT);
			return;
		}
		
		// Sound and a 60 ms vibration play for every tap that passes the idle check, before the
		// target is matched.
		activity6.getSoundManager().playEffect(9);
		VibrationHelper.vibrate(activity6, 60L);
		// Top panel: hides the popup through handler message 0, then loads the store on a new
		// thread while a LoadingDialog is up; that thread dismisses the dialog.
		if (aTarget == backPanel) {
		    handler.sendEmptyMessage(0);
		    
            LoadingDialog dialog = LoadingDialog.show(activity6);
            PrizeLoaderThread srv = new PrizeLoaderThread(this, dialog);
            srv.start();
		}
		else if ((aTarget == startButton) || (aTarget == wheelView)) {
		    // The null check stops a second PrizeDialog from opening while one is shown.
		    if ((drawState == stateIdle) && (confirmDialog == null)) {
    		    confirmDialog = new PrizeDialog(this);
                confirmDialog.show();
			}
		}
		else if ((aTarget == closeButton) && (drawState == stateIdle)) {
		    root.setBackgroundColor(Color.TRANSPARENT);
		    TranslateAnimation translateAnim = new TranslateAnimation(0, -StageLayout.scaleDpToInt(448.0f), 0, 0);
    		translateAnim.setDuration(500);
    		translateAnim.setFillAfter(true);
    		sidebarImage.startAnimation(translateAnim);
    		
    		translateAnim = new TranslateAnimation(0, 0, 0, -StageLayout.scaleDpToInt(64.0f));
    		translateAnim.setDuration(500);
    		translateAnim.setFillAfter(true);
    		backPanel.startAnimation(translateAnim);
    		
    		translateAnim = new TranslateAnimation(0, StageLayout.screenWidth, 0, 0);
    		translateAnim.setDuration(500);
    		translateAnim.setFillAfter(true);
    		wheelContainer.startAnimation(translateAnim);
    		
    		// Only the wheel animation gets the listener; all three slides last 500 ms, so its end
    		// marks the finish of the whole slide-out.
    		translateAnim.setAnimationListener(new SlideOutListener(this));
		}
	}
}
