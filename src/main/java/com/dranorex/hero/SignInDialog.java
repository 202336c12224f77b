/*
 * Shows the daily sign-in popup and pays its reward once. The constructor works out money and key
 * rewards from the profile's day count, then lays out a background, a title, a message with those
 * same numbers, and a claim button. The button's handler adds both rewards, advances the sign-in
 * count, stores the caller-supplied day text, and closes the dialog. The claimed flag stops a
 * second tap from paying twice.
 */
package com.dranorex.hero;

import android.util.TypedValue;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.bubble.StageLayout;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

// 签到面板
public final class SignInDialog extends PopupDialog implements View.OnClickListener {
	/**
	 * Caller-supplied text, written unchanged into the dayTimes attribute on claim.
	 */
	private String dayTimesText = null;
	private RelativeLayout panel = null;
	private RelativeLayout.LayoutParams layoutParams = null;

	private int moneyReward = 0;
	private int keyReward = 0;

	/**
	 * Set on the first tap; every later tap does nothing.
	 */
	private boolean claimed = false;
	private TSZDActivity activity;

	public SignInDialog(TSZDActivity activity, String dayTimesText) {
		super(activity, R.style.ZoomUpAnimation);

		this.activity = activity;

		this.dayTimesText = dayTimesText;

		// Not cancelable; the claim handler is where this class calls dismiss.
		setCancelable(false);

		// Money grows by 200 per day number, capped at 2000. A day count of 3 gives (3 + 1) * 200
		// = 800, and from a count of 9 onward it stays at 2000.
		moneyReward = (activity.getProfile().getDayTimes() + 1) * 200;
		if (moneyReward > 2000) {
			moneyReward = 2000;
		}

		// Keys are the day number capped at 3: counts 0 and 1 give 1 and 2 keys, and counts of 2
		// and above give 3.
		keyReward = activity.getProfile().getDayTimes() + 1;
		if (keyReward > 3) {
			keyReward = 3;
		}

		panel = new RelativeLayout(activity);
		panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(panel);

		ImageView imageView = new ImageView(activity);
		imageView.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(600.0f), StageLayout.scaleDpToInt(360.0f));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setBackgroundResource(R.drawable.signin_bgstyle);
		panel.addView(imageView);

		OutlinedTextView titleView = new OutlinedTextView(activity);
		titleView.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(600.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(20.0f), 0, 0);
		titleView.setLayoutParams(layoutParams);
		titleView.setGravity(Gravity.CENTER);

		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextSize(32.0f);
		titleView.setTextColor(0xFFF7D86C);

		titleView.setText(R.string.singInTitle);
		panel.addView(titleView);

		OutlinedTextView messageView = new OutlinedTextView(activity);
		messageView.setId(3);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(580.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(20.0f), 0, 0);
		messageView.setLayoutParams(layoutParams);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(24.0f);
		messageView.setTextColor(Color.WHITE);
		messageView.setLineSpacing(StageLayout.scaleDpToInt(20.0f), 1.0f);
		// The format receives the day number (count + 1) and both computed rewards, so the text
		// matches what onClick pays.
		messageView.setText(activity.getResources().getString(R.string.singInMsg, Integer.valueOf(activity.getProfile().getDayTimes() + 1), Integer.valueOf(moneyReward), Integer.valueOf(keyReward)));
		panel.addView(messageView);

		Button claimButton = new Button(activity);
		claimButton.setId(4);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.setMargins(0, 0, 0, StageLayout.scaleDpToInt(20.0f));
		claimButton.setLayoutParams(layoutParams);
		claimButton.setBackgroundResource(R.drawable.bt_selstyle);
		claimButton.setText(R.string.btSingIn);
		// The scaled value is used as raw pixels rather than scaled again as sp.
		claimButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleDp(24.0f)); // 以像素为单位
		panel.addView(claimButton);
		claimButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (!claimed) {
			claimed = true;

			activity.getSoundManager().playEffect(0);
			VibrationHelper.vibrate(activity, 60L);

			StringBuffer tipBuffer = new StringBuffer();
			// Tab characters separate the money and key messages within one toast.
			tipBuffer.append(activity.getResources().getString(R.string.getMoneyTip, Integer.valueOf(moneyReward))).append("\t\t").append(activity.getResources().getString(R.string.getKeyTip, Integer.valueOf(keyReward)));
			ToastHelper.show(activity, tipBuffer.toString(), 1);

			// Each setProfile replaces the profile, and the next line reads from that new profile,
			// so these updates build on each other in order.
			activity.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", activity.getProfile().getMoneyValue() + moneyReward));
			activity.setProfile(AttrDatabase.updateGameAttrClamped("keyValue", activity.getProfile().getKeyValue() + keyReward));
			// signDays is computed from getDayTimes() before the dayTimes attribute is rewritten
			// on the next line, so these two lines must keep this order.
			activity.setProfile(AttrDatabase.updateGameAttrClamped("signDays", activity.getProfile().getDayTimes() + 1));
			activity.setProfile(AttrDatabase.updateGameAttr("dayTimes", dayTimesText));

			dismiss();
		}
	}
}
