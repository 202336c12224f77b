/*
 * Combo counter shown at the top right. Each addCount raises the count and feeds the best-combo
 * value in the game. Each update call in view mode 2 uses up one unit of a 100-unit timer, and the
 * count resets when the timer runs out. draw shows the count as digit bitmaps above a bar that
 * shrinks with the timer.
 */
package com.dranorex.control;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.hero.StoryGameView;

public final class ScoreDisplay {

  private float timer = 0;
  private float maxTimer = 100;
  private int count = 0;
  private StoryGameView game = null;
  
  public ScoreDisplay(StoryGameView game) {
    this.game = game;
  }
  
  public final void update() {
    if(game.getViewMode() == 2) {
      // The timer is counted in update calls, not milliseconds. It only runs down in view mode 2.
      timer--;
      if(timer<=0) {
        timer = 0;
        count = 0;
      }
    }
  }
  
  public final void draw(Canvas canvas, Paint paint) {
    if(timer>0) {
      float x = DisplayUtil.screenWidth-DisplayUtil.scaleDpToInt((float)10);
      float y = DisplayUtil.scaleDpToInt(70);
      float width = GameBitmaps.comboImages[10].getWidth();
      // The label bitmap, comboImages[10], is placed one digit width to the left of the digits.
      // For count 12 it sits at x − 3 × width.
      GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[10], x-width*(String.valueOf(count).length()+1), y, paint);
      for(int i=0;i<String.valueOf(count).length();i++) {
        // Subtracting 48 ('0') turns each decimal character into a digit index from 0 to 9 in
        // comboImages.
        int k = String.valueOf(count).charAt(i)-48;
        GameBitmaps.drawBitmap(canvas, GameBitmaps.comboImages[k], x-GameBitmaps.comboImages[k].getWidth()*String.valueOf(count).length()+GameBitmaps.comboImages[k].getWidth()*i, y, paint);
      }
      float subx = DisplayUtil.screenWidth-GameBitmaps.comboBarImages[0].getWidth();
      float suby = y+GameBitmaps.comboImages[0].getHeight();
      GameBitmaps.drawBitmap(canvas, GameBitmaps.comboBarImages[0], subx, suby, paint);
      canvas.save();
      // The full bar is clipped to the timer's share of its width. For example, timer 50 of 100
      // shows the left half over the empty bar.
      canvas.clipRect(subx, suby, subx+GameBitmaps.comboBarImages[0].getWidth()*(timer/maxTimer), suby+GameBitmaps.comboBarImages[0].getHeight());
      GameBitmaps.drawBitmap(canvas, GameBitmaps.comboBarImages[1], subx, suby, paint);
      canvas.restore();
    }
  }
  
  public final void addCount() {
    count++;
    if(count>game.getReceivedValue()) {
      game.setReceivedValue(count);
    }
    // A combo starting from nothing sets the timer to 100. Later hits add 5 while the timer is
    // below 100, so it can end slightly above, for example 98 + 5 = 103.
    if(timer<=0) {
      timer = maxTimer;
    }
    if(timer<maxTimer) {
      timer+=5;
    }
  }
  
}
