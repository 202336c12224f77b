/*
 * Runs two jobs at interval 30. In view mode 7 it walks the main bubble to a point past the
 * previous breakpoint, scrolls the world left to the next breakpoint, and then sends a stage
 * message. In view mode 2 it calls onRelease on each other bubble in state 1 and on every effect.
 */
package com.dranorex.arena;

import android.os.Message;

import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PeriodicThread;
import com.dranorex.control.Point2;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.hero.StoryGameView;

public final class ScrollAndHitTask extends PeriodicThread {

	StoryGameView world;

	public ScrollAndHitTask(StoryGameView _world) {
		world = _world;
		setInterval(30);
	}

	@Override
	public final void doWork() {
		if (world.getViewMode() == 7 && !world.getMainBubble().isJumping()) {
			// The hero's target x is read from the previous breakpoint, so getSectionIndex() must be at
			// least 1.
			float x = world.getMainBubble().getFrameWidth()+StageLayout.scaleBreakpoints[(int) (world.getSectionIndex()-1)];
			// If breakpoint 0 is less than the screen width in world units, x moves left by that
			// shortfall.
			if(StageLayout.scaleBreakpoints[0]<(float)StageLayout.screenWidth/world.getScale())
			{
				x-=((float)StageLayout.screenWidth/world.getScale()-StageLayout.scaleBreakpoints[0]);
			}
			// The target y is the midpoint between playfieldTop and playfieldBottom.
			float y = StageLayout.playfieldTop+(StageLayout.playfieldBottom-StageLayout.playfieldTop)/2;
			world.moveHeroTo(new Point2(x, y));
			// Scrolling starts only once moveToDestination returns true and the hero is not
			// jumping.
			if (world.getMainBubble().moveToDestination() && !world.getMainBubble().isJumping()) {
				world.getMainBubble().setFlag(1);
				// The scroll target is -(breakpoint*scale - screenWidth)/scale - pivotOffsetX;
				// e.g. breakpoint 1000, scale 2, width 800 and pivot 0 give -600.
				if (world.getOffsetX() > -(StageLayout.scaleBreakpoints[(int) world.getSectionIndex()]*world.getScale()-StageLayout.screenWidth)/world.getScale()-world.getPivotOffsetX()) {
					// Scrolling moves 14 per run, and the step that would reach the target snaps
					// to it, e.g. -590 to -600. Messages go out once, since offsetX is no longer
					// above the target afterwards.
					if (world.getOffsetX() - 14 <= -(StageLayout.scaleBreakpoints[(int) world.getSectionIndex()]*world.getScale()-StageLayout.screenWidth)/world.getScale()-world.getPivotOffsetX()) {
						world.setOffsetX(-(StageLayout.scaleBreakpoints[(int) world.getSectionIndex()]*world.getScale()-StageLayout.screenWidth)/world.getScale()-world.getPivotOffsetX());
						if(world.activity.getGameMode()==0)
						{
							if(world.activity.getStage() == 1){
								Message msg = new Message();
								msg.arg1 = 13;
								msg.what = 21;
								world.activity.messageHandler.sendMessage(msg);
								world.switchMode(9);
							} else if (world.activity.getStage() == 5){
								Message msg = new Message();
								msg.arg1 = 14;
								msg.what = 21;
								world.activity.messageHandler.sendMessage(msg);
								world.switchMode(9);
							} else if ((world.activity.getStage()+1)%5==0) {
								world.activity.messageHandler.sendEmptyMessage(19);
								world.switchMode(9);
							} else if (world.activity.getStage() == 2){
								Message msg = new Message();
								msg.what = 24;
								msg.arg1 = 4;
								world.activity.messageHandler.sendMessage(msg);
							}
						} else {
							if(world.activity.getGameMode()==1){
								world.activity.messageHandler.sendEmptyMessage(19);
								world.switchMode(9);
							}
						}
					}
					else world.setOffsetX(world.getOffsetX() - 14);
				}
			}
		}
		
		if(world.getViewMode()==2)
		{
			for (ChaserSprite bubble : world.getBubbles()) {
				if (bubble != world.getMainBubble() && bubble.getState() == 1)
					bubble.onRelease();
			}
			for (ActorBase effect : world.getEffects()) {
				effect.onRelease();
			}
		}
	}
}
