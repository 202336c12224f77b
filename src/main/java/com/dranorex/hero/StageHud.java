/*
 * Draws the in-stage heads-up display on a canvas each time draw is called. It shows the hero's
 * panel with a level number and HP, MP and experience bars, the current target's panel, the boss
 * bar and icons, a scaled store item picture, and the gold total as digit images. Every position
 * is computed once in the constructor from scaled dp values; the bottom boss group hangs off a
 * root point centered on the screen width. Each bar is drawn by clipping its fill bitmap to the
 * fraction current over max and drawing the whole bitmap under that clip.
 */
package com.dranorex.hero;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dranorex.arena.Unit;
import com.dranorex.effect.Bubble;
import com.dranorex.effect.PlantSprite;
import com.dranorex.effect.Seeker;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.DisplayUtil;

public final class StageHud
{
	/** Tints the picture red while the boss bar blinks. */
	public static final float[]	brightenMatrix	= new float[] {
		2, 0, 0, 0, 2,
		0, .5f, 0, 0, 2,
		0, 0, .5f, 0, 2,
		0, 0, 0, 1, 0 };

	private StoryGameView gameView;
	
	/**
	 * Each array is an x, y pair in pixels that the constructor replaces. draw pairs it with a
	 * bitmap; for example, coinPos holds heroLevelBox and the level number.
	 */
	private float[] heartPos = new float[2];
	private float[] attackPos = new float[2];
	private float[] defensePos = new float[2];
	private float[] coinPos = new float[2];
	private float[] hpBarPos = new float[2];
	private float[] mpBarPos = new float[2];
	private float[] speedBarPos = new float[2];
	private float[] hpFillPos = new float[2];
	private float[] mpFillPos = new float[2];
	private float[] speedFillPos = new float[2];
	
	private float[] portraitPos = new float[2];
	private float[] levelTextPos = new float[2];
	private float[] nameIconPos = new float[2];
	private float[] typeIconPos = new float[2];
	private float[] typeLabelPos = new float[2];
	private float[] levelBarPos = new float[2];
	
	private float[] rootPos = new float[2];
	private float[] slotAPos = new float[2];
	private float[] slotBPos = new float[2];
	private float[] actionBtnPos = new float[2];
	private float[] actionFillPos = new float[2];
	
	/**
	 * Flipped once per draw while the boss is hidden, so the red tint shows on every second frame.
	 */
	private boolean flashOn = false;
	
