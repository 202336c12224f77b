package com.dranorex.hero;

final class StoryFrameTicker implements Runnable{
	final StoryFrameView frame;
	
	StoryFrameTicker(StoryFrameView view){
		this.frame = view;
	}
	
	@Override
	public final void run() {
		// After the last step, message 3 ends the story, just as the back button does; once the
		// back button has ended it, the step still queued does nothing.
		if(frame.isPaused()){
			return;
		}
		++frame.step;
		if(frame.step >= frame.frames.length){
			frame.activity.messageHandler.sendEmptyMessage(3);
		}else{
			frame.showStep(frame.step);
		}
	}
}
