/*
 * Confirmation popup for selling one item. It shows a centred message-box image with the item's
 * name across its top, a coin icon and sell price below that, a tip line naming the item, and
 * Yes/No buttons at the box's bottom corners. The Yes button goes to SellYesListener and the No
 * button to SellNoListener. Both listeners hold this dialog to reach owner and goods, and
 * dismissing the dialog clears owner.callback.
 */
package com.dranorex.hero;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.data.EquipmentData;
import com.dranorex.bubble.StageLayout;
import com.dranorex.tszk.activity.wipay.mms.R;

/**
 * 出售提示提示框
 */
final class SellDialog extends PopupDialog {
	
	final EquipmentView owner;
	
	/**
	 * The item on offer. The Yes listener deletes it and credits its sell price.
	 */
	EquipmentData goods;
	
	public SellDialog(EquipmentView owner, EquipmentData goods) {
		super(owner.activity3);
		
		this.owner = owner;
		this.goods = goods;
		
		RelativeLayout rootLayout = new RelativeLayout(owner.activity3);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(rootLayout);

		// These parameters serve only the message box. Each later view gets a new instance.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		ImageView dialogMenu = new ImageView(owner.activity3);
		// Ids 1 to 6 serve as RelativeLayout anchors. The name, price and buttons align to the
		// box's id, and the tip line to the No button's, so each anchor needs its id set before
		// the rules refer to it.
		dialogMenu.setId(1);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		dialogMenu.setLayoutParams(layoutParams);
		// A null background leaves only the box bitmap visible.
		dialogMenu.setBackgroundDrawable(null);
		dialogMenu.setImageBitmap(GameBitmaps.equipMsgBox);
		rootLayout.addView(dialogMenu);
		
		OutlinedTextView nameText = new OutlinedTextView(owner.activity3);
		nameText.setId(2);
		// Fixed width of 300 (scaled), centred and aligned with the box's top edge plus a 30
		// margin. The 0xaa alpha gives the grey backing partial transparency.
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, dialogMenu.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(30), 0, 0);
		nameText.setLayoutParams(layoutParams);
		nameText.setBackgroundColor(0xaa333333);
		nameText.setGravity(Gravity.CENTER);
		nameText.setTextColor(0xffffffff);
		nameText.setTextSize(28);
		nameText.setText(goods.getName());
		rootLayout.addView(nameText);
		
		LinearLayout priceLayout = new LinearLayout(owner.activity3);
		priceLayout.setId(3);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Placed below the name with a 50 gap, keeping the coin icon and price in one horizontal
		// row.
		layoutParams.addRule(RelativeLayout.BELOW, nameText.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(50), 0, 0);
		priceLayout.setLayoutParams(layoutParams);
		priceLayout.setGravity(Gravity.CENTER);
		priceLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.addView(priceLayout);
		
		ImageView moneyIcon = new ImageView(owner.activity3);
		moneyIcon.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		moneyIcon.setImageBitmap(GameBitmaps.equipMoneyIcon);
		priceLayout.addView(moneyIcon);
		
		OutlinedTextView priceText = new OutlinedTextView(owner.activity3);
		LinearLayout.LayoutParams moneyLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 10 gap separates the price text from the coin icon.
		moneyLayoutParams.setMargins(StageLayout.scaleDpToInt(10), 0, 0, 0);
		priceText.setLayoutParams(moneyLayoutParams);
		priceText.setTextSize(24);
		priceText.setGravity(Gravity.CENTER);
		priceText.setTextColor(0xff000000);
		priceText.setText(goods.getSellMoney() + "");
		priceLayout.addView(priceText);
		
		TDBitmapButton yesButton = new TDBitmapButton(owner.activity3);
		yesButton.setId(4);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, dialogMenu.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, dialogMenu.getId());
		// Anchored to the box's left and bottom edges, then pushed 140 in and 30 up. The No button
		// mirrors this from the right edge.
		layoutParams.setMargins(StageLayout.scaleDpToInt(140), 0, 0, StageLayout.scaleDpToInt(30));
		yesButton.setLayoutParams(layoutParams);
		// The button bitmaps are loaded from assets each time a dialog is built.
		yesButton.setMaskBitmap(GameBitmaps.loadAsset(owner.activity3.getResources(), "ui/btYes.png", true));
		rootLayout.addView(yesButton);
		// The Yes listener receives the button too, so it can guard against a second tap.
		yesButton.setOnClickListener(new SellYesListener(this, yesButton));
		
		TDBitmapButton noButton = new TDBitmapButton(owner.activity3);
		noButton.setId(5);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, dialogMenu.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, dialogMenu.getId());
		layoutParams.setMargins(0, 0, StageLayout.scaleDpToInt(140), StageLayout.scaleDpToInt(30));
		noButton.setLayoutParams(layoutParams);
		noButton.setMaskBitmap(GameBitmaps.loadAsset(owner.activity3.getResources(), "ui/btNo.png", true));
		rootLayout.addView(noButton);
		noButton.setOnClickListener(new SellNoListener(this));
		
		OutlinedTextView sellTipText = new OutlinedTextView(owner.activity3);
		sellTipText.setId(6);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(500),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The tip sits above the button row with a 20 gap, centred across a width of 500.
		layoutParams.addRule(RelativeLayout.ABOVE, noButton.getId());
		layoutParams.setMargins(0, 0, 0, StageLayout.scaleDpToInt(20));
		sellTipText.setLayoutParams(layoutParams);
		sellTipText.setGravity(Gravity.CENTER);
		sellTipText.setTextColor(0xff000000);
		sellTipText.setTextSize(28);
		// The name is inserted into the formatted tip string from the resources.
		sellTipText.setText(owner.activity3.getResources().getString(R.string.sellEquimentTip, goods.getName()));
		rootLayout.addView(sellTipText);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		owner.callback = null;
	}
}
