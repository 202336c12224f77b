/*
 * Shows a popup over the rebirth dialog that asks whether to give up. Yes pays out the parent's
 * rewards and leaves the stage, while No returns to the parent. The constructor builds a
 * RelativeLayout holding a background image, a title, a message and two buttons placed against the
 * background by view id, and registers itself as the buttons' click listener. onClick dispatches
 * on those ids, 5 for Yes and 6 for No, and reads moneyReward, diamondReward, equipment and
 * giveUpButton from the parent.
 */
package com.dranorex.hero;

import android.util.TypedValue;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDActivity;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;

final class GiveRebirthDialog extends PopupDialog implements View.OnClickListener {
	/**
	 * Supplies the rewards and equipment granted on Yes, and is dismissed together with this
	 * dialog.
	 */
	final RebirthDialog parentDialog;
	
	private RelativeLayout rootLayout = null;
	/**
	 * Reused for every child, but each child gets a fresh instance before it is configured, so
	 * earlier views keep their own rules.
	 */
	private RelativeLayout.LayoutParams layoutParams = null;
	
	public GiveRebirthDialog (RebirthDialog parentDialog, TDActivity activity) {
		super(activity, R.style.ZoomUpAnimation);
		this.parentDialog = parentDialog;
		rootLayout = new RelativeLayout(parentDialog.gameView.activity);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		addView(rootLayout);
		
		ImageView exitBg = new ImageView(parentDialog.gameView.activity);
		// Ids let the other views align to this one through addRule; the button ids are also what
		// onClick switches on.
		exitBg.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(
				StageLayout.scaleDpToInt(600.0F), StageLayout.scaleDpToInt(360.0F));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		exitBg.setLayoutParams(layoutParams);
		exitBg.setBackgroundResource(R.drawable.exit_bgstyle);
		rootLayout.addView(exitBg);
		
		OutlinedTextView titleText = new OutlinedTextView(parentDialog.gameView.activity);
        titleText.setId(3);
        layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, 
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, exitBg.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The title sits 20 scaled dp below the top edge of the background.
        layoutParams.setMargins(0, StageLayout.scaleDpToInt(20.0F), 0, 0);
        titleText.setLayoutParams(layoutParams);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextSize(42.0F);
        titleText.setTextColor(0xfff7d86c);
        titleText.setText(R.string.giveRebirthTitle);
        rootLayout.addView(titleText);
        
        OutlinedTextView messageText = new OutlinedTextView(parentDialog.gameView.activity);
        messageText.setId(4);
        layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, 
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        messageText.setLayoutParams(layoutParams);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextSize(28.0F);
        messageText.setTextColor(0xffffffff);
        messageText.setText(R.string.giveRebirthMsg);
        messageText.setLineSpacing(StageLayout.scaleDp(12.0F), 1.0F);
        rootLayout.addView(messageText);
        
        Button yesButton = new Button(parentDialog.gameView.activity);
        yesButton.setId(5);
        layoutParams = new RelativeLayout.LayoutParams(
        		StageLayout.scaleDpToInt(100.0F),
        		StageLayout.scaleDpToInt(72.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, exitBg.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, exitBg.getId());
        // Yes sits 100 scaled dp in from the background's left edge and 32 up from its bottom; No
        // mirrors this on the right.
        layoutParams.setMargins(StageLayout.scaleDpToInt(100.0F), 0, 0, StageLayout.scaleDpToInt(32.0F));
        yesButton.setLayoutParams(layoutParams);
        yesButton.setBackgroundResource(R.drawable.bt_selstyle);
        yesButton.setText(R.string.btYes);
        // Button text size is given in pixels from DisplayUtil.scaleDp, unlike the title and
        // message, which pass a bare size.
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleDp(28.0F));
        rootLayout.addView(yesButton);
        
        yesButton.setOnClickListener(this);
        
        Button noButton = new Button(parentDialog.gameView.activity);
        noButton.setId(6);
        layoutParams = new RelativeLayout.LayoutParams(
        		StageLayout.scaleDpToInt(100.0F),
        		StageLayout.scaleDpToInt(72.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, exitBg.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, exitBg.getId());
        layoutParams.setMargins(0, 0, StageLayout.scaleDpToInt(100.0F), StageLayout.scaleDpToInt(32.0F));
        noButton.setLayoutParams(layoutParams);
        noButton.setBackgroundResource(R.drawable.bt_selstyle);
        noButton.setText(R.string.btNo);
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleDp(28.0F));
        rootLayout.addView(noButton);
        noButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// Sound and vibration run for any click, before the id is checked.
		parentDialog.gameView.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(parentDialog.gameView.activity, 60L);
		switch (v.getId()) {
		case 5:
			// Each update returns a new profile that is set at once, so the diamond line reads its
			// base value from the profile just stored.
			parentDialog.gameView.activity.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", parentDialog.gameView.activity.getProfile().getMoneyValue() + parentDialog.moneyReward));
			parentDialog.gameView.activity.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", parentDialog.gameView.activity.getProfile().getDiamondValue() + parentDialog.diamondReward));
			// Star level is the stage index plus one, so index 4 gives a 5-star item; it is set
			// before the insert so both the stored record and the toast carry it.
			parentDialog.equipment.setStarLevel(parentDialog.gameView.getStageSpawner().getStageIndex() + 1);
			AttrDatabase.insertEquipment(parentDialog.equipment, false);
			// Joins the equipment, money and diamond messages with two tabs between each.
			StringBuffer buffer = new StringBuffer();
			buffer.append(parentDialog.gameView.getResources().getString(R.string.getEquimentTip, parentDialog.equipment.getStarLevel(), parentDialog.equipment.getName()));
			buffer.append("\t\t").append(parentDialog.gameView.getResources().getString(R.string.getMoneyTip, parentDialog.moneyReward));
			buffer.append("\t\t").append(parentDialog.gameView.getResources().getString(R.string.getDiamondTip, parentDialog.diamondReward));
			ToastHelper.show(parentDialog.gameView.activity, buffer.toString(), Toast.LENGTH_LONG);
			// The game view is destroyed and selection (5, 3) shown before both dialogs close,
			// parent first.
			parentDialog.gameView.destroy();
			parentDialog.gameView.activity.showSelection(5, 3);
			parentDialog.dismiss();
			dismiss();
			break;
		case 6:
			// No clears the parent's give-up flag, which the parent set when it opened this dialog
			// and which otherwise blocks further taps on the parent's buttons.
			parentDialog.giveUpButton.setSoundEnabled(false);
			dismiss();
			break;
		default:
			break;
		}
	}
	
}
