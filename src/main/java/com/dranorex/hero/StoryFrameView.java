/*
 * Plays a short picture story one step at a time. Each showStep call clears the layout, adds a
 * back button wired to StoryFrameClickListener and stacks that step's images in the centre,
 * animating some of them. Unless the view is paused, it then posts a StoryFrameTicker to the
 * activity's message handler; the ticker advances step and calls showStep again, so the steps
 * chain until the last one.
 */
package com.dranorex.hero;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.FadeLayout;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

public final class StoryFrameView  extends FadeLayout {
	/**
	 * One row per step, nine in all; each entry is an image number loaded as ui/storyUI/<n>.png,
	 * and later entries are added later so they draw over earlier ones.
	 */
	final int[][] frames = new int[][]{{0, 1}, {1, 2}, {1, 3}, {4}, {4, 5}, {4, 6}, {4, 7, 8}, {4, 9, 10}, {4, 11}}; 
	/**
	 * Row of frames now shown; StoryFrameTicker increments it before each later showStep.
	 */
	int step = 0;
	TSZDActivity activity = null;
	
	public StoryFrameView(TSZDActivity activity){
		super(activity);
		this.activity = activity;
		
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// Showing step 0 here also posts the first tick, so the story starts advancing as soon as
		// the view is built.
		this.showStep(step);
	}
	
	public final void showStep(int index){
		// Clears the previous step's images and back button so steps replace each other instead of
		// stacking.
		this.removeAllViews();
		
		TDBitmapButton back = new TDBitmapButton(activity);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(10F), 0);
		back.setLayoutParams(layoutParams);
		back.setMaskBitmap(GameBitmaps.loadAsset(getResources(), "ui/btBack.png", true));
		this.addView(back);

		back.setOnClickListener(new StoryFrameClickListener(this));

		AnimationSet set = new AnimationSet(activity, null);

		for(int i= 0; i < this.frames[index].length; i++){
			ImageView field = new ImageView(activity);
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			field.setLayoutParams(layoutParams);
			// For example step 6 with i = 2 loads ui/storyUI/8.png.
			field.setImageBitmap(GameBitmaps.loadAsset(getResources(), "ui/storyUI/" + this.frames[index][i] + ".png", true));
			this.addView(field);
			
			AlphaAnimation alphaAnim = null;
			TranslateAnimation transAnim = null;
			
			// Only the listed images of each step are animated; step 7 has no case and shows
			// without animation.
			switch(index){
			case 0:
				if(i == 1){
					alphaAnim = new AlphaAnimation(0, 1);
					alphaAnim.setDuration(300);
					// With REVERSE and five repeats the image blinks over six 300 ms passes, 1800
					// ms in all, so the next step replaces it before the last pass ends.
					alphaAnim.setRepeatMode(Animation.REVERSE);
					alphaAnim.setRepeatCount(5);
					
					field.startAnimation(alphaAnim);
				}
				break;
			case 1:
				if(i == 1){
					alphaAnim = new AlphaAnimation(0, 1);
					alphaAnim.setDuration(500);
					field.startAnimation(alphaAnim);
				}
				break;
			case 2:
				if(i == 1){
					
					// Slides the image in from one screen width to the left of its place.
					transAnim = new TranslateAnimation(-StageLayout.screenWidth, 0, 0, 0);
					transAnim.setDuration(500);
					field.startAnimation(transAnim);
				}
				break;
			case 3:
				if(i == 0){
					alphaAnim = new AlphaAnimation(0, 1);
					alphaAnim.setDuration(1000);
					field.startAnimation(alphaAnim);
				}
				break;
			case 4:
				if(i == 1){
					alphaAnim = new AlphaAnimation(0, 1);
					alphaAnim.setDuration(800);
					field.startAnimation(alphaAnim);
				}
				break;
			case 5:
				if(i == 1){
					alphaAnim = new AlphaAnimation(0, 1);
					alphaAnim.setDuration(800);
					field.startAnimation(alphaAnim);
				}
				break;
			case 6:
				if(i == 1){
					alphaAnim = new AlphaAnimation(0, 1);
					alphaAnim.setDuration(800);
					field.startAnimation(alphaAnim);
				}else if(i == 2){
					alphaAnim = new AlphaAnimation(0, 1);
					alphaAnim.setDuration(500);
					// Waits out the previous image's 800 ms fade, so the two appear one after the
					// other.
					alphaAnim.setStartOffset(800);
					field.startAnimation(alphaAnim);
				}
				break;
			case 8:
				if(i == 1){
					alphaAnim = new AlphaAnimation(0, 1);
					alphaAnim.setDuration(800);
					field.startAnimation(alphaAnim);
				}
				break;
			}
		}
		
		if(!this.isPaused()){
			// No tick is posted once paused, which stops the chain; step 7 waits 500 ms, every
			// other step 1500 ms.
			activity.messageHandler.postDelayed(new StoryFrameTicker(this), index == 7 ? 500 : 1500);
		}
	}
}
