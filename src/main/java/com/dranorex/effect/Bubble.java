/*
 * Regular enemy built from `enemyFrames`/`enemyIds` for its type. It is placed by the
 * bottom-centre point passed in, and it draws a squashed grey shadow under a scaled sprite. A
 * large spawn is drawn at 1.5 scale, gets three extra levels for its stats lookup, and doubles its
 * attack speed.
 */
package com.dranorex.effect;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.PlainPaint;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.BaseStats;
import com.dranorex.hero.StoryGameView;

public final class Bubble extends ActorBase {
	/**
	 * Must be set before `setStats` runs, because `setStats` reads it. The constructor assigns it
	 * before its own `setStats` call.
	 */
	private boolean enlarged = false;

	public Bubble(StoryGameView view, int type, float x, float y, boolean large) {
		super(view, type);
		this.enlarged = large;
		this.setFrames(GameBitmaps.enemyFrames[type]);
		this.setSequences(GameBitmaps.enemyIds[type]);
		this.setSequence(0);
		if (large) {
			this.setScale2(1.5f);
			// Raising the level before `loadEnemyAttr` makes large enemies load stronger stats.
			this.setLevel(this.getLevel() + 3);
		}
		// x, y is the bottom-centre spawn point: with x 400 and frame width 60, the left edge
		// becomes 370.
		float spawnX = x - this.getFrameWidth() / 2;
		float spawnY = y - this.getFrameHeight();
		this.position.coordX = spawnX;
		this.position.coordY = spawnY;
		// `getScale()` and `getSpeed()` serve as the drawn left and top, so they are kept equal to
		// `position` at spawn.
		this.setScale(spawnX);
		this.setSpeed(spawnY);
		this.setStats(AttrDatabase.loadEnemyAttr(type, getLevel()));
		this.getStats().setLevel(this.getStats().getLevel() + getLevel());
	}

	@Override
	public final void updateBounds(Canvas canvas, float originX, float originY, Paint unused) {
		PlainPaint graphicsPaint = new PlainPaint();
		PlainPaint drawPaint;
		graphicsPaint.setAlpha(this.opacity);
		if (this.opacity < 255) {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.DITHER_FLAG));
		}
		float posX = this.getScale();
		float posY = this.getSpeed();
		super.updateBounds(canvas, originX, originY, graphicsPaint);
		canvas.save();
		// Maps the current frame through the active sequence to an index into the frame array.
		int frameIdx = ((int[]) this.sequences.get(this.currentSequence))[this.currentFrame];
		float shadowY;
		canvas.save();
		// Draw grayscale shadow below the sprite
		shadowY = posY - 10;
		if (this.isJumping()) {
			shadowY = this.getFloorY() - 10;
		}
		// Scaling y by -0.3 about the frame bottom flips the copy and squashes it to 30% height.
		// With flag 0, x is also mirrored so the shadow faces the same way as the sprite.
		if (this.getFlag() == 0) {
			canvas.scale(-1f, -0.3f, this.getFrameWidth() / 2 + posX + originX, shadowY + originY + this.getFrameHeight());
		} else {
			canvas.scale(1, -0.3f, this.getFrameWidth() / 2 + posX + originX, shadowY + originY + this.getFrameHeight());
		}
		canvas.scale(this.getScale2(), this.getScale2(), this.getScale() + this.getFrameWidth() / 2 + originX, shadowY + originY);

		// The same paint object is reused, so each colour filter is cleared after its draw to keep
		// it off the next one.
		drawPaint = graphicsPaint;
		drawPaint.setColorFilter(new ColorMatrixColorFilter(GRAYSCALE_MATRIX));
		GameBitmaps.drawBitmap(canvas, this.getFrames()[frameIdx], posX + originX, shadowY + originY, drawPaint);
		drawPaint = graphicsPaint;
		drawPaint.setColorFilter(null);
		canvas.restore();

		// Draw the actual sprite
		canvas.save();
		// Flag 0 mirrors the sprite about its centre. `scale2` is then applied about the bottom
		// centre, so enlargement grows upward and the feet stay put.
		if (this.getFlag() == 0) {
			canvas.scale(-1f, 1f, this.getFrameWidth() / 2 + posX + originX, this.getFrameHeight() / 2 + posY + originY);
		}
		canvas.scale(this.getScale2(), this.getScale2(), this.getScale() + this.getFrameWidth() / 2 + originX, this.getSpeed() + this.getFrameHeight() + originY);
		drawPaint = graphicsPaint;
		drawPaint.setColorFilter(new ColorMatrixColorFilter(this.cooldownActive ? BRIGHTEN_MATRIX : IDENTITY_MATRIX));
		GameBitmaps.drawBitmap(canvas, this.getFrames()[frameIdx], posX + originX, posY + originY, drawPaint);
		drawPaint = graphicsPaint;
		drawPaint.setColorFilter(null);
		canvas.restore();
		// Closes the outer save; the three saves and three restores pair up.
		canvas.restore();
		this.drawEffects(canvas, originX, originY);
	}

	@Override
	public final void setStats(BaseStats stats) {
		super.setStats(stats);
		if (this.enlarged) {
			this.getStats().setAttackSpeedValue(this.getStats().getAttackSpeedValue() * 2);
			this.speed2 = stats.getAttackSpeedValue();
		}
	}
}