	/**
	 * Converts the fixed dp layout into pixels once; the positions are not recomputed later.
	 */
	protected StageHud(StoryGameView gameView) {
		this.gameView = gameView;
		
		heartPos = new float[] {
			DisplayUtil.scaleDp(15),
			DisplayUtil.scaleDp(15)
		};
		attackPos = new float[] {
			DisplayUtil.scaleDp(29),
			DisplayUtil.scaleDp(33)
		};
		defensePos = new float[] {
			DisplayUtil.scaleDp(29),
			DisplayUtil.scaleDp(33)
		};
		coinPos = new float[] {
			DisplayUtil.scaleDp(125),
			DisplayUtil.scaleDp(95)
		};
		hpBarPos = new float[] {
			DisplayUtil.scaleDp(142),
			DisplayUtil.scaleDp(45)
		};
		mpBarPos = new float[] {
			DisplayUtil.scaleDp(142),
			DisplayUtil.scaleDp(70)
		};
		speedBarPos = new float[] {
			DisplayUtil.scaleDp(168),
			DisplayUtil.scaleDp(100)
		};
		hpFillPos = new float[] {
			DisplayUtil.scaleDp(144),
			DisplayUtil.scaleDp(47)
		};
		mpFillPos = new float[] {
			DisplayUtil.scaleDp(144),
			DisplayUtil.scaleDp(72)
		};
		speedFillPos = new float[] {
			DisplayUtil.scaleDp(168),
			DisplayUtil.scaleDp(100)
		};
		
		portraitPos = new float[] {
			DisplayUtil.scaleDp(15),
			DisplayUtil.scaleDp(185)
		};
		levelTextPos = new float[] {
			DisplayUtil.scaleDp(86),
			DisplayUtil.scaleDp(213)
		};
		nameIconPos = new float[] {
			DisplayUtil.scaleDp(22),
			DisplayUtil.scaleDp(196)
		};
		typeIconPos = new float[] {
			DisplayUtil.scaleDp(22),
			DisplayUtil.scaleDp(196)
		};
		typeLabelPos = new float[] {
			DisplayUtil.scaleDp(75),
			DisplayUtil.scaleDp(220)
		};
		levelBarPos = new float[] {
			DisplayUtil.scaleDp(75),
			DisplayUtil.scaleDp(220)
		};
		
		// Centers a 624 dp wide strip and sets it 120 dp above the bottom. At a scale of 1 on a
		// 1280 by 720 screen, rootX is (1280 - 624) / 2 = 328 and rootY is 600.
		int rootX = (DisplayUtil.screenWidth - DisplayUtil.scaleDpToInt(624)) / 2;
		int rootY = DisplayUtil.screenHeight - DisplayUtil.scaleDpToInt(120);
		rootPos = new float[] {
			rootX,
			rootY
		};
		// slotA and slotB share one offset, so bossIconFg and bossIcon are drawn on the same spot,
		// the icon last and on top.
		slotAPos = new float[] {
			rootX + DisplayUtil.scaleDp(9),
			rootY + DisplayUtil.scaleDp(18)
		};
		slotBPos = new float[] {
			rootX + DisplayUtil.scaleDp(9),
			rootY + DisplayUtil.scaleDp(18)
		};
		actionBtnPos = new float[] {
			rootX + DisplayUtil.scaleDp(76),
			rootY + DisplayUtil.scaleDp(43)
		};
		actionFillPos = new float[] {
			rootX + DisplayUtil.scaleDp(77),
			rootY + DisplayUtil.scaleDp(48)
		};
	}
	
