/*
 * Draws the move-point marker centred on the main bubble's bottom centre at its destination, only
 * while the main bubble is in state 1 and the world is not busy. The marker is scaled by
 * pulseScale about its own centre, and onDraw moves pulseScale in steps of 0.025.
 */
package com.dranorex.effect2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.control.animation.SpriteAnimation;
import com.dranorex.hero.StoryGameView;

public final class PulseIndicator extends SpriteAnimation {
	StoryGameView world;

	public PulseIndicator(StoryGameView world) {
		this.world = world;
	}

	public final void drawPulse(Canvas c, float cx, float cy, Paint p) {
		if (world.getMainBubble().getState() == 1
				&& !world.isBusy()) {
			float x = world.getMainBubble().getDestination().coordX
					+ world.getMainBubble().getFrameWidth() / 2
					- com.dranorex.bubble.GameBitmaps.heroMovePoint.getWidth() / 2 + cx;
			float y = world.getMainBubble().getDestination().coordY
					+ world.getMainBubble().getFrameHeight() - com.dranorex.bubble.GameBitmaps.heroMovePoint.getHeight()
					/ 2 + cy;

			c.save();
			c.scale(pulseScale, pulseScale, com.dranorex.bubble.GameBitmaps.heroMovePoint
					.getWidth() / 2 + x, com.dranorex.bubble.GameBitmaps.heroMovePoint.getHeight() / 2 + y);

			com.dranorex.bubble.GameBitmaps.drawBitmap(c, com.dranorex.bubble.GameBitmaps.heroMovePoint, x, y, p);
			c.restore();
		}

	}

	int pulsePhase = 0;
	float pulseScale = 0;

	@Override
	public final void onDraw() {
		super.onDraw();
		// pulseScale starts at 0, so the first call flips to rising. It climbs for about 40 calls
		// to near 1.0, then falls for about 15 to 0.6, and cycles between those.
		switch (pulsePhase) {
		case 0:
			if (pulseScale - 0.025f >= 0.6f)
				pulseScale -= 0.025f;
			else
				pulsePhase = 1;
			break;
		case 1:
			if (pulseScale + 0.025f < 1.0)
				pulseScale += 0.025f;
			else
				pulsePhase = 0;
			break;
		}
	}

}
