/*
 * Handles clicks on the story's back button: if the story is not paused, it pauses it, plays sound
 * effect 0, vibrates for 60 ms and sends message 3 to end the story.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.VibrationHelper;

final class StoryFrameClickListener implements View.OnClickListener{
	final StoryFrameView frame;
	
	StoryFrameClickListener(StoryFrameView view){
		this.frame = view;
	}
	
	@Override
	public final void onClick(View arg0) {
		if(!this.frame.isPaused()){
    		this.frame.pauseAndCollect();
            this.frame.activity.getSoundManager().playEffect(0);
            VibrationHelper.vibrate(frame.activity, 60L);
    		
    		this.frame.activity.messageHandler.sendEmptyMessage(3);
    	}
	}
}
