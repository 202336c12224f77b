/*
 * Builds a popup that asks the player to confirm paying gold for a crafting step on one piece of
 * equipment. The constructor works out the price once and stores it in the panel's shared counter
 * field. It then lays out a centred message box holding the item name, the price beside a money
 * icon, an extra-cost line, yes and no buttons and a hint line. The buttons hand control to
 * BuyConfirmYesListener and BuyConfirmNoListener, which reach the panel and item through this
 * dialog's fields. The yes listener charges exactly the counter value set here.
 */
package com.dranorex.hero;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.data.EquipmentData;
import com.dranorex.tszk.activity.wipay.mms.R;

// 提示框:购买材料的确认对话框
final class BuyConfirmDialog extends PopupDialog
{
	/**
	 * Screen that opened this dialog; the listeners reach the activity, the profile and the shared
	 * fields through it.
	 */
	final CraftScreen panel;
	
	/**
	 * Equipment being crafted; the yes listener reads it again after construction.
	 */
	EquipmentData item = null;
	
	public BuyConfirmDialog(CraftScreen synthesisPanel, EquipmentData equip) 
	{
		// The popup is bound to the screen's activity, so the screen must already hold one.
		super(synthesisPanel.activity);
		
		panel = synthesisPanel;
		
		// Must be set before the price step below, which indexes thresholds by star level minus
		// one, so the star level must be at least 1 and within the table. For star level 2, player
		// level 10 and needed level 5, the price is thresholds[1] + (10 + 5) * 10 = thresholds[1]
		// + 150.
		item = equip;
		
		// 计算购买道具所需要的金钱
		panel.counter = panel.thresholds[item.getStarLevel() - 1] + (panel.player.getLevel() + item.getNeedLevel()) * 10;
		
		// A full-screen relative layout hosts every view. Children position themselves against
		// each other by id, so each id set below must be unique within this layout.
		RelativeLayout rl = new RelativeLayout(synthesisPanel.activity);
		rl.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		addView(rl);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		ImageView iv0 = new ImageView(synthesisPanel.activity);
		// Id 1 is the anchor that the name strip, both buttons and, through the no button, the
		// hint line align to.
		iv0.setId(1);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		iv0.setLayoutParams(params);
		iv0.setBackgroundDrawable(null);
		iv0.setImageBitmap(GameBitmaps.syntheticMsgBox);
		rl.addView(iv0);

		OutlinedTextView tv = new OutlinedTextView(synthesisPanel.activity);
		tv.setId(2);
		
		// The name strip has a fixed width of 300 scaled dp. It is top-aligned with the box and
		// pushed down 30 so it sits inside the frame.
		params = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300), -2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_TOP, iv0.getId());
		params.setMargins(0, StageLayout.scaleDpToInt(30), 0, 0);
		tv.setLayoutParams(params);
		// A semi-transparent dark backing (alpha 0xAA) sits behind the white name text.
		tv.setBackgroundColor(0xAA333333);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);

		tv.setTextSize(28.0F);
		
		tv.setText(item.getName());
		rl.addView(tv);

		LinearLayout pricelayout = new LinearLayout(synthesisPanel.activity);
		// This id is needed so the extra-cost row can be placed BELOW the price row.
		pricelayout.setId(3);
		
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, tv.getId());
		params.setMargins(0, StageLayout.scaleDpToInt(25), 0, 0);
		pricelayout.setLayoutParams(params);
		pricelayout.setGravity(Gravity.CENTER);
		pricelayout.setOrientation(LinearLayout.HORIZONTAL);
		rl.addView(pricelayout);

		ImageView priceType = new ImageView(synthesisPanel.activity);
		priceType.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		priceType.setImageBitmap(GameBitmaps.syntheticMoneyIcon);
		pricelayout.addView(priceType);

		// 显示价格的文本
		OutlinedTextView moneyTxt = new OutlinedTextView(synthesisPanel.activity);
		// A left margin of 10 scaled dp separates the amount from the money icon.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-2, -2);
		p.setMargins(StageLayout.scaleDpToInt(10), 0, 0, 0);
		moneyTxt.setLayoutParams(p);

		moneyTxt.setTextSize(24.0F);
		moneyTxt.setGravity(Gravity.CENTER);
		moneyTxt.setTextColor(Color.BLACK);
		
		// 需要消耗的金币
		moneyTxt.setText(panel.counter+"");
		// The amount shown is the counter set in the constructor, the same value the yes listener
		// subtracts from the player's gold.
		pricelayout.addView(moneyTxt);
		
		// 拥有金币和额外金币数
		LinearLayout desclayout = new LinearLayout(synthesisPanel.activity);
		desclayout.setId(4);
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, pricelayout.getId());
		params.setMargins(0, StageLayout.scaleDpToInt(20), 0, 0);
		desclayout.setLayoutParams(params);
		desclayout.setGravity(Gravity.CENTER);
		desclayout.setOrientation(LinearLayout.HORIZONTAL);
		rl.addView(desclayout);
				
		// 消耗钱的提示
		OutlinedTextView moreMoneyTxt = new OutlinedTextView(synthesisPanel.activity);
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(-2, -2);
		pm.setMargins(StageLayout.scaleDpToInt(10), 0, 0, 0);
		moreMoneyTxt.setLayoutParams(pm);

		moreMoneyTxt.setTextSize(24.0F);
		moreMoneyTxt.setGravity(Gravity.CENTER);
		moreMoneyTxt.setTextColor(Color.BLACK);
		// Formats syntheticTip5 with the panel's cost field, which this dialog reads but never
		// sets, so it must be filled in before the dialog is built.
		moreMoneyTxt.setText(synthesisPanel.activity.getResources().getString(R.string.syntheticTip5, panel.cost));
		desclayout.addView(moreMoneyTxt);

		TDBitmapButton yesBtn = new TDBitmapButton(synthesisPanel.activity);
		yesBtn.setId(5);
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.ALIGN_LEFT, iv0.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, iv0.getId());
		// Yes sits 140 scaled dp in from the box's left edge and 30 up from its bottom; the no
		// button mirrors this from the right edge.
		params.setMargins(StageLayout.scaleDpToInt(140), 0, 0, StageLayout.scaleDpToInt(30));
		yesBtn.setLayoutParams(params);
		yesBtn.setMaskBitmap(GameBitmaps.loadAsset(panel.activity.getResources(), "ui/btYes.png", true));
		rl.addView(yesBtn);
		// The listener receives the button itself so it can use the button's sound flag as a
		// one-shot guard against repeated taps.
		yesBtn.setOnClickListener(new BuyConfirmYesListener(this, yesBtn));
		
		TDBitmapButton noBtn = new TDBitmapButton(synthesisPanel.activity);
		noBtn.setId(6);

		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.ALIGN_RIGHT, iv0.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, iv0.getId());
		params.setMargins(0, 0, StageLayout.scaleDpToInt(140), StageLayout.scaleDpToInt(30));
		noBtn.setLayoutParams(params);
		noBtn.setMaskBitmap(GameBitmaps.loadAsset(panel.activity.getResources(), "ui/btNo.png", true));
		rl.addView(noBtn);
		noBtn.setOnClickListener(new BuyConfirmNoListener(this));

		OutlinedTextView tipTxt = new OutlinedTextView(synthesisPanel.activity);
		tipTxt.setId(7);
		params = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(500), -2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The hint is anchored ABOVE the no button (id 6), so moving that button also moves the
		// hint.
		params.addRule(RelativeLayout.ABOVE, noBtn.getId());
		params.setMargins(0, 0, 0, StageLayout.scaleDpToInt(20));
		tipTxt.setLayoutParams(params);

		tipTxt.setGravity(Gravity.CENTER);
		tipTxt.setTextColor(Color.BLACK);
		
		tipTxt.setTextSize(28.0F);
		// The hint shows the star level after the upgrade, so a 3-star item shows 4.
		tipTxt.setText(panel.activity.getResources().getString(R.string.syntheticTip6, (item.getStarLevel() + 1), item.getName()));
		rl.addView(tipTxt);
	}
	/**
	 * Clears the panel's sound reference after closing. The no listener comes through here, and so
	 * does the yes listener after a successful purchase.
	 */
	@Override
	public final void dismiss() 
	{
		super.dismiss();
		panel.sound = null; 
	}
}
