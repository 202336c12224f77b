/*
 * Skill button that greys itself out and draws a shrinking dark pie over its icon while the skill
 * cools down. The constructor sets the icon from the index and enables the button only if the main
 * bubble's MP reaches the cost loaded for skill index + 6. startTimer(true, seconds) starts a
 * cooldown and disables the button. An outside updater calls tickCooldown repeatedly, and each
 * call takes 60 ms off the remaining time. When the time runs out, startTimer(false, 0) checks the
 * MP cost again to re-enable the button.
 */
package com.dranorex.control;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.data.AttrDatabase;
import com.dranorex.hero.StoryGameView;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

/**
 * Skill button with a cooldown drawn as a dark pie over the icon; enabled only when MP reaches
 * the skill's MP cost.
 */
public final class CooldownButton extends Sprite {

  private int limit = 0;
  private StoryGameView game = null;
  private int index = 0;
  private boolean active = false;
  private int elapsed = 0;
  private int total = 0;
  private boolean unused = false;

  /**
   * The index selects both the icon and the MP cost, so it must be a valid index into
   * GameBitmaps.skillIcons.
   */
  public CooldownButton(StoryGameView game,
               int index) {
    TSZDActivity activity = game.activity;
    this.game = game;
    this.index = index;
    setBitmapWithStyle(GameBitmaps.skillIcons[this.index],
                       ImageStyle.SCALE_STYLE);
    switch (this.index) {
    case 0:
      limit = 20;
      break;
    case 1:
      limit = 25;
      break;
    case 2:
      limit = 50;
      break;
    }
    
    if(game.getMainBubble().getStats2().getMPValue()>=AttrDatabase.loadSkillAttr(this.index+6).getUseMpValue())
      setEnabled(true);
    else
      setEnabled(false);
  }
  
  /**
   * Time only passes while the game view is in mode 2, so a cooldown freezes in any other mode.
   * The 60 ms step matches the 60 ms interval ItemUpdater uses to call this, so elapsed roughly
   * follows real milliseconds.
   */
  public final void tickCooldown() {
    if(active) {
      if(game.getViewMode()==2) {
        elapsed -= 60;
        if(elapsed<=0) {
          startTimer(false, 0);
        }
      } 
    }
  }
  
  @Override
  public final void draw(Canvas canvas, float offsetX, float offsetY, Paint paint) {
    super.draw(canvas, offsetX, offsetY, paint);
    if(active) {
      canvas.save();
      // The clip is the button bounds inset by 3 dp on each side, so the pie never covers the
      // icon's border.
      canvas.clipRect(new RectF(this.getBounds().left+StageLayout.scaleDp((float)3), this.getBounds().top+StageLayout.scaleDp((float)3), this.getBounds().left+this.getBounds().width()-StageLayout.scaleDp((float)3), this.getBounds().top+this.getBounds().height()-StageLayout.scaleDp((float)3)));
      float width = this.getBounds().width();
      float height = this.getBounds().height();
      // The rectangle is three times the button's size and centred on it, so the pie's radius
      // reaches past every corner and the clip cuts it back to the inset square.
      RectF rect = new RectF(this.getBounds().left-width, this.getBounds().top-height, this.getBounds().left+width*2, this.getBounds().top+height*2);
      // pie-shaped clip from 12 o'clock to the angle of the remaining time
      RectF arcRect = new RectF(rect);
      // For example, 1500 ms left of 3000 gives 360 × 0.5 − 90 = 90°, so the pie runs clockwise
      // from 12 o'clock to 6 o'clock and covers the right half. total is the divisor here, so an
      // active timer needs second > 0.
      float endAngle = 360.0F * elapsed / total - 90.0F;
      float centerX = arcRect.left + arcRect.width() / 2.0F;
      float centerY = arcRect.top + arcRect.height() / 2.0F;
      float radius = arcRect.width() / 2.0F;
      Path path = new Path();
      path.moveTo(centerX, centerY);
      path.lineTo((float) (centerX + radius * Math.cos(-Math.PI / 2)),
                  (float) (centerY + radius * Math.sin(-Math.PI / 2)));
      path.lineTo((float) (centerX + radius * Math.cos(endAngle * Math.PI / 180.0)),
                  (float) (centerY + radius * Math.sin(endAngle * Math.PI / 180.0)));
      path.close();
      arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
      path.addArc(arcRect, -90.0F, endAngle + 90.0F);
      canvas.clipPath(path);
      Paint paint2 = new Paint();
      paint2.setColor(Color.BLACK);
      paint2.setAlpha(50);
      // The black fill is drawn twice, at alpha 50 and then 150, so the two layers stack into one
      // darker shade.
      canvas.drawRoundRect(new RectF(rect), rect.left+rect.width()/2, rect.top+rect.height()/2, paint2);
      paint2.setAlpha(150);
      canvas.drawRoundRect(new RectF(rect), rect.left+rect.width()/2, rect.top+rect.height()/2, paint2);
      canvas.restore();
    }
  }
  
  /**
   * The second argument is in seconds and is stored as milliseconds in both elapsed and total,
   * which draw uses as the full-circle reference.
   */
  public final void startTimer(boolean active, int second) {
    this.active = active;
    elapsed = second*1000;
    total = elapsed;
    if(!active) { 
      // Re-enabling uses StoryGameView.getSkillMpCost(index), while the constructor uses the
      // attribute database entry index + 6.
      if(game.getMainBubble().getStats2().getMPValue()>=StoryGameView.getSkillMpCost(index)) {
        setEnabled(true);
      } else {
        setEnabled(false);
      }
    } else {
      setEnabled(false);
    }
  }

  public final boolean isActive() {
    return active;
  }

}
