/*
 * Draws the stage-end tally as bitmaps and animates each number counting up from the panel's
 * countA, countB and countC fields toward targets read from the panel's host. onDraw ends by
 * calling invalidate, so the view redraws every frame and each frame advances the counters one
 * step; the counters' progress lives on the StageEndView rather than here. Game mode 0 draws three
 * rows for pending score, kill count and received value; mode 1 draws a title, the panel's card
 * frames at half size, and the kill and received rows.
 */
package com.dranorex.hero;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.data.EquipmentData;

final class CounterView extends View {
	final StageEndView panel;

	public CounterView(StageEndView stageEnd) {
		super(stageEnd.host.activity);
		panel = stageEnd;
		invalidate();
	}

	/**
	 * Mode 1 layout; its title sits 20dp lower than in mode 0, and startYLine carries that offset
	 * into the rows drawn after the cards.
	 */
	private void drawPanel(Canvas canvas) {
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 7));
		canvas.scale(0.65F, 0.65F);
		float titleWidth = 0;
		titleWidth = GameBitmaps.passTitles[0].getWidth();
		float titleHeight = GameBitmaps.passTitles[0].getHeight();
		float textWidth = GameBitmaps.passTextLine.getWidth();
		float textHeight = GameBitmaps.passTextLine.getHeight();
		float startY = (float) DisplayUtil.scaleDpToInt(20.0F) + 0;
		canvas.drawBitmap(GameBitmaps.passTitles[0], 0, startY, null);
		float startYLine = startY + titleHeight;
		canvas.drawBitmap(GameBitmaps.passTextLine, 0, startYLine, null);

		// The 0.65 scale is undone here so each card can be drawn under its own 0.5 scale instead.
		canvas.restore();
		for (int i = 0; i < panel.cards.size(); i++) {
			canvas.save();
			float skipX = DisplayUtil.scaleDpToInt(165.0F) + 0;
			float cardWidth = DisplayUtil.scaleDp(12.0F);
			EquipmentData cardData = (EquipmentData) panel.cards.get(i);
			// The frame bitmap is chosen by the card's sort, then its id.
			Bitmap cardFrame = GameBitmaps.equipmentFrames[cardData.getSort()][cardData
					.getId()];
			// x is computed in unscaled units and then halved by the 0.5 scale, so each card steps
			// right by half its frame width plus 12dp, both before halving.
			float x = skipX + (cardFrame.getWidth() * 0.5F + cardWidth) * i;
			canvas.scale(0.5F, 0.5F);
			GameBitmaps.drawBitmap(canvas, cardFrame, x, 0, null);

			canvas.restore();
		}

		canvas.save();
		canvas.scale(0.65F, 0.65F);

		float startYC = 0;
		// The kill row starts 30 scaled units below the line under the title.
		startYC += startYLine + textHeight + StageLayout.scaleDpToInt(30);
		canvas.drawBitmap(GameBitmaps.passTitles[3], 0, startYC, null);
		startYC += titleHeight;
		canvas.drawBitmap(GameBitmaps.passTextLine, 0, startYC, null);

		float startXC = 0;
		startXC += GameBitmaps.passTitles[3].getWidth();
		// Stepping back up by titleHeight puts the prefix and digits level with the title rather
		// than with the line beneath it.
		startYC -= titleHeight;
		startXC += DisplayUtil.scaleDpToInt(10.0F);
		GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[10], startXC,
				startYC, null);

		// The kill count rises by one per frame, so reaching 37 from 0 takes 37 frames.
		if (panel.countB < panel.host.getKillCount()) {
			panel.countB++;
		}
		// Each decimal character of the count minus '0' indexes comboImages; digit i is drawn (i +
		// 1) widths to the right of startXC, leaving the first slot for comboImages[10] drawn just
		// before.
		for (int i = 0; i < new StringBuilder(String.valueOf(panel.countB))
				.toString().length(); i++) {
			int dight = new StringBuilder(String.valueOf(panel.countB))
					.toString().charAt(i) - '0';
			GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[dight],
					startXC
							+ (GameBitmaps.comboImages[dight].getWidth() * (i + 1)),
					startYC, null);
		}

		startYC += titleHeight + textHeight;

		startYC += StageLayout.scaleDpToInt(30.0F);
		canvas.drawBitmap(GameBitmaps.passTitles[4], 0, startYC, null);

		startYC += titleHeight;
		canvas.drawBitmap(GameBitmaps.passTextLine, 0, startYC, null);

		startXC = 0;
		startXC += GameBitmaps.passTitles[4].getWidth();
		startYC -= titleHeight;
		startXC += DisplayUtil.scaleDpToInt(10.0F);
		GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[10], startXC,
				startYC, null);

		// In this mode the received value also steps by one per frame, unlike the stepped
		// increments in mode 0.
		if (panel.countC < panel.host.getReceivedValue()) {
			panel.countC++;
		}

		for (int i = 0; i < new StringBuilder(String.valueOf(panel.countC))
				.toString().length(); i++) {
			int dight = new StringBuilder(String.valueOf(panel.countC))
					.toString().charAt(i) - '0';
			GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[dight],
					startXC + GameBitmaps.comboImages[dight].getWidth() * (i + 1),
					startYC, null);
		}

		canvas.restore();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (panel.host.activity.getGameMode() == 0) {
			canvas.save();
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 7));
			canvas.scale(0.65F, 0.65F);
			float titleWidth = 0;
			titleWidth = GameBitmaps.passTitles[1].getWidth();
			float titleHeight = GameBitmaps.passTitles[1].getHeight();
			float textWidth = GameBitmaps.passTextLine.getWidth();
			float textHeight = GameBitmaps.passTextLine.getHeight();
			float startY = 0;
			canvas.drawBitmap(GameBitmaps.passTitles[1], 0, startY, null);
			startY += titleHeight;
			canvas.drawBitmap(GameBitmaps.passTextLine, 0, startY, null);

			float startXA = 0;
			startXA += GameBitmaps.passTitles[1].getWidth();
			startY -= titleHeight;
			startXA += DisplayUtil.scaleDpToInt(10.0F);
			GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[10], startXA,
					startY, null);

			// count up towards the target, in larger steps while still far away
			if (panel.countA < panel.host.getScorePending()) {
				// Worked example with target 2500 from 0: +100 until 1500 (15 frames), +10 until
				// 2400 (90 frames), then +1 for 100 frames; a step is only taken when the gap
				// exceeds it, so the count never passes the target.
				if (panel.host.getScorePending() - panel.countA > 1000) {
					panel.countA += 100;
				} else if (panel.host.getScorePending() - panel.countA > 100) {
					panel.countA += 10;
				} else {
					panel.countA++;
				}
			}

			for (int i = 0; i < new StringBuilder(String.valueOf(panel.countA))
					.toString().length(); i++) {
				int dight = new StringBuilder(String.valueOf(panel.countA))
						.toString().charAt(i) - '0';
				GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[dight],
						startXA
								+ (GameBitmaps.comboImages[dight].getWidth() * (i + 1)),
						startY, null);
			}

			// The next row begins below the title and line plus a 30 unit gap.
			startY += titleHeight + textHeight;

			startY += StageLayout.scaleDpToInt(30.0F);
			canvas.drawBitmap(GameBitmaps.passTitles[3], 0, startY, null);

			startY += titleHeight;
			canvas.drawBitmap(GameBitmaps.passTextLine, 0, startY, null);

			float startXB = 0;
			startXB += GameBitmaps.passTitles[3].getWidth();
			startY -= titleHeight;
			startXB += DisplayUtil.scaleDpToInt(10.0F);
			GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[10], startXB,
					startY, null);

			if (panel.countB < panel.host.getKillCount()) {
				panel.countB++;
			}

			for (int i = 0; i < new StringBuilder(String.valueOf(panel.countB))
					.toString().length(); i++) {
				int digit = new StringBuilder(String.valueOf(panel.countB))
						.toString().charAt(i) - '0';
				GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[digit],
						startXB + GameBitmaps.comboImages[digit].getWidth() * (i + 1),
						startY, null);
			}

			startY += titleHeight + textHeight;

			startY += StageLayout.scaleDpToInt(30.0F);
			canvas.drawBitmap(GameBitmaps.passTitles[4], 0, startY, null);

			startY += titleHeight;
			canvas.drawBitmap(GameBitmaps.passTextLine, 0, startY, null);

			float startXC = 0;
			startXC += GameBitmaps.passTitles[4].getWidth();
			startY -= titleHeight;
			startXC += DisplayUtil.scaleDpToInt(10.0F);
			GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[10], startXC,
					startY, null);

			// The received value uses the same three step sizes as the score.
			if (panel.countC < panel.host.getReceivedValue()) {
				if (panel.host.getReceivedValue() - panel.countC > 1000) {
					panel.countC += 100;
				} else if (panel.host.getReceivedValue() - panel.countC > 100) {
					panel.countC += 10;
				} else {
					panel.countC++;
				}
			}

			for (int i = 0; i < new StringBuilder(String.valueOf(panel.countC))
					.toString().length(); i++) {
				int digit = new StringBuilder(String.valueOf(panel.countC))
						.toString().charAt(i) - '0';
				GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[digit],
						startXC + GameBitmaps.comboImages[digit].getWidth() * (i + 1),
						startY, null);
			}

			canvas.restore();
		} else if (panel.host.activity.getGameMode() == 1) {
			drawPanel(canvas);
		}
		// Requests another frame in every mode so the counters keep advancing; once they reach
		// their targets, the same numbers are redrawn each frame.
		invalidate();
	}
}
