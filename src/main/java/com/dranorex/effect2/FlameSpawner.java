/*
 * A timed spawn effect that appears beside the game's main bubble, fades in, releases three
 * FlameSprite enemies into the game's bubble list, then fades out and removes itself from the
 * game's task list. The constructor fixes its position once from the main bubble's facing flag and
 * collision rect. Each onDraw call advances a two-phase opacity cycle, and drawFlame paints the
 * current frame at that opacity. Position is held in the inherited scale and speed values, which
 * act as x and y here.
 */
package com.dranorex.effect2;

import android.graphics.Canvas;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PlainPaint;
import com.dranorex.control.animation.SpriteAnimation;
import com.dranorex.hero.StoryGameView;

import java.util.Random;

public final class FlameSpawner extends SpriteAnimation {
   private StoryGameView game;
   private int spawnInterval = 50;
   private int opacity = 0;
   private int phase = 0;
   /**
    * Spawn points measured from the spawner's top-left, one FlameSprite per row; each value passes
    * through StageLayout.floatToInt before it is added to the position.
    */
   private float[][] offsets = new float[][]{{150.0F, 36.0F}, {44.0F, 119.0F}, {240.0F, 119.0F}};

   public FlameSpawner(StoryGameView game) {
      this.game = game;
      this.setFrame(GameBitmaps.soldierMagic);
      float left = game.getMainBubble().getScale();
      float centerX = game.getMainBubble().getFrameWidth() / 2 + left;
      // placed on the side the main bubble faces, kept inside the stage
      float x = (game.getMainBubble().getFlag() == 1 ? StageLayout.toFloat(100.0F) : -this.getFrames()[0].getWidth() - StageLayout.toFloat(100.0F)) + centerX;
      // Clamps x to the range 0 to contentWidth minus frame width; with contentWidth 800 and a
      // 100-wide frame, an x of 760 becomes 700 and -20 becomes 0.
      float clampedX = x < 0.0F ? 0.0F : (x > game.getContentWidth() - this.getFrameWidth() ? game.getContentWidth() - this.getFrameWidth() : x);
      // Centres the effect vertically on the main bubble's collision rect.
      float y = game.getMainBubble().getCollisionRect().centerY() - this.getFrameHeight() / 2;
      this.setScale(clampedX);
      this.setSpeed(y);
   }

   public final void drawFlame(Canvas canvas, float offsetX, float offsetY) {
      PlainPaint paint = new PlainPaint();
      paint.setAlpha(this.opacity);
      GameBitmaps.drawBitmap(canvas, this.getFrames()[this.currentFrame], this.getScale() + offsetX, this.getSpeed() + offsetY, paint);
   }

   @Override
   public final void onDraw() {
      super.onDraw();
      switch(this.phase) {
      case 0:
         // Rises by 15 per call. It reaches 255 on the 17th call but only goes past it on the 18th
         // (270), which clamps it, switches to phase 1 and spawns.
         this.opacity += 15;
         if(this.opacity > 255) {
            this.opacity = 255;
            this.phase = 1;

            // Runs once, at the phase switch. The enemy kind comes from the game mode or
            // sub-stage, and when no branch matches nothing is spawned.
            for(int i = 0; i < this.offsets.length; ++i) {
               if(this.game.activity.getGameMode() == 2) {
                  this.game.getBubbles().add(new FlameSprite(this.game, this.game.getStageSpawner().getStageConfig().getEnemyType(), this.getScale() + StageLayout.floatToInt(this.offsets[i][0]), this.getSpeed() + StageLayout.floatToInt(this.offsets[i][1])));
               } else if(this.game.activity.getSubStage() == 0) {
                  // Picks a random id from the stageData; nextInt throws if the stageData's id list is
                  // empty.
                  int index = (new Random()).nextInt(this.game.getStageData().getEnemyTypes().size());
                  this.game.getBubbles().add(new FlameSprite(this.game, ((Integer)this.game.getStageData().getEnemyTypes().get(index)).intValue(), this.getScale() + StageLayout.floatToInt(this.offsets[i][0]), this.getSpeed() + StageLayout.floatToInt(this.offsets[i][1])));
               } else if(this.game.activity.getSubStage() == 1) {
                  this.game.getBubbles().add(new FlameSprite(this.game, this.game.getTimedSpawnScript().getCurrentType(), this.getScale() + StageLayout.floatToInt(this.offsets[i][0]), this.getSpeed() + StageLayout.floatToInt(this.offsets[i][1])));
               } else if(this.game.activity.getSubStage() == 2) {
                  this.game.getBubbles().add(new FlameSprite(this.game, this.game.getTriggerScript().getCurrentType(), this.getScale() + StageLayout.floatToInt(this.offsets[i][0]), this.getSpeed() + StageLayout.floatToInt(this.offsets[i][1])));
               }
            }
         }
         break;
      case 1:
         // Falls by 15 per call from 255; after 16 drops opacity is 15, and the next call removes
         // the spawner instead of reaching 0.
         if(this.opacity - 15 <= 0) {
            this.game.getTasks().remove(this);
            break;
         }

         this.opacity -= 15;
         break;
      default:
         break;
      }

   }
}