	/**
	 * Expects the hero's max HP, MP and level-up exp, and a shown target's or boss's max HP, to be
	 * non-zero. Each bar divides by that value, and a zero would make the clip width infinite or
	 * NaN.
	 */
	public final void draw(Canvas canvas, Paint paint)
	{
		//Draw hero info
		GameBitmaps.drawBitmap(canvas, GameBitmaps.heroMsgBox, heartPos[0], heartPos[1], paint);
		// attackPos and defensePos are equal, so heroIcon is drawn over heroIconBox.
		GameBitmaps.drawBitmap(canvas, GameBitmaps.heroIconBox, attackPos[0], attackPos[1], paint);
		GameBitmaps.drawBitmap(canvas, GameBitmaps.heroIcon, defensePos[0], defensePos[1], paint);
		GameBitmaps.drawBitmap(canvas, GameBitmaps.heroLevelBox, coinPos[0], coinPos[1], paint);
		// A new Paint is built on each draw. Only the later CENTER alignment takes effect, so the
		// level number is centered at coinPos x plus 22 dp.
		final Paint txtPaint = new Paint();
		txtPaint.setAntiAlias(true);
		txtPaint.setTextSize(DisplayUtil.scaleDp(20));
		txtPaint.setTextAlign(Paint.Align.LEFT);
		txtPaint.setColor(0xFFF6E24F);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(
				gameView.getMainBubble().getStats().getLevel() + "",
				coinPos[0] + DisplayUtil.scaleDpToInt(22),
				coinPos[1] + DisplayUtil.scaleDpToInt(28),
				txtPaint);
		txtPaint.reset();
		// heroHpBox is the frame for both the HP and the MP bars.
		GameBitmaps.drawBitmap(canvas, GameBitmaps.heroHpBox, hpBarPos[0], hpBarPos[1], paint);
		// The save and restore pair keeps each bar's clip from affecting anything drawn afterward.
		// For example, with HP 30 of 120 and a fill 200 px wide, the clip's right edge is
		// hpFillPos x + 50, so only the left quarter of the fill shows.
		canvas.save();
		canvas.clipRect(
			hpFillPos[0], hpFillPos[1],
			hpFillPos[0] + GameBitmaps.heroLifeValue.getWidth() * ((float)gameView.mainBubble.getStats().getHPValue() / gameView.mainBubble.getStats().getMaxHPValue()),
			hpFillPos[1] + GameBitmaps.heroLifeValue.getHeight());
		GameBitmaps.drawBitmap(canvas, GameBitmaps.heroLifeValue, hpFillPos[0], hpFillPos[1], paint);
		canvas.restore();
		GameBitmaps.drawBitmap(canvas, GameBitmaps.heroHpBox, mpBarPos[0], mpBarPos[1], paint);
		canvas.save();
		canvas.clipRect(
			mpFillPos[0], mpFillPos[1],
			mpFillPos[0] + GameBitmaps.heroSpellValue.getWidth() * ((float)gameView.mainBubble.getStats().getMPValue() / gameView.mainBubble.getStats().getMaxMPValue()),
			mpFillPos[1] + GameBitmaps.heroSpellValue.getHeight());
		GameBitmaps.drawBitmap(canvas, GameBitmaps.heroSpellValue, mpFillPos[0], mpFillPos[1], paint);
		canvas.restore();
		GameBitmaps.drawBitmap(canvas, GameBitmaps.heroAngerBox, speedBarPos[0], speedBarPos[1], paint);
		canvas.save();
		// The experience bar uses getStats2's current exp over level-up exp; it clips through a
		// RectF, with the same effect as the float overload above.
		canvas.clipRect(new RectF(
			speedFillPos[0], speedFillPos[1],
			speedFillPos[0] + GameBitmaps.heroAngerValue.getWidth() * ((float)gameView.getMainBubble().getStats2().getNowExp() / gameView.getMainBubble().getStats2().getUpdateExp()),
			speedFillPos[1] + GameBitmaps.heroAngerValue.getHeight()));
		GameBitmaps.drawBitmap(canvas, GameBitmaps.heroAngerValue, speedFillPos[0], speedFillPos[1], paint);
		canvas.restore();

		
		//Draw enemy portrait
		if (gameView.getMainBubble().target != null && !(gameView.getMainBubble().target instanceof Seeker)) {
			Unit target = gameView.getMainBubble().target;
			GameBitmaps.drawBitmap(canvas, GameBitmaps.enemyMsgBox, portraitPos[0], portraitPos[1], paint);
			
			GameBitmaps.drawBitmap(canvas, GameBitmaps.enemyIconBox, nameIconPos[0], nameIconPos[1], paint);
			// A target that is neither a Bubble nor a PlantSprite gets the icon frame but no icon.
			if (target instanceof Bubble) {
				// The hero's leader is the target it set last, so the icon index is the target's
				// kind. It has to be inside enemyIcons, and for a plant inside towerIcons.
				GameBitmaps.drawBitmap(canvas, GameBitmaps.enemyIcons[gameView.getMainBubble().getLeader().getKind()], typeIconPos[0], typeIconPos[1], paint);
			} else if (target instanceof PlantSprite) {
				GameBitmaps.drawBitmap(canvas, GameBitmaps.towerIcons[gameView.getMainBubble().getLeader().getKind()], typeIconPos[0], typeIconPos[1], paint);
			}
			
			GameBitmaps.drawBitmap(canvas, GameBitmaps.enemyHpBox, typeLabelPos[0], typeLabelPos[1], paint);
			canvas.save();
			canvas.clipRect(
				levelBarPos[0], levelBarPos[1],
				levelBarPos[0] + GameBitmaps.enemyLifeValue.getWidth() * ((float)target.getStats().getHPValue() / target.getStats().getMaxHPValue()),
				levelBarPos[1] + GameBitmaps.enemyLifeValue.getHeight());
			GameBitmaps.drawBitmap(canvas, GameBitmaps.enemyLifeValue, levelBarPos[0], levelBarPos[1], paint);
			canvas.restore();
			final Paint levelTextPaint = new Paint();
			levelTextPaint.setAntiAlias(true);
			levelTextPaint.setTextSize(DisplayUtil.scaleDpToInt(24));
			levelTextPaint.setTextAlign(Paint.Align.LEFT);
			levelTextPaint.setColor(0xFFFFFFFF);
			// The target's name and level are drawn left-aligned at levelTextPos, for example
			// "Slime Lv 3".
			canvas.drawText(target.getStats().getName() + " Lv " + target.getStats().getLevel(), levelTextPos[0], levelTextPos[1], levelTextPaint);
			levelTextPaint.reset();
		}
		
		
		// The boss bar and icons are drawn only while a boss exists and its state is not 5.
		if (gameView.getBoss() != null && gameView.getBoss().getState() != 5) {
			//Draw boss health bar
			GameBitmaps.drawBitmap(canvas, GameBitmaps.bossHpBarBg, actionBtnPos[0], actionBtnPos[1], paint);
			canvas.save();
			// The filter is set on the shared paint, so the reset after the bar is needed; without
			// it, the tint would carry into every later bitmap drawn with paint.
			if (gameView.getBoss().isHidden()) {
				flashOn = !flashOn;
				if (flashOn) {
					paint.setColorFilter(new ColorMatrixColorFilter(brightenMatrix));
				}	
			}
			canvas.clipRect(
					actionFillPos[0],
					actionFillPos[1],
					actionFillPos[0] + GameBitmaps.bossHpBarFg.getWidth() * ((float) gameView.getBoss().getStats().getHPValue() / gameView.getBoss().getStats().getMaxHPValue()),
					actionFillPos[1] + GameBitmaps.bossHpBarFg.getHeight());
			GameBitmaps.drawBitmap(canvas, GameBitmaps.bossHpBarFg, actionFillPos[0], actionFillPos[1], paint);
			paint.setColorFilter(null);
			canvas.restore();
			// The boss icon group is drawn after the bar, background first, then foreground and
			// icon.
			GameBitmaps.drawBitmap(canvas, GameBitmaps.bossIconBg, rootPos[0], rootPos[1], paint);
			GameBitmaps.drawBitmap(canvas, GameBitmaps.bossIconFg, slotAPos[0], slotAPos[1], paint);
			GameBitmaps.drawBitmap(canvas, GameBitmaps.bossIcon, slotBPos[0], slotBPos[1], paint);
		}
		
		//Draw store item icon
		canvas.save();
		// Scaling by 0.7 about the point (x + half the width, y + full height) pulls the picture
		// toward that point, so where it lands depends on the bitmap's size.
		float x = DisplayUtil.scaleDp(130);
		float y = -DisplayUtil.scaleDp(70);
		canvas.scale(0.7f, 0.7f, (x + GameBitmaps.storeProduct1Image.getWidth() / 2), y + GameBitmaps.storeProduct1Image.getHeight());
		GameBitmaps.drawBitmap(canvas, GameBitmaps.storeProduct1Image, DisplayUtil.scaleDp(100), -DisplayUtil.scaleDp(45), paint);
		canvas.restore();
		
		//Draw gold
		int coin = gameView.activity.getProfile().getMoneyValue() + gameView.getMoneyPending();
		for (int i = 0; i < (coin + "").length(); i++) {
			// Subtracting 0x30, the code of '0', turns each decimal character into an index from 0
			// to 9; for coin 305 the digits are 3, 0 and 5.
			int digit = (coin + "").charAt(i) - 0x30;
			// The x step is i times 0.4 of the digit's width. Each digit also shrinks by 0.4 about
			// its own bottom center, which moves its left edge in by 0.3 of its width. With
			// equal-width digit images the scaled digits therefore sit edge to edge.
			float digitX = DisplayUtil.scaleDp(185) + (GameBitmaps.comboImages[digit].getWidth() * 0.4f) * i;
			float digitY = DisplayUtil.scaleDp(-30);
			canvas.save();
			canvas.scale(0.4f, 0.4f, (digitX + GameBitmaps.comboImages[digit].getWidth() / 2), digitY + GameBitmaps.comboImages[digit].getHeight());
			GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[digit], digitX, digitY, paint);
			canvas.restore();
		}
	}

}
