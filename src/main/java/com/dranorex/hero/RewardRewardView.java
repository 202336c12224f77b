/*
 * Draws the reward panel inside the rebirth dialog from GameBitmaps images. It shows three
 * underlined title rows, and the money and diamond rows write their amounts as a row of digit
 * images after a leading image. Everything is drawn at 65% scale. The view invalidates itself
 * after each draw, so it is redrawn continuously.
 */
package com.dranorex.hero;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;

final class RewardRewardView extends View {
	final RebirthDialog owner;
	
	public RewardRewardView(RebirthDialog owner) {
		super(owner.gameView.activity);
		this.owner = owner;
		this.invalidate();
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// save and restore bracket the filter and scale so they do not carry over to later drawing
		// on this canvas.
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
		canvas.scale(0.65F, 0.65F);
		GameBitmaps.passTitles[0].getWidth();
		float titleHeight = (float)GameBitmaps.passTitles[0].getHeight();
		GameBitmaps.passTextLine.getWidth();
		float textlineHeight = (float)GameBitmaps.passTextLine.getHeight();
		float passX = 0.0F;
		float passY = 0.0F;
		canvas.drawBitmap(GameBitmaps.passTitles[0], passX, passY, null);
		canvas.drawBitmap(GameBitmaps.passTextLine, passX, passY + titleHeight, null);
		// Each row moves down by the title height, the underline height and 30 scaled dp; every
		// row uses the first title's height.
		passY += titleHeight + textlineHeight;
		passY += StageLayout.scaleDp(30.0F);
	    canvas.drawBitmap(GameBitmaps.passTitles[1], passX, passY, null);
	    canvas.drawBitmap(GameBitmaps.passTextLine, passX, passY + titleHeight, null);
	    passX += GameBitmaps.passTitles[1].getWidth();
	    passX += DisplayUtil.scaleDpToInt(10.0F);
	    GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[10], passX, passY, null);
	    // money reward, one digit image per character
	    int factor = (new StringBuilder(String.valueOf(this.owner.moneyReward))).toString().length();
	    for (int index = 0; index < factor; index++) {
	      // Subtracting '0' from each character gives the digit, which indexes comboImages; for
	      // 1200, digits 1, 2, 0, 0 are drawn at passX + w, + 2w, + 3w and + 4w, where w is that
	      // digit image's own width.
	      int rate = (new StringBuilder(String.valueOf(this.owner.moneyReward))).toString().charAt(index) - '0';
	      GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[rate], passX + GameBitmaps.comboImages[rate].getWidth() * (1 + index), passY, null);
	    }
	    passX = 0.0F;
	    passY = passY + titleHeight + textlineHeight + StageLayout.scaleDp(30.0F);
	    canvas.drawBitmap(GameBitmaps.passTitles[2], passX, passY, null);
	    canvas.drawBitmap(GameBitmaps.passTextLine, passX, passY + titleHeight, null);
	    passX += GameBitmaps.passTitles[2].getWidth();
	    passX += DisplayUtil.scaleDpToInt(10.0F);
	    GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[10], passX, passY, null);
	    // diamond reward, one digit image per character
	    factor = (new StringBuilder(String.valueOf(owner.diamondReward))).toString().length();
	    for (int index = 0; index < factor; index++) {
	      int rate = (new StringBuilder(String.valueOf(this.owner.diamondReward))).toString().charAt(index) - '0';
	      GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[rate], passX + GameBitmaps.comboImages[rate].getWidth() * (1 + index), passY, null);
	    }
	    canvas.restore();
	    // Requests another frame after every draw, so onDraw keeps running while the view is
	    // shown.
	    this.invalidate();
	}
}
