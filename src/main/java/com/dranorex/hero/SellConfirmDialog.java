/*
 * Builds a popup asking the player to confirm selling one piece of equipment for its sell price.
 * The layout mirrors the buy dialog: a centred message box, the item name, the price beside a
 * money icon, yes and no buttons and a hint naming the item. Yes goes to SellConfirmYesListener,
 * which deletes the item and credits the gold; no goes to SellConfirmNoListener, which only
 * closes. Either path clears the panel's dialog field on close.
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

// 提示框:出售装备的提示框
final class SellConfirmDialog extends PopupDialog
{
	/**
	 * Screen that opened this dialog; the listeners use it for the activity, the profile and the
	 * labels.
	 */
	final CraftScreen panel;
	
	/**
	 * Item to sell; the yes listener deletes it and credits its sell money.
	 */
	EquipmentData item = null;
	
	public SellConfirmDialog(CraftScreen synthesisPanel, EquipmentData equip) 
	{
		super(synthesisPanel.activity);
		
		panel = synthesisPanel;
		
		item = equip;
		
		RelativeLayout rl = new RelativeLayout(synthesisPanel.activity);
		rl.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		addView(rl);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		ImageView iv0 = new ImageView(synthesisPanel.activity);
		// Id 1 is the anchor that the name strip and both buttons align to.
		iv0.setId(1);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		iv0.setLayoutParams(params);
		iv0.setBackgroundDrawable(null);
		iv0.setImageBitmap(GameBitmaps.syntheticMsgBox);
		rl.addView(iv0);

		OutlinedTextView nameTxt = new OutlinedTextView(synthesisPanel.activity);
		nameTxt.setId(2);
		
		params = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300), -2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_TOP, iv0.getId());
		params.setMargins(0, StageLayout.scaleDpToInt(30), 0, 0);
		nameTxt.setLayoutParams(params);
		// A semi-transparent dark strip sits behind the white name text.
		nameTxt.setBackgroundColor(0xAA333333);
		nameTxt.setGravity(Gravity.CENTER);
		nameTxt.setTextColor(Color.WHITE);

		nameTxt.setTextSize(28.0F);
		nameTxt.setText(item.getName());
		rl.addView(nameTxt);

		LinearLayout pricelayout = new LinearLayout(synthesisPanel.activity);
		pricelayout.setId(3);
		
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, nameTxt.getId());
		// The price row sits 50 scaled dp below the name strip.
		params.setMargins(0, StageLayout.scaleDpToInt(50), 0, 0);
		pricelayout.setLayoutParams(params);
		pricelayout.setGravity(Gravity.CENTER);
		pricelayout.setOrientation(LinearLayout.HORIZONTAL);
		rl.addView(pricelayout);

		ImageView priceType = new ImageView(synthesisPanel.activity);
		priceType.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		priceType.setImageBitmap(GameBitmaps.syntheticMoneyIcon);
		pricelayout.addView(priceType);

		OutlinedTextView moneyTxt = new OutlinedTextView(synthesisPanel.activity);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-2, -2);
		p.setMargins(StageLayout.scaleDpToInt(10), 0, 0, 0);
		moneyTxt.setLayoutParams(p);

		moneyTxt.setTextSize(24.0F);
		moneyTxt.setGravity(Gravity.CENTER);
		moneyTxt.setTextColor(Color.BLACK);
		
		// Shows the same getSellMoney value that the yes listener adds to the balance.
		moneyTxt.setText(item.getSellMoney()+"");
		pricelayout.addView(moneyTxt);

		TDBitmapButton yesBtn = new TDBitmapButton(synthesisPanel.activity);
		yesBtn.setId(4);
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.ALIGN_LEFT, iv0.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, iv0.getId());
		params.setMargins(StageLayout.scaleDpToInt(140), 0, 0,
				StageLayout.scaleDpToInt(30));
		yesBtn.setLayoutParams(params);
		yesBtn.setMaskBitmap(GameBitmaps.loadAsset(panel.activity.getResources(), "ui/btYes.png", true));
		rl.addView(yesBtn);
		// The button is passed in so its sound flag can serve as a one-shot guard against repeated
		// taps.
		yesBtn.setOnClickListener(new SellConfirmYesListener(this, yesBtn));

		TDBitmapButton noBtn = new TDBitmapButton(synthesisPanel.activity);
		noBtn.setId(5);

		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.ALIGN_RIGHT, iv0.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, iv0.getId());
		params.setMargins(0, 0, StageLayout.scaleDpToInt(140),
				StageLayout.scaleDpToInt(30));
		noBtn.setLayoutParams(params);
		noBtn.setMaskBitmap(GameBitmaps.loadAsset(panel.activity.getResources(), "ui/btNo.png", true));
		rl.addView(noBtn);
		noBtn.setOnClickListener(new SellConfirmNoListener(this));

		OutlinedTextView tipTxt = new OutlinedTextView(synthesisPanel.activity);
		tipTxt.setId(6);
		params = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(500), -2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The hint is anchored ABOVE the no button (id 5), so it moves with that button.
		params.addRule(RelativeLayout.ABOVE, noBtn.getId());
		params.setMargins(0, 0, 0, StageLayout.scaleDpToInt(20));
		tipTxt.setLayoutParams(params);

		tipTxt.setGravity(Gravity.CENTER);
		tipTxt.setTextColor(Color.BLACK);
		
		tipTxt.setTextSize(28.0F);
		tipTxt.setText(panel.activity.getResources().getString(R.string.sellEquimentTip, item.getName()));
		rl.addView(tipTxt);
	}
	/**
	 * Drops the panel's dialog reference after closing; both listeners close through here.
	 */
	@Override
	public final void dismiss() 
	{
		super.dismiss();
		panel.dialog = null;
	}
}
