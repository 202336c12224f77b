/*
 * Floating damage-number effect. The constructor pins it to a target unit, onDraw runs the
 * per-tick rise, growth and countdown, and draw renders it beside the target. It is drawn as digit
 * bitmaps, optionally under a crit or deadly label, or as a single miss image. draw recomputes the
 * horizontal position from the target on every call, so the text follows the target sideways while
 * its vertical value rises on its own.
 */
package com.dranorex.arena;

import android.graphics.Canvas;

import com.dranorex.effect.PlantSprite;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PlainPaint;
import com.dranorex.control.animation.SpriteAnimation;
import com.dranorex.hero.StoryGameView;

public final class ScoreText extends SpriteAnimation {
	private Unit target = null;
	private int value = 0;
	private int lifetime = 12;
	private float scale = 0.2f;
	private int kind = 0;
	private StoryGameView world;

	public ScoreText(StoryGameView world, Unit target, int value, int kind) {
		this.world = world;
		this.target = target;
		this.value = value;
		this.kind = kind;
		String valueText = value + "";
		// For a PlantSprite target the text starts half a frame lower than the target's own
		// vertical value; other targets start level with it.
		if (target instanceof PlantSprite) {
			this.setSpeed(target.getSpeed() + target.getFrameHeight() / 2);
		} else {
			this.setSpeed(target.getSpeed());
		}
	}

	public void draw(Canvas canvas, float offsetX, float offsetY) {
		int i = 0;
		PlainPaint p = new PlainPaint();
		String valueText = (value + "");
		canvas.save();
		// Centres the effect across the target. For kind 2 the miss image width is used; otherwise
		// the string width is the digit count times the width of digit image 0. Example: target
		// width 100, value 125 and digit width 20 give an offset of (100 - 60) / 2 = 20.
		if (kind == 2) {
			this.setScale(target.getScale()
					+ (target.getFrameWidth() - GameBitmaps.missImage.getWidth())
					/ 2);
		} else {
			this.setScale(target.getScale()
					+ (target.getFrameWidth() - GameBitmaps.lifeNumImages[0]
							.getWidth() * valueText.length()) / 2);
		}

		// Scales about the middle of the digit string, so the pop-in grows outward rather than
		// from the top-left corner.
		canvas.scale(scale, scale, (getScale()
				+ GameBitmaps.lifeNumImages[0].getWidth() * valueText.length()
				/ 2 + offsetX), (getSpeed() + GameBitmaps.lifeNumImages[0]
				.getHeight() / 2 + offsetY));

		if (kind == 2) {
			GameBitmaps.drawBitmap(canvas, GameBitmaps.missImage, getScale()
					+ offsetX, getSpeed() + offsetY, p);
		} else if (kind == 1) {
			// Crit and deadly labels sit one image height above the digits, which share the crit
			// digit images.
			GameBitmaps.drawBitmap(canvas, GameBitmaps.critImage, getScale()
					+ offsetX, getSpeed() - GameBitmaps.critImage.getHeight()
					+ offsetY, p);// draw critical
			for (i = 0; i < valueText.length(); i++) {
				char digit = valueText.charAt(i);
				// Each character becomes an index into the digit image arrays, so '7' picks image
				// 7.
				int number = digit - '0';
				GameBitmaps.drawBitmap(canvas,
						GameBitmaps.critNumImages[number],
						getScale()
								+ GameBitmaps.critNumImages[number].getWidth()
								* i + offsetX, getSpeed() + offsetY, p);
			}
		} else if (kind == 3) {
			GameBitmaps.drawBitmap(canvas, GameBitmaps.deadlyImage, getScale()
					+ offsetX,
					getSpeed() - GameBitmaps.deadlyImage.getHeight() + offsetY,
					p);
			for (i = 0; i < valueText.length(); i++) {
				char digit = valueText.charAt(i);
				int number = digit - '0';
				GameBitmaps.drawBitmap(canvas,
						GameBitmaps.critNumImages[number],
						getScale()
								+ GameBitmaps.critNumImages[number].getWidth()
								* i + offsetX, getSpeed() + offsetY, p);
			}
		} else {
			for (i = 0; i < valueText.length(); i++) {
				char digit = valueText.charAt(i);
				int number = digit - '0';
				GameBitmaps.drawBitmap(canvas,
						GameBitmaps.lifeNumImages[number],
						getScale()
								+ GameBitmaps.lifeNumImages[number].getWidth()
								* i + offsetX, getSpeed() + offsetY, p);

			}
		}
		canvas.restore();
	}

	@Override
	public void onDraw() {
		super.onDraw();

		// Each tick raises the text by a layout-scaled 15 and grows the scale by 0.08 until it is
		// capped at 1, which takes about ten ticks from the starting 0.2.
		setSpeed(getSpeed() - StageLayout.floatToInt(15));
		if (scale < 1) {
			scale += 0.08000000000000000f;
			if (scale > 1)
				scale = 1.0f;
		}
		lifetime--;
		// After twelve ticks the effect removes itself from the world's falling-items list.
		if (lifetime <= 0) {
			world.getFallingItems().remove(this);
		}

	}

	public Unit getTarget() {
		return target;
	}

}
