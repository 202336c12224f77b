/*
 * Portal effect that fades in, spawns a wave of enemies and fades back out. Each `onDraw` raises
 * opacity by 15 in phase 0. Once it would pass 255 it places one `Bubble` per
 * `StageLayout.spawnPoints` entry, offset from the portal, and moves to phase 1. Phase 1 lowers
 * opacity by 15 until the effect removes itself from `getBadges()`; `drawFaded` renders it at the
 * current opacity.
 */
package com.dranorex.effect;

import android.graphics.Canvas;

import com.dranorex.control.PlainPaint;
import com.dranorex.control.animation.SpriteAnimation;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.hero.StoryGameView;

import java.util.Random;

@SuppressWarnings("unused")
public final class Spawner extends SpriteAnimation {
	private int spawnMargin = 50;
	private int opacity = 0;
	private StoryGameView world;
	/**
	 * 0 while fading in, 1 while fading out after the wave has spawned.
	 */
	private int phase = 0;

	public Spawner(StoryGameView view) {
		this.world = view;
		this.setFrame(GameBitmaps.enemyMagic);
		// Centred on scaled x 2135 and clamped to the content width; its centre sits 200 scaled
		// units below the playfield top.
		float finalX = StageLayout.toFloat(2135.0f) - this.getFrameWidth() / 2;
		float finalY = StageLayout.playfieldTop + StageLayout.toFloat(200.0f) - this.getFrameHeight() / 2;
		if (finalX < 0) {
			finalX = 0;
		} else if (finalX > view.getContentWidth() - this.getFrameWidth()) {
			finalX = view.getContentWidth() - this.getFrameWidth();
		}
		this.setScale(finalX);
		this.setSpeed(finalY);
	}

	public final void drawFaded(Canvas canvas, float originX, float originY) {
		PlainPaint paint = new PlainPaint();
		paint.setAlpha(this.opacity);
		GameBitmaps.drawBitmap(canvas, this.getFrames()[this.currentFrame], this.getScale() + originX, this.getSpeed() + originY,
				paint);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void onDraw() {
		super.onDraw();
		switch (this.phase) {
		case 0:
			// From 0 it reaches exactly 255 after 17 calls, so the wave spawns on the 18th call
			// when 270 is clamped.
			this.opacity += 15;
			if (this.opacity > 255) {
				this.opacity = 255;
				this.phase = 1;
				for (int i = 0; i < StageLayout.spawnPoints.length; ++i) {
					// Each spawn point gets a random id from the stageData; an empty id list makes
					// nextInt throw.
					int randIndex = new Random().nextInt(this.world.getStageData().getEnemyTypes().size());
					// Mode 0 spawns normal bubbles and mode 1 large ones. Any other mode spawns
					// nothing, yet still moves on to fading out.
					if (this.world.activity.getGameMode() == 0) {
						this.world.getEffects().add(new Bubble(this.world,
								(int) this.world.getStageData().getEnemyTypes().get(randIndex),
								this.getScale() + StageLayout.toFloat(StageLayout.spawnPoints[i][0]),
								this.getSpeed() + StageLayout.toFloat(StageLayout.spawnPoints[i][1]), false));
					} else if (this.world.activity.getGameMode() == 1) {
						this.world.getEffects().add(new Bubble(this.world,
								(int) this.world.getStageData().getEnemyTypes().get(randIndex),
								this.getScale() + StageLayout.toFloat(StageLayout.spawnPoints[i][0]),
								this.getSpeed() + StageLayout.toFloat(StageLayout.spawnPoints[i][1]), true));
					}
				}
			}
			break;
		case 1:
			// From 255 it drops to 15 after 16 calls, and the next call removes the portal instead
			// of reaching 0.
			if (this.opacity - 15 <= 0) {
				this.world.getBadges().remove(this);
			} else {
				this.opacity -= 15;
			}
			break;
		}
	}
}
