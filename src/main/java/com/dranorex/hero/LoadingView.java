/*
 * Full-screen loading screen that shows a stretched background and a spinning icon at the bottom
 * centre. It pauses music and starts a LoadingThread, which reads this view's mode and target
 * fields. When the thread posts completion, setProgress(100) resets progress and sends target as
 * the what of an empty message to the activity's message handler.
 */
package com.dranorex.hero;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.FadeLayout;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

public final class LoadingView extends FadeLayout {
	private TSZDActivity activity;
	private int progress;
	AbsoluteLayout layout;
	ImageView[][] tiles;
	ImageView spinner;
	/**
	 * What the loading thread loads, and also the message code sent to the activity when loading
	 * is done.
	 */
	int target;
	/**
	 * Selects which resources the loading thread releases before loading.
	 */
	int mode;
	/**
	 * Created on the constructing thread with the no-argument constructor, so runnables posted
	 * from the loading thread run on that thread.
	 */
	Handler handler = new Handler();

	@SuppressWarnings("deprecation")
    public LoadingView(TSZDActivity activity, int mode, int target) {
		super(activity);
		tiles = new ImageView[(int) Math.ceil(DisplayUtil.screenWidth / DisplayUtil.scaleDp(40.F))]
				[(int) Math.ceil(DisplayUtil.screenHeight / DisplayUtil.scaleDpToInt(40.F))];
		spinner = null;
		this.activity = activity;
		this.target = target;
		this.mode = mode;
		this.progress = 0;
		this.clearAnimation();

		layout = new AbsoluteLayout(activity);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		ImageView loadBackground = new ImageView(activity);
		loadBackground.setImageBitmap(GameBitmaps.loadAsset(activity.getResources(), "loadBg.png", false));
		loadBackground.setScaleType(ImageView.ScaleType.FIT_XY);
		AbsoluteLayout.LayoutParams layoutParams3 = new AbsoluteLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT, 0, 0);
		layout.addView(loadBackground, layoutParams3);
		addView(layout);
		activity.pauseMusic();
		new LoadingThread(this, activity).start();

		this.spinner = new ImageView(activity);
		Bitmap loadIcon = GameBitmaps.loadAsset(activity.getResources(), "loadIcon.png", true);
		// Centres the icon across the screen with its bottom on the bottom edge; on an 800 px wide
		// screen with a 64 px icon, x = (800 - 64) / 2 = 368.
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                (DisplayUtil.screenWidth - loadIcon.getWidth()) / 2,
                DisplayUtil.screenHeight - loadIcon.getHeight());
		this.spinner.setLayoutParams(layoutParams);
		this.spinner.setImageBitmap(loadIcon);
		this.layout.addView(this.spinner);
		
		// Pivot type 1 is relative to the icon itself, so at 0.5 and 0.5 it spins about its
		// centre. It turns once every 720 ms, restarts each turn (mode 1), repeats without end
		// (count -1) and keeps a constant speed with the linear interpolator.
		RotateAnimation animation1 = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		animation1.setDuration(720L);
		animation1.setRepeatMode(1);
		animation1.setRepeatCount(-1);
		animation1.setInterpolator(new LinearInterpolator());
		this.spinner.startAnimation(animation1);
	}

    public final void setProgress(int progress) {
		this.progress = progress;
		if (this.progress == 100) {
			// Progress goes back to 0 before the message is sent; the nested call sees 0 and
			// stops, so each 100 sends target exactly once.
			this.setProgress(0);
			activity.messageHandler.sendEmptyMessage(target);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
