/*
 * Builds a yes/no confirmation popup over the pause dialog. It has a message-box bitmap, a title
 * and a message from string resources, and two bitmap buttons pinned near the box's lower corners.
 * No is handled by NoClickListener and Yes by YesClickListener, and both finish by calling dismiss
 * here. That dismiss always hands control back to the pause dialog through
 * PauseDialog.resumeFromExit.
 */
package com.dranorex.hero;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.tszk.activity.wipay.mms.R;

final class ExitRebirthDialog extends PopupDialog {
	/**
	 * The pause dialog that opened this popup; both click listeners reach the game view, the
	 * activity and the back button through this field.
	 */
	final PauseDialog owner;

	public ExitRebirthDialog(PauseDialog pauseDialog) {
		super(pauseDialog.gameView.activity);
		this.owner = pauseDialog;

		// init background layout
		RelativeLayout background = new RelativeLayout(pauseDialog.gameView.activity);
		// A full-size container lets the message box be centred and the other views be placed
		// relative to it.
		background.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		this.addView(background);

		// add dialog background view
		ImageView dialogBackground = new ImageView(pauseDialog.gameView.activity);
		// Ids 1 to 5 exist so RelativeLayout rules can name views; the title, message and both
		// buttons anchor to id 1, the message box image.
		dialogBackground.setId(1);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		dialogBackground.setLayoutParams(layoutParams);
		// Clearing the view's own background leaves only the bitmap visible, and WRAP_CONTENT with
		// CENTER_IN_PARENT centres the box at the bitmap's own size.
		dialogBackground.setBackgroundDrawable(null);
		Bitmap background2 = GameBitmaps.loadAsset(pauseDialog.gameView.activity.getResources(), "ui/imgMsgBox.png", true);
		dialogBackground.setImageBitmap(background2);
		background.addView(dialogBackground);

		// add title
		OutlinedTextView title = new OutlinedTextView(pauseDialog.gameView.activity);
		title.setId(2);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				StageLayout.scaleDpToInt(300), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams2.addRule(RelativeLayout.ALIGN_TOP, dialogBackground.getId());
		// The title is a 300 dp wide band, centred and starting 30 dp below the top edge of the
		// box.
		layoutParams2.setMargins(0, StageLayout.scaleDpToInt(30), 0, 0);
		title.setLayoutParams(layoutParams2);
		// Alpha 0xaa out of 0xff makes this dark grey band partly see-through, so the box shows
		// behind the title.
		title.setBackgroundColor(0xaa333333);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(32);
		title.setText(R.string.isExitRebirthTip0);
		background.addView(title);

		// add message
		OutlinedTextView message = new OutlinedTextView(pauseDialog.gameView.activity);
		message.setId(3);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				StageLayout.scaleDpToInt(300), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams3.addRule(RelativeLayout.ALIGN_TOP, dialogBackground.getId());
		// Same width and top anchor as the title, but pushed 150 dp down instead of 30.
		layoutParams3.setMargins(0, StageLayout.scaleDpToInt(150), 0, 0);
		message.setLayoutParams(layoutParams3);
		message.setLayoutParams(layoutParams3);
		message.setTextSize(28);
		message.setGravity(Gravity.CENTER);
		message.setTextColor(Color.BLACK);
		message.setText(R.string.isExitRebirthTip1);
		background.addView(message);

		// add button
		TDBitmapButton buttonYes = new TDBitmapButton(pauseDialog.gameView.activity);
		buttonYes.setId(4);
		RelativeLayout.LayoutParams layoutParams42 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams42.addRule(RelativeLayout.ALIGN_LEFT, dialogBackground.getId());
		layoutParams42.addRule(RelativeLayout.ALIGN_BOTTOM, dialogBackground.getId());
		// Yes sits 140 dp in from the box's left edge and No 140 dp in from its right edge, both
		// 30 dp above its bottom, so the two buttons mirror each other about the centre.
		layoutParams42.setMargins(StageLayout.scaleDpToInt(140), 0, 0, StageLayout.scaleDpToInt(30));
		buttonYes.setLayoutParams(layoutParams42);
		buttonYes.setMaskBitmap(GameBitmaps.loadAsset(pauseDialog.gameView.activity.getResources(), "ui/btYes.png", true));
		background.addView(buttonYes);
		// The listener also gets the button itself because it uses that button's sound flag as a
		// one-time guard.
		buttonYes.setOnClickListener(new YesClickListener(this, buttonYes));

		TDBitmapButton buttonNo = new TDBitmapButton(pauseDialog.gameView.activity);
		buttonNo.setId(5);
		RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams5.addRule(RelativeLayout.ALIGN_RIGHT, dialogBackground.getId());
		layoutParams5.addRule(RelativeLayout.ALIGN_BOTTOM, dialogBackground.getId());
		layoutParams5.setMargins(0, 0, StageLayout.scaleDpToInt(140), StageLayout.scaleDpToInt(30));
		buttonNo.setLayoutParams(layoutParams5);
		buttonNo.setMaskBitmap(GameBitmaps.loadAsset(pauseDialog.gameView.activity.getResources(), "ui/btNo.png", true));
		background.addView(buttonNo);
		buttonNo.setOnClickListener(new NoClickListener(this));
	}

	@Override
	public final void dismiss() {
		// The popup is closed before resumeFromExit runs, so the pause dialog resumes with this
		// popup already gone.
		super.dismiss();
		PauseDialog.resumeFromExit(this.owner);
	}
}
