/*
 * Shows a non-cancelable tutorial that pages through ui/teachUI/<n>.png images, starting at the
 * given index and ending at page 2. When it opens over the battle view it switches that view to
 * mode 1. Pressing continue on the last page switches the view to mode 2 if it is still shown,
 * then dismisses the dialog. Every click plays sound effect 0 and a 60 ms vibration before the
 * clicked view is checked.
 */
package com.dranorex.hero;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.VibrationHelper;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

public final class TeachDialog extends PopupDialog implements View.OnClickListener {
	private TSZDActivity activity; // 应用程序类对象
	private int pageIndex = 0; // 教程页码
	private RelativeLayout.LayoutParams layoutParams = null; // 布局参数
	private ImageView pageImage = null; // 教程图片
	private TDBitmapButton continueButton; // 继续按钮

	public TeachDialog(TSZDActivity application, int index) {
		super(application, R.style.ScaleAnimation);

		activity = application;
		pageIndex = index;

		RelativeLayout root;
		Bitmap iconBitmap;

		// Cancel is turned off, so only the continue path closes the dialog and runs the
		// battle-view mode switch.
		setCancelable(false);
		if (application.getContentView() == application.battleView) {
			application.battleView.switchMode(1);
		}
		root = new RelativeLayout(application);
		root.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
		super.addView(root);
		pageImage = new ImageView(application);
		pageImage.setId(1);
		layoutParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		pageImage.setLayoutParams(layoutParams);
		iconBitmap = GameBitmaps.loadAsset(application.getResources(), ("ui/teachUI/" + index + ".png"), true);
		pageImage.setImageBitmap(iconBitmap);
		root.addView(pageImage);

		continueButton = new TDBitmapButton(application);
		continueButton.setId(2);
		layoutParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
		// The button is aligned to the image's right and bottom edges through the image's id 1,
		// then inset 45dp and 40dp.
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, pageImage.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, pageImage.getId());
		layoutParams.setMargins(0, 0, com.dranorex.bubble.StageLayout.scaleDpToInt(45.0f), com.dranorex.bubble.StageLayout.scaleDpToInt(40.0f));
		continueButton.setLayoutParams(layoutParams);
		iconBitmap = GameBitmaps.loadAsset(application.getResources(), "ui/btContinue.png", true);
		continueButton.setMaskBitmap(iconBitmap);
		root.addView(continueButton);
		continueButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(activity, 60L);
		if (view == continueButton) {
			// Pages 0 to 2 exist. Starting at 0, two clicks show pages 1 and 2 and the third click
			// closes the dialog; starting above 1 closes it on the first click.
			if (pageIndex < 2) {
				pageIndex++;
				Resources resources = activity.getResources();
				Bitmap iconBitmap = GameBitmaps.loadAsset(resources, ("ui/teachUI/" + pageIndex + ".png"), true);
				pageImage.setImageBitmap(iconBitmap);
			} else {
				// The content view is checked again at close time, so mode 2 is only set if the
				// battle view is still shown.
				if (activity.getContentView() == activity.battleView) {
					activity.battleView.switchMode(2);
				}

				dismiss();
				return;
			}
		}

	}
}
