/*
 * Builds the confirmation popup that LuckyDrawView.onClick opens: a message-box image centred on a
 * full-screen layout, holding a title, a tip, a diamond icon beside the figure 10, and Yes and No
 * buttons along its bottom edge. Yes is handled by DiamondRebirthListener, which receives this
 * dialog and the button, and No by RetryClickListener. Closing goes through dismiss, which clears
 * the owner's confirmDialog so a new popup can be opened.
 */
package com.dranorex.hero;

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
import com.dranorex.tszk.activity.wipay.mms.R;

final class PrizeDialog extends PopupDialog {
    /**
     * The lucky-draw view that opened this dialog; dismiss writes back into its confirmDialog
     * field.
     */
    final LuckyDrawView owner;
    
	public PrizeDialog(LuckyDrawView owner) {
		super(owner.activity6);
		this.owner = owner;
		
		// Children are placed against the centred image and against each other by id, so the ids 1
		// to 6 set below must stay distinct within this layout.
		RelativeLayout prizeRoot = new RelativeLayout(owner.activity6);
		prizeRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		addView(prizeRoot);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView image = new ImageView(owner.activity6);
		image.setId(1);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		image.setLayoutParams(layoutParams);
		image.setBackgroundDrawable(null);
		image.setImageBitmap(GameBitmaps.luckyDrawMsgBox);
		prizeRoot.addView(image);

		OutlinedTextView titleText = new OutlinedTextView(owner.activity6);
		titleText.setId(2);
		// The title is 300 dp wide, placed 30 dp below the image's top edge on a translucent dark
		// strip (alpha 0xaa).
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, image.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(30f), 0, 0);
		titleText.setLayoutParams(layoutParams);
		titleText.setBackgroundColor(0xaa333333);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(0xffffffff);
		titleText.setTextSize(28f);
		titleText.setText(owner.activity6.getResources().getString(R.string.luckyDrawTitle));
		prizeRoot.addView(titleText);
		
		// The tip sits 40 dp below the title; aText is reused later for the cost figure, so
		// costContainer's BELOW rule has to read this label's id before that reassignment.
		OutlinedTextView aText = new OutlinedTextView(owner.activity6);
		aText.setId(3);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, titleText.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(40f), 0, 0);
		aText.setLayoutParams(layoutParams);
		aText.setGravity(Gravity.CENTER);
		aText.setTextColor(0xff000000);
		aText.setTextSize(24f);
		aText.setText(owner.activity6.getResources().getString(R.string.luckyDrawTip));
		prizeRoot.addView(aText);
		
		// Horizontal row centred 30 dp under the tip, holding the diamond icon and the cost
		// figure.
		LinearLayout costContainer = new LinearLayout(owner.activity6);
		costContainer.setId(4);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, aText.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(30f), 0, 0);
		costContainer.setLayoutParams(layoutParams);
		costContainer.setGravity(Gravity.CENTER);
		costContainer.setOrientation(LinearLayout.HORIZONTAL);
		prizeRoot.addView(costContainer);
		
		ImageView costImage = new ImageView(owner.activity6);
		LinearLayout.LayoutParams linearLayoutParams  = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		costImage.setLayoutParams(linearLayoutParams);
		costImage.setImageBitmap(GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/imgDiamondIcon.png", true));
		costContainer.addView(costImage);
		
		// The cost label has no id and is placed by the LinearLayout, 10 dp right of the icon.
		aText = new OutlinedTextView(owner.activity6);
		linearLayoutParams  = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParams.setMargins(StageLayout.scaleDpToInt(10f), 0, 0, 0);
		aText.setLayoutParams(linearLayoutParams);
		aText.setTextSize(24f);
		aText.setGravity(Gravity.CENTER);
		aText.setTextColor(0xff000000);
		// The figure is fixed text here, not read from a price value.
		aText.setText("10");
		costContainer.addView(aText);
		
		TDBitmapButton aButton = new TDBitmapButton(owner.activity6);
		aButton.setId(5);
		layoutParams  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Yes and No mirror each other: each sits 140 dp in from its side of the image and 30 dp
		// above its bottom.
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(140f), 0, 0, StageLayout.scaleDpToInt(30f));
		aButton.setLayoutParams(layoutParams);
		aButton.setMaskBitmap(GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/btYes.png", true));
		prizeRoot.addView(aButton);
		aButton.setOnClickListener(new DiamondRebirthListener(this, aButton));
		
		aButton = new TDBitmapButton(owner.activity6);
		aButton.setId(6);
		layoutParams  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
		layoutParams.setMargins(0, 0, StageLayout.scaleDpToInt(140f), StageLayout.scaleDpToInt(30f));
		aButton.setLayoutParams(layoutParams);
		aButton.setMaskBitmap(GameBitmaps.loadAsset(owner.activity6.getResources(), "ui/btNo.png", true));
		prizeRoot.addView(aButton);
		aButton.setOnClickListener(new RetryClickListener(this));
	}
	
	@Override
	public void dismiss() {
		// Clears the owner's reference after the base dismiss, so the null check in onClick allows
		// a new PrizeDialog.
		super.dismiss();
        owner.confirmDialog = null;
	}
}
