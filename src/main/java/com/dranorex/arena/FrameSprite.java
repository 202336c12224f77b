/*
 * Plays soldierUpdateFrames once over a Unit: nextFrame removes the sprite from the unit's labels
 * after the last frame, and updateBounds draws the current frame.
 */
package com.dranorex.arena;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.animation.SpriteAnimation;

final public class FrameSprite extends SpriteAnimation{

	private Unit unit;
	public FrameSprite(Unit _unit){
		unit = _unit;
		this.setFrames(GameBitmaps.soldierUpdateFrames);
		this.setFrameSize(true, getFrameWidth(), getFrameHeight());
	}
	
	@Override
	public final void nextFrame() {
		// With 5 frames it shows frames 0 to 4, then is removed on the next call, so the modulo
		// never wraps.
		if(currentFrame==getFrameCount()-1) unit.getLabels().remove(this);
		else currentFrame = (currentFrame+1)%getFrameCount();
	}

	public final void updateBounds(android.graphics.Canvas c, float offsetX, float offsetY,android.graphics.Paint paint)
	{
		// The frame is centered on the unit's x, bottom-aligned to the unit, then shifted by the
		// frame's own offset and by 105 down.
		GameBitmaps.drawBitmap(c,getFrames()[currentFrame],
				unit.getScale()+(unit.getFrameWidth()-getFrameWidth())/2 +offsetX+getFramePositions()[currentFrame].x ,
				unit.getSpeed()+unit.getFrameHeight()-getFrameHeight()+offsetY+getFramePositions()[currentFrame].y + 105.0f,paint);
	}
}
