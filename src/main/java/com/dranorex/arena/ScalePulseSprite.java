/*
 * Draws a marker image under a Unit that pulses in size: type 0 uses the attack point image and
 * other types the move point image.
 */
package com.dranorex.arena;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.animation.SpriteAnimation;

public final class ScalePulseSprite extends SpriteAnimation {
	float scale = 0;
	int phase = 0;
	Unit host;

	public ScalePulseSprite(Unit _host,int type) {
		host = _host;
		if(type==0)this.setFrame(GameBitmaps.heroAttackPoint);
		else this.setFrame(GameBitmaps.heroMovePoint);
	}
	
	public final void draw(Canvas c,float offsetX,float offsetY,Paint paint)
	{
		// The image is centered on the host's x and vertically on its bottom edge, then scaled
		// around its own center.
		float ox = host.getScale()+host.getFrameWidth()/2-getFrames()[0].getWidth()/2 +offsetX;
		float oy = host.getSpeed()+host.getFrameHeight()-getFrames()[0].getHeight()/2+offsetY;
		c.save();
		c.scale(scale, scale, ox+getFrames()[0].getWidth()/2,oy+getFrames()[0].getHeight()/2);
		GameBitmaps.drawBitmap(c,getFrames()[0], ox, oy, paint);	
		c.restore();
	}

	@Override
	public final void onDraw() {
		super.onDraw();
		float skipValue = 0.05f;
		// scale starts at 0, so the first call turns to growth; after that it grows by 0.05 to
		// about 0.95, shrinks to about 0.6, and repeats.
		switch(phase)
		{
		case 0:
			if(scale-skipValue>=0.6f) scale -= skipValue;
			else phase = 1;
			break;
		case 1:
			if(scale+skipValue<1) scale += skipValue;
			else phase = 0;
			break;
		}
	}		
}
