/*
 * An enemy sprite built from one enemy kind's frames and attributes, placed so the given point is
 * the bottom centre of its frame. It removes itself from the world's bubble list after a fixed
 * number of updates. Each draw paints a flattened grey shadow, then the frame itself through
 * FADE_MATRIX, mirrored when the facing flag is 0, and then its effects.
 */
package com.dranorex.effect2;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.PlainPaint;
import com.dranorex.data.AttrDatabase;
import com.dranorex.hero.StoryGameView;

public final class FlameSprite extends ChaserSprite {
   /**
    * Colour matrix that keeps red, green and blue and scales alpha by 0.6, so the body is drawn
    * translucent.
    */
   public static final float[] FADE_MATRIX = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.6F, 0.0F};
   /**
    * onUpdate calls left before removal, so the sprite lasts 60 updates.
    */
   private int lifeTicks = 60;

   public FlameSprite(StoryGameView game, int kind, float x, float y) {
      super(game, kind);
      this.setFrames(GameBitmaps.enemyFrames[kind]);
      this.setSequences(GameBitmaps.enemyIds[kind]);
      this.reset();
      // Moves the point from bottom-centre to top-left; x 300 with a 100-wide frame becomes 250.
      x -= this.getFrameWidth() / 2;
      y -= this.getFrameHeight();
      this.position.coordX = x;
      this.position.coordY = y;
      this.setScale(x);
      this.setSpeed(y);
      // Attributes depend on both the kind and the level returned by getLevel.
      this.setStats(AttrDatabase.loadEnemyAttr(kind, this.getLevel()));
   }

   @Override
   public final void updateBounds(Canvas canvas, float offsetX, float offsetY, Paint paint) {
      // The paint passed in is replaced, so only this sprite's opacity applies to the drawing.
      paint = new PlainPaint();
      paint.setAlpha(this.opacity);
      if(this.opacity < 255) {
         canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 4));
      }

      super.updateBounds(canvas, offsetX, offsetY, paint);
      canvas.save();
      // Maps the current step of the current sequence to an index into the frame bitmaps.
      int frame = ((int[])this.sequences.get(this.currentSequence))[this.currentFrame];
      canvas.save();
      float shadowY;
      if(this.isJumping()) {
         // While jumping, the shadow stays at floor level instead of following the body.
         shadowY = this.getFloorY();
      } else {
         shadowY = this.getSpeed();
      }

      shadowY -= 10.0F;
      // flattened, upside-down copy of the frame drawn below the sprite as its shadow
      if(this.getFlag() == 0) {
         // Scaling y by -0.3 about the frame's bottom edge flips the frame and squashes it to 30%
         // height below that edge.
         canvas.scale(-1.0F, -0.3F, this.getScale() + this.getFrameWidth() / 2 + offsetX, shadowY + offsetY + this.getFrameHeight());
      } else {
         canvas.scale(1.0F, -0.3F, this.getScale() + this.getFrameWidth() / 2 + offsetX, shadowY + offsetY + this.getFrameHeight());
      }

      paint.setColorFilter(new ColorMatrixColorFilter(GRAYSCALE_MATRIX));
      GameBitmaps.drawBitmap(canvas, this.getFrames()[frame], this.getScale() + offsetX, shadowY + offsetY, paint);
      paint.setColorFilter(null);
      canvas.restore();
      paint.setColorFilter(new ColorMatrixColorFilter(FADE_MATRIX));
      canvas.save();
      if(this.getFlag() == 0) {
         canvas.scale(-1.0F, 1.0F, this.getScale() + this.getFrameWidth() / 2 + offsetX, this.getSpeed() + this.getFrameHeight() / 2 + offsetY);
      }

      GameBitmaps.drawBitmap(canvas, this.getFrames()[frame], this.getScale() + offsetX, this.getSpeed() + offsetY, paint);
      canvas.restore();
      paint.setColorFilter(null);
      canvas.restore();
      this.drawEffects(canvas, offsetX, offsetY);
   }

   @Override
   public final void onUpdate() {
      --this.lifeTicks;
      if(this.lifeTicks <= 0) {
         // Removed from the world's bubble list once the count reaches 0.
         this.world.getBubbles().remove(this);
      }

   }
}
