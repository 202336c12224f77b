/*
 * Consumable potion button for HP or MP that shows its icon enlarged and its remaining count.
 * selectItem loads the goods entry for the type and falls back from the small potion to the large
 * one when the small one has run out. onTouch2 applies the potion to every bubble on release
 * inside the button and rechecks the skill buttons after MP changes. It then lowers the stored
 * count and reloads the item. startCountdown then locks the button for one second, and
 * ItemTimerTask unlocks it again.
 */
package com.dranorex.control;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;

import com.dranorex.effect2.ChaserSprite;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.ItemData;
import com.dranorex.hero.StoryGameView;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ItemButton extends Sprite {

  private int type = 0; // 0 hp, 1 mp, 2 hp2, 3 mp2
  private boolean counting = false;
  int remainingMs = 0;
  private int totalMs = 0;
  private ItemData currentItem = null;
  Handler handler = new Handler();
  Runnable timerRunnable = new ItemTimerTask(this);
  StoryGameView game = null;

  public ItemButton(StoryGameView game,
               int type) {
    TSZDActivity activity = game.activity;
    this.game = game;
    this.type = type;
    selectItem(type);
  }

  /**
   * The fallback runs in one direction only: 0 becomes 2 and 1 becomes 3 when the count is zero,
   * but an empty 2 or 3 stays put and just disables the button.
   */
  public final void selectItem(int type) {
    this.type = type;
    currentItem = (ItemData) AttrDatabase.loadGoodsList(3)
        .get(this.type);
    if (this.type == 0 && currentItem.getCount() == 0) {
      this.type = 2;
      currentItem = (ItemData) AttrDatabase.loadGoodsList(3)
          .get(this.type);
      System.out.println("+++++++++++++++++++");
    }
    else if (this.type == 1 && currentItem.getCount() == 0) {
      this.type = 3;
      currentItem = (ItemData) AttrDatabase.loadGoodsList(3)
          .get(this.type);
    }
    setBitmapWithStyle(GameBitmaps.storeProduct3Images[this.type],
                       ImageStyle.COLOR_STYLE);
    if (currentItem.getCount() <= 0) {
      this.setEnabled(false);
    }
    else {
      this.setEnabled(true);
    }
  }

  @Override
  public final void draw(Canvas canvas,
                         float offsetX,
                         float offsetY,
                         Paint paint) {
    canvas.save();
    // Small potions are drawn at 1.6× and large ones at 1.3×, scaled about the bitmap's centre.
    float ratio = type < 2 ? 1.6F : 1.3F;
    canvas.scale(ratio,
                 ratio,
                 this.getPosX() + this.getBitmap().getWidth() / 2 + offsetX,
                 this.getPosY() + this.getBitmap().getHeight() / 2 + offsetY);
    super.draw(canvas,
               offsetX,
               offsetY,
               paint);
    canvas.restore();
    PlainPaint p = new PlainPaint();
    p.setAntiAlias(true);
    p.setColor(Color.WHITE);
    p.setTextSize(StageLayout.scaleDp(32));
    p.setTextAlign(Paint.Align.CENTER);
    p.setStyle(Paint.Style.STROKE);
    // The count label uses half the icon's enlargement: 1.6 gives 1.3 and 1.3 gives 1.15.
    float ratio2 = 1 + (ratio - 1) / 2;
    canvas.drawText("x" + currentItem.getCount(),
                    this.getPosX() + this.getBitmap().getWidth() * ratio2 / 2 + offsetX + StageLayout.scaleDp(18),
                    this.getPosY() + this.getBitmap().getHeight() * ratio2 + offsetY - StageLayout.scaleDp(18),
                    p);
  }

  public final boolean onTouch2(MotionEvent event,
                                float x1,
                                float y1) {
    boolean result = false;
    // Nothing is handled while the button is disabled, including during the one-second lockout, or
    // when the count is zero.
    if (this.isEnabled() && currentItem.getCount() > 0) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (getBounds().contains(x1,
                                 y1)) {
          super.onTouch(event,
                        x1,
                        y1);
          // true is returned only when a press starts inside the button. Every other path returns
          // false.
          return true;
        }
      }
      else if (event.getAction() == MotionEvent.ACTION_UP) {
        if (this.isPressed()) {
          if (getBounds().contains(x1,
                                   y1)) {
            //*成就*//
            AttrDatabase.advanceAchievement(7);

            // Types 0 and 2 restore HP for every bubble. Type 0 adds 30% of max HP and type 2 adds
            // 100%, capped at max. For example, hp 50 and max 200 with type 0 gives 0.3 × 200 + 50
            // = 110.
            if (type == 0 || type == 2) {
              CopyOnWriteArrayList<ChaserSprite> list = game.getBubbles();
              for (ChaserSprite bubble2 : list) {
                float hp = bubble2.getStats().getHPValue();
                float maxHp = bubble2.getStats().getMaxHPValue();
                int newHp = (int) ((type == 0 ? 0.3f : 1) * maxHp + hp);
                if (newHp > bubble2.getStats().getMaxHPValue()) {
                  newHp = bubble2.getStats().getMaxHPValue();
                }
                bubble2.getStats().setHPValue(newHp);
              }
            }
            else if (type == 1 || type == 3) {
              CopyOnWriteArrayList<ChaserSprite> list = game.getBubbles();
              for (ChaserSprite bubble2 : list) {
                float mp = bubble2.getStats().getMPValue();
                float maxMp = bubble2.getStats().getMaxMPValue();
                int newMp = (int) ((type == 1 ? 0.3f : 1) * maxMp + mp);
                if (newMp > bubble2.getStats().getMaxMPValue()) {
                  newMp = bubble2.getStats().getMaxMPValue();
                }
                bubble2.getStats().setMPValue(newMp);
              }
              // MP has just risen, so each skill button that is not cooling down is enabled or
              // disabled again by comparing the main bubble's MP with that skill's cost.
              for (int i = 0;
                   i < game.getItemButtons().length;
                   i++) {
                if (game.getItemButtons()[i] != null) {
                  if (!game.getItemButtons()[i].isActive()) {
                    if (game.getMainBubble().getStats2().getMPValue() >= StoryGameView.getSkillMpCost(i)) {
                      game.getItemButtons()[i].
                          setEnabled(true);
                    }
                    else {
                      game.getItemButtons()[i].setEnabled(false);
                    }
                  }
                }
              }
            }

            // The stored count is lowered first, and selectItem then reloads the item. If that was
            // the last small potion, the button switches to the large one.
            AttrDatabase.updateGoodsAttr("count",
                                         currentItem.getCount() - 1,
                                         3,
                                         type);
            selectItem(type);
            if (currentItem.getCount() <= 0) {
              this.setEnabled(false);
            }
            else {
              // A one-second lockout follows each use, so a double tap cannot use two potions.
              this.startCountdown(true,
                                  1);
            }
          }
        }
      }
      // Events that did not start a press are still passed to the base sprite, which handles moves
      // and releases.
      super.onTouch(event,
                    x1,
                    y1);
    }
    return result;
  }

  /**
   * The second argument is in seconds. A zero value disables the button without posting the timer,
   * and only a call with counting false enables it again.
   */
  public final void startCountdown(boolean counting,
                                   int second) {
    this.counting = counting;
    if (counting) {
      remainingMs = second * 1000;
      totalMs = remainingMs;
      if (second > 0) {
        handler.post(timerRunnable);
      }
      this.setEnabled(false);
    }
    else {
      this.setEnabled(true);
    }
  }

  public final boolean isCounting() {
    return counting;
  }

}
