/*
 * Short hurt effect attached to an anchor sprite. It plays the frames chosen by type, centred
 * across the anchor with both bottom edges level, and fades out once the last frame is reached.
 * Type 0 also gets a random fixed rotation. The icon removes itself from the anchor's effects
 * list, so the anchor must be a ChaserSprite or an ActorBase.
 */
package com.dranorex.arena;

import android.graphics.Canvas;

import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.PlainPaint;
import com.dranorex.control.animation.SpriteAnimation;
import com.dranorex.hero.StoryGameView;

import java.util.Random;

public final class SpinIcon extends SpriteAnimation {
	private float offsetX = 0;
	private float offsetY = 0;
	private int alpha = 255;
	private float angle = 0;
	public StoryGameView world;
	private SpriteAnimation anchor;

	public SpinIcon(StoryGameView world, SpriteAnimation anchor, int type) {
		this.world = world;
		this.anchor = anchor;

		this.setFrames(GameBitmaps.hurtFrames[type]);
		this.setScale(anchor.getScale()
				+ (anchor.getFrameWidth() - this.getFrameWidth()) / 2);
		this.setSpeed(anchor.getSpeed() + anchor.getFrameHeight()
				- this.getFrameHeight());
		if (type == 0) {
			Random random = new Random();
			angle = random.nextInt(360);
		}
	}

	public void draw(Canvas canvas, float offsetX, float offsetY) {
		PlainPaint p = new PlainPaint();
		p.setAlpha(alpha);
		canvas.save();

		// Re-aligned on every draw so the icon follows the anchor as it moves.
		this.setScale(anchor.getScale()
				+ (anchor.getFrameWidth() - this.getFrameWidth()) / 2);
		this.setSpeed(anchor.getSpeed() + anchor.getFrameHeight()
				- this.getFrameHeight());

		// Rotation is about the icon's own centre; the angle stays 0 except for type 0.
		canvas.rotate(angle,
				getScale() + this.getFrameWidth() / 2 + offsetX, getSpeed()
						+ getFrameHeight() / 2 + offsetY);
		GameBitmaps.drawBitmap(canvas, getFrames()[currentFrame],
				getScale() + offsetX, getSpeed() + offsetY, p);

		canvas.restore();
	}

	@Override
	public void nextFrame() {
		// Frames advance until the last one. After that, each call lowers alpha by 25 (255, 230 …
		// 30), so removal happens on the ninth call after the last frame is reached.
		if (currentFrame == (this.getFrameCount() - 1)) {
			alpha -= 25;
			if (alpha <= 45) {
				if (anchor instanceof ChaserSprite) {
					((ChaserSprite) anchor).getEffects().remove(this);
				} else {
					((ActorBase) anchor).getEffects().remove(this);
				}
			}
		} else {
			super.nextFrame();
		}

	}
}
