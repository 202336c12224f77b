/*
 * Builds the splash screen: a white backdrop, a full-screen background picture, and an icon and a
 * title placed by absolute coordinates that fade in one after the other. The title's fade carries
 * a SplashAnimationListener, so the splash ends two seconds after that fade finishes. The back key
 * is kept from FadeLayout's own key handling while the splash shows.
 */
package com.dranorex.hero;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.FadeLayout;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

public final class SplashView extends FadeLayout
{
	TSZDActivity activity;

	public SplashView(TSZDActivity activity)
	{
		super(activity);
		this.activity = activity;
		
		setBackgroundColor(0xFFFFFFFF);
		
		RelativeLayout.LayoutParams layoutParam;
		layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);		
		ImageView logoView = new ImageView(activity);		
		logoView.setLayoutParams(layoutParam);
		Bitmap bitmap = GameBitmaps.loadAsset(getResources(), "logoBg.png", false);
		// FIT_XY stretches the background to fill the whole view, ignoring its aspect ratio.
		logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		logoView.setBackgroundDrawable(null);
		logoView.setImageBitmap(bitmap);
		addView(logoView);
		
		AbsoluteLayout absLayout = new AbsoluteLayout(activity);		
		absLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		addView(absLayout);
		
		final ImageView icon = new ImageView(activity);
		bitmap = GameBitmaps.loadAsset(activity.getResources(), "logoIcon.png", true);
		icon.setImageBitmap(bitmap);
		// The icon's right edge meets the screen's center line and the icon is centered
		// vertically. For example, with a 1280 by 720 screen and a 200 by 150 icon, it goes to x
		// 440 and y 285.
		AbsoluteLayout.LayoutParams absoluteParam = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				(StageLayout.screenWidth / 2) - bitmap.getWidth(),
				(StageLayout.screenHeight - bitmap.getHeight()) / 2);
		icon.setLayoutParams(absoluteParam);
		absLayout.addView(icon);
		// The icon fades in after a 1000 ms delay and is fully shown at 3000 ms; fillAfter keeps
		// it at full alpha once the animation ends.
		AlphaAnimation iconApearing = new AlphaAnimation(0.f, 1.f);
		iconApearing.setDuration(2000);
		iconApearing.setStartOffset(1000);
		iconApearing.setFillAfter(true);
		icon.startAnimation(iconApearing);
		
		final ImageView title = new ImageView(activity);
		title.setLayoutParams(absoluteParam);
		bitmap = GameBitmaps.loadAsset(activity.getResources(), "logoTitle.png", true);
		title.setImageBitmap(bitmap);
		// The title starts at the screen's center line, where the icon ends, and is centered
		// vertically by its own height.
		absoluteParam = new AbsoluteLayout.LayoutParams(
			AbsoluteLayout.LayoutParams.WRAP_CONTENT,
			AbsoluteLayout.LayoutParams.WRAP_CONTENT,
			StageLayout.screenWidth / 2,
			(StageLayout.screenHeight - bitmap.getHeight()) / 2);
		title.setLayoutParams(absoluteParam);
		absLayout.addView(title);
		// The title fades in from 2000 ms to 4000 ms; its listener then waits another 2000 ms, so
		// the splash exits about 6 seconds after it starts.
		AlphaAnimation buttonApearing = new AlphaAnimation(0.f, 1.f);
		buttonApearing.setStartOffset(2000);
		buttonApearing.setDuration(2000);
		buttonApearing.setFillAfter(true);
		title.startAnimation(buttonApearing);
		buttonApearing.setAnimationListener(new SplashAnimationListener(this));
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for the back key without calling super, so FadeLayout's own handling never
		// sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
