/*
 * Builds a modal dialog that offers to spend diamonds on a higher success chance before a
 * synthesis run. The constructor lays out a message box image on a RelativeLayout, with text, the
 * diamond price and two image buttons positioned against it through numeric view ids. The price
 * shown is host.upgradeCosts[host.upgradeCount], the same entry YesClickListener2 charges.
 * YesClickListener2 and NoClickListener2 both end by calling dismiss, which also clears
 * host.effect.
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

/**
 * 强化咨询对话框。
 */
final class SynthesisStarter extends PopupDialog {
	/**
	 * The craft screen that opened this dialog; both listeners reach the activity, the profile and
	 * the upgrade counters through it.
	 */
	final CraftScreen host;
	
	public SynthesisStarter(CraftScreen craft) {
		super(craft.activity);
		this.host = craft;
		RelativeLayout mainLayout = new RelativeLayout(craft.activity);
		ViewGroup.LayoutParams fillParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mainLayout.setLayoutParams(fillParams);
		this.addView(mainLayout);
		RelativeLayout.LayoutParams wrapContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		final ImageView msgBox = new ImageView(craft.activity);
		// Ids 1 to 7 only need to be distinct inside mainLayout, because the RelativeLayout rules
		// below refer to sibling views by these ids.
		msgBox.setId(1);
		// The message box is centred in the full-screen layout, and every other view is positioned
		// relative to it, either directly or through a chain of siblings.
		wrapContentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		msgBox.setLayoutParams(wrapContentParams);
		msgBox.setBackgroundDrawable(null);
		msgBox.setImageBitmap(GameBitmaps.syntheticMsgBox);
		mainLayout.addView(msgBox);
		final OutlinedTextView questionText = new OutlinedTextView(craft.activity);
		questionText.setId(2);
		// A fixed width of 300 dp, scaled for the screen, keeps the centred question text inside
		// the box image. Its top edge is aligned with the box's top edge and pushed down by a 30
		// dp margin.
		wrapContentParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		wrapContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		wrapContentParams.addRule(RelativeLayout.ALIGN_TOP, msgBox.getId());
		wrapContentParams.setMargins(0, StageLayout.scaleDpToInt(30.0F), 0, 0);
		questionText.setLayoutParams(wrapContentParams);
		// Semi-transparent dark grey background behind white text, unlike the black text used for
		// the other labels.
		questionText.setBackgroundColor(0xaa333333);
		questionText.setGravity(Gravity.CENTER);
		questionText.setTextColor(0xffffffff);
		questionText.setTextSize(28);
		questionText.setText(craft.activity.getResources().getString(R.string.syntheticTip8));
		mainLayout.addView(questionText);
		final OutlinedTextView tipText = new OutlinedTextView(craft.activity);
		tipText.setId(3);
		wrapContentParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		wrapContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Placed below the question text, so it moves down with it if that text wraps onto more
		// lines.
		wrapContentParams.addRule(RelativeLayout.BELOW, questionText.getId());
		wrapContentParams.setMargins(0, StageLayout.scaleDpToInt(15.0F), 0, 0);
		tipText.setLayoutParams(wrapContentParams);
		tipText.setGravity(Gravity.CENTER);
		tipText.setTextColor(0xff000000);
		tipText.setTextSize(24);
		tipText.setText(craft.activity.getResources().getString(R.string.syntheticTip9));
		mainLayout.addView(tipText);
		// Horizontal row that holds the diamond icon and the price text side by side, centred
		// below the tip.
		final LinearLayout lowerLayout = new LinearLayout(craft.activity);
		lowerLayout.setId(4);
		wrapContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		wrapContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		wrapContentParams.addRule(RelativeLayout.BELOW, tipText.getId());
		wrapContentParams.setMargins(0, StageLayout.scaleDpToInt(14.0F), 0, 0);
		lowerLayout.setLayoutParams(wrapContentParams);
		lowerLayout.setGravity(Gravity.CENTER);
		lowerLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.addView(lowerLayout);
		final ImageView diamondIcon = new ImageView(craft.activity);
		LinearLayout.LayoutParams lowerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		diamondIcon.setLayoutParams(lowerLayoutParams);
		diamondIcon.setImageBitmap(GameBitmaps.syntheticDiamondIcon);
		lowerLayout.addView(diamondIcon);
		final OutlinedTextView costText = new OutlinedTextView(craft.activity);
		lowerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lowerLayoutParams.setMargins(StageLayout.scaleDpToInt(10.0F), 0, 0, 0);
		costText.setLayoutParams(lowerLayoutParams);
		costText.setTextSize(24);
		costText.setGravity(Gravity.CENTER);
		costText.setTextColor(0xff000000);
		// Shows the price of the next purchase. For example, if upgradeCount is 0 and
		// upgradeCosts[0] is 50, the label reads 50, and YesClickListener2 charges that same
		// amount.
		costText.setText(new StringBuilder(String.valueOf(host.upgradeCosts[host.upgradeCount])).toString());
		lowerLayout.addView(costText);
		final TDBitmapButton yesButton = new TDBitmapButton(craft.activity);
		yesButton.setId(5);
		wrapContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The Yes button sits at the box's bottom-left corner, moved 140 dp in from the left edge
		// and 30 dp up from the bottom edge. The No button below mirrors this from the right edge.
		wrapContentParams.addRule(RelativeLayout.ALIGN_LEFT, msgBox.getId());
		wrapContentParams.addRule(RelativeLayout.ALIGN_BOTTOM, msgBox.getId());
		wrapContentParams.setMargins(StageLayout.scaleDpToInt(140.0F), 0, 0, StageLayout.scaleDpToInt(30.0F));
		yesButton.setLayoutParams(wrapContentParams);
		// The Yes button receives the button itself as well as the dialog, because
		// YesClickListener2 uses the button's sound flag to handle only one purchase.
		yesButton.setMaskBitmap(GameBitmaps.loadAsset(craft.activity.getResources(), "ui/btYes.png", true));
		mainLayout.addView(yesButton);
		yesButton.setOnClickListener(new YesClickListener2(this, yesButton));
		final TDBitmapButton noButton = new TDBitmapButton(craft.activity);
		noButton.setId(6);
		wrapContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		wrapContentParams.addRule(RelativeLayout.ALIGN_RIGHT, msgBox.getId());
		wrapContentParams.addRule(RelativeLayout.ALIGN_BOTTOM, msgBox.getId());
		wrapContentParams.setMargins(0, 0, StageLayout.scaleDpToInt(140.0F), StageLayout.scaleDpToInt(30.0F));
		noButton.setLayoutParams(wrapContentParams);
		noButton.setMaskBitmap(GameBitmaps.loadAsset(craft.activity.getResources(), "ui/btNo.png", true));
		mainLayout.addView(noButton);
		noButton.setOnClickListener(new NoClickListener2(this));
		final OutlinedTextView buyTipText = new OutlinedTextView(craft.activity);
		buyTipText.setId(7);
		// Width of 500 dp, wider than the texts above, and anchored above the No button with a 20
		// dp gap. This puts it between the price row and the two buttons.
		wrapContentParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(500.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		wrapContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		wrapContentParams.addRule(RelativeLayout.ABOVE, noButton.getId());
		wrapContentParams.setMargins(0, 0, 0, StageLayout.scaleDpToInt(20.0F));
		buyTipText.setLayoutParams(wrapContentParams);
		buyTipText.setGravity(Gravity.CENTER);
		buyTipText.setTextColor(0xff000000);
		buyTipText.setTextSize(28);
		buyTipText.setText(craft.activity.getResources().getString(R.string.buyTip));
		mainLayout.addView(buyTipText);
	}
	
	@Override
	public final void dismiss() {
		super.dismiss();
		host.effect = null;
	}
}
