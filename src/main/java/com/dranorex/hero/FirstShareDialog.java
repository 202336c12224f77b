/*
 * Builds a popup dialog entirely in code: a centred 640x400 background, an icon pinned to its
 * top-left corner, a bold title to the right of the icon, a centred message and a continue button
 * near the background's bottom edge. The views are placed with RelativeLayout rules that point at
 * each other through the numeric ids 1 to 5, so those ids must stay unique inside rootLayout. Any
 * click plays a sound and vibrates, and the button with id 5 dismisses the dialog. Every dismissal
 * posts message 27 to the activity's handler before the base class closes the dialog.
 */
package com.dranorex.hero;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDImageView;
import com.dranorex.control.VibrationHelper;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

/**
 * 首次分享提示对话框
 */
public final class FirstShareDialog extends PopupDialog implements View.OnClickListener {
	
	private RelativeLayout rootLayout = null;
	/**
	 * Scratch params reused while building the views; each child gets a fresh instance, so earlier
	 * views keep their own rules.
	 */
	private RelativeLayout.LayoutParams layoutParams = null;
	
	private TSZDActivity activity4;
	
	public FirstShareDialog(TSZDActivity context) {
		super(context, R.style.ZoomUpAnimation);
		activity4 = context;
		
		rootLayout = new RelativeLayout(context);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(rootLayout);
		
		ImageView exitDialog = new ImageView(context);
		// The id is set before any rule calls getId(); the icon, title and button all align
		// against id 1.
		exitDialog.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(
				StageLayout.scaleDpToInt(640.0f),
				StageLayout.scaleDpToInt(400.0f));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		exitDialog.setLayoutParams(layoutParams);
		exitDialog.setBackgroundResource(R.drawable.exit_bgstyle);
		rootLayout.addView(exitDialog);
		
		TDImageView dialogImag = new TDImageView(context);
		dialogImag.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, exitDialog.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, exitDialog.getId());
		dialogImag.setLayoutParams(layoutParams);
		dialogImag.setBackgroundResource(R.drawable.ic_launcher);
		rootLayout.addView(dialogImag);
		
		// 标题
		OutlinedTextView dialogTitle = new OutlinedTextView(context);
		dialogTitle.setId(3);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, dialogImag.getId());
		// The title is aligned to the icon's top and sits to its right, pushed by a scaled 10 left
		// margin and 28 top margin.
		layoutParams.addRule(RelativeLayout.RIGHT_OF, dialogImag.getId());
		layoutParams.setMargins(
				StageLayout.scaleDpToInt(10.0f),
				StageLayout.scaleDpToInt(28.0f),
				0, 0);
		dialogTitle.setLayoutParams(layoutParams);
		dialogTitle.setGravity(Gravity.CENTER);
		dialogTitle.setTypeface(Typeface.DEFAULT_BOLD);
		dialogTitle.setTextSize(42.0f);
		dialogTitle.setTextColor(0xfff7d86c);
		dialogTitle.setText(R.string.firstShareTitle);
		rootLayout.addView(dialogTitle);
		
		// 消息
		OutlinedTextView dialogMsg = new OutlinedTextView(context);
		dialogMsg.setId(4);
		layoutParams = new RelativeLayout.LayoutParams(
				StageLayout.scaleDpToInt(580.0f),
				LayoutParams.WRAP_CONTENT);
		// Centred in rootLayout on its own rather than against the background; the 580 width stays
		// inside the 640-wide background.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		dialogMsg.setLayoutParams(layoutParams);
		dialogMsg.setGravity(Gravity.CENTER);
		dialogMsg.setSingleLine(false);
		dialogMsg.setTextSize(32.0f);
		dialogMsg.setTextColor(0xFFFFFFFF);
		dialogMsg.setText(R.string.firstShareMsg);
		rootLayout.addView(dialogMsg);
		
		final Button continueButton = new Button(context);
		continueButton.setId(5);
		layoutParams = new RelativeLayout.LayoutParams(
				StageLayout.scaleDpToInt(180.0f),
				StageLayout.scaleDpToInt(72.0f));
		// The button's bottom is aligned with the background's bottom, and the 32 bottom margin
		// lifts it back inside that edge.
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, exitDialog.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.setMargins(0, 0, 0, StageLayout.scaleDpToInt(32.0f));
		continueButton.setLayoutParams(layoutParams);
		continueButton.setBackgroundResource(R.drawable.bt_selstyle);
		continueButton.setText(R.string.btContiune);
		// Given in raw pixels from DisplayUtil.scaleDp, whereas the title and message use
		// setTextSize(float), which takes scaled sp units.
		continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleDp(32.0f));
		rootLayout.addView(continueButton);
		
		// 点击继续关闭对话框
		continueButton.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		// Sent before super.dismiss(), so the activity is told on every dismissal path, including
		// the button click below.
		activity4.messageHandler.sendEmptyMessage(27);
		super.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		activity4.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(activity4, 60);
		
		// Only id 5 closes the dialog; the sound and vibration above run for any clicked view.
		switch (v.getId()) {
		case 5:
			dismiss();
			break;
		default:
			break;
		}
	}
}
