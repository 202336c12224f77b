/*
 * A follower soldier that fights next to a leader. It takes its frames and attributes from the
 * follower tables for its kind, gains experience and levels up, saves its level and experience
 * through AttrDatabase, and draws itself with a shadow, health and experience bars and a level
 * badge. updateAttackState picks state 2 or 3 from the attack sort and whether the leader is in
 * range. nextFrame calls performAction on set frames of sequence 1 and ends the swing on the last
 * frame. performAction then hits the actors inside a widened box on the side the soldier faces.
 */
package com.dranorex.effect2;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.PlainPaint;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.BaseStats;
import com.dranorex.data.ItemData;
import com.dranorex.data.PlayerExpStats;
import com.dranorex.arena.FrameSprite;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect.Seeker;
import com.dranorex.hero.StoryGameView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LevelSprite extends ChaserSprite {
   public LevelSprite(StoryGameView game, int kind, float x, float y) {
      super(game, kind);
      // Kind -1 skips all set-up and leaves frames, position and stats unset. Any other kind also
      // advances the achievement numbered kind + 14.
      if(kind != -1) {
         AttrDatabase.advanceAchievement(this.getKind() + 14);
         this.setFrames(GameBitmaps.followSoldierFrames[kind]);
         this.setSequences(GameBitmaps.followSoldierIds[kind]);
         this.reset();
         // Frame size comes from the first frame of the kind's set.
         this.setFrameSize(true, this.getFrames()[0].getWidth(), this.getFrames()[0].getHeight());
         // Converts the given bottom-centre point into the top-left used for drawing.
         x -= this.getFrameWidth() / 2;
         y -= this.getFrameHeight();
         this.position.coordX = x;
         this.position.coordY = y;
         this.setScale(x);
         this.setSpeed(y);
         this.setStats(AttrDatabase.loadFollowSoldierAttr(kind));
         this.opacity = 255;
      }
   }

   /**
    * Writes level, current experience and required experience to this kind's database entry;
    * addExp calls it on level-up, before the attributes are reloaded.
    */
   public final void reportStats() {
      AttrDatabase.updateFollowSoldierAttr("level", ((PlayerExpStats)this.getStats()).getLevel(), this.getKind());
      AttrDatabase.updateFollowSoldierAttr("nowExp", ((PlayerExpStats)this.getStats()).getNowExp(), this.getKind());
      AttrDatabase.updateFollowSoldierAttr("updateExp", ((PlayerExpStats)this.getStats()).getUpdateExp(), this.getKind());
   }

   @Override
   public final void nextFrame() {
      int frameCount = this.getFrameCount();
      if(frameCount > 1) {
         // Wraps back to frame 0 after the last frame; with one frame or none, the index stays as
         // it is.
         this.currentFrame = (this.currentFrame + 1) % frameCount;
      }

      // attack frames on which the hit is applied
      if(this.getCurrentSequence() == 1 && this.getState() == 2) {
         switch(this.getKind()) {
         case 0:
            if(this.getCurrentFrame() == 9) {
               this.performAction(0);
            }
            break;
         case 1:
            if(this.getCurrentFrame() == 3 || this.getCurrentFrame() == 6 || this.getCurrentFrame() == 11) {
               this.performAction(0);
            }
         }
      }

      // Reaching the last frame during a swing (state 2) ends it by switching to state 3.
      if(this.getCurrentFrame() == this.getFrameCount() - 1 && this.getState() == 2) {
         this.setState(3);
      }

   }

   @Override
   public final void updateBounds(Canvas canvas, float offsetX, float offsetY, Paint paint) {
      // alphaPaint carries the sprite's opacity for the base drawing and the labels. The paint
      // passed in is used for the shadow, the body and the level badge.
      PlainPaint alphaPaint = new PlainPaint();
      alphaPaint.setAlpha(this.opacity);
      super.updateBounds(canvas, offsetX, offsetY, alphaPaint);
      int frame = ((int[])this.sequences.get(this.currentSequence))[this.currentFrame];
      canvas.save();
      float shadowY;
      if(this.isJumping()) {
         shadowY = this.getFloorY();
      } else {
         shadowY = this.getSpeed();
      }

      shadowY -= 10.0F;
      // flattened, upside-down copy of the frame drawn below the sprite as its shadow
      if(this.getFlag() == 0) {
         canvas.scale(-1.0F, -0.3F, this.getScale() + this.getFrameWidth() / 2 + offsetX, shadowY + offsetY + this.getFrameHeight());
      } else {
         canvas.scale(1.0F, -0.3F, this.getScale() + this.getFrameWidth() / 2 + offsetX, shadowY + offsetY + this.getFrameHeight());
      }

      paint.setColorFilter(new ColorMatrixColorFilter(GRAYSCALE_MATRIX));
      // Adds the per-frame offset from getFramePositions to the draw position, both here and for
      // the body.
      GameBitmaps.drawBitmap(canvas, this.getFrames()[frame], this.getScale() + offsetX + this.getFramePositions()[frame].x, shadowY + offsetY + this.getFramePositions()[frame].y, paint);
      paint.setColorFilter(null);
      canvas.restore();
      canvas.save();
      if(this.getFlag() == 0) {
         canvas.scale(-1.0F, 1.0F, this.getScale() + this.getFrameWidth() / 2 + offsetX, this.getSpeed() + this.getFrameHeight() / 2 + offsetY);
      }

      float[] matrix;
      if(this.cooldownActive) {
         matrix = BRIGHTEN_MATRIX;
      } else {
         matrix = IDENTITY_MATRIX;
      }

      paint.setColorFilter(new ColorMatrixColorFilter(matrix));
      GameBitmaps.drawBitmap(canvas, this.getFrames()[frame], this.getScale() + offsetX + this.getFramePositions()[frame].x, this.getFramePositions()[frame].y + (this.getSpeed() + offsetY), paint);
      paint.setColorFilter(null);
      canvas.restore();
      int barWidth = StageLayout.floatToInt(120.0F);
      // Centres the bar over the frame, then shifts it right by 17. With a 200-wide frame at x 100
      // and barWidth 120, barLeft is 17 + 100 + 40 = 157.
      int barLeft = (int)(17.0F + this.getScale() + (this.getFrameWidth() - barWidth) / 2);
      Paint barPaint = new Paint();
      barPaint.setAntiAlias(true);
      // health bar
      canvas.save();
      barPaint.setColor(-3000924);
      barPaint.setStyle(Paint.Style.FILL);
      // Clipping to hp / maxHp of the bar width shows only that share of the rounded rect; hp 50
      // of 200 on a 120-wide bar shows the left 30.
      canvas.clipRect(new RectF(barLeft + offsetX, this.getSpeed() + offsetY - StageLayout.toFloat(10.0F), (float)((PlayerExpStats)this.getStats()).getHPValue() / ((PlayerExpStats)this.getStats()).getMaxHPValue() * barWidth + barLeft + offsetX, this.getSpeed() + offsetY - StageLayout.toFloat(2.0F)));
      barPaint.setAlpha(180);
      canvas.drawRoundRect(new RectF(barLeft + offsetX, this.getSpeed() + offsetY - StageLayout.toFloat(10.0F), barLeft + barWidth + offsetX, this.getSpeed() + offsetY - StageLayout.toFloat(2.0F)), StageLayout.toFloat(2.0F), StageLayout.toFloat(2.0F), barPaint);
      canvas.restore();
      // experience bar
      canvas.save();
      barPaint.setColor(-2703790);
      barPaint.setStyle(Paint.Style.FILL);
      // Uses the same clipping for experience, filled by nowExp / updateExp, in the strip just
      // below the health bar.
      canvas.clipRect(new RectF(barLeft + offsetX, this.getSpeed() + offsetY - StageLayout.toFloat(2.0F), (float)((PlayerExpStats)this.getStats()).getNowExp() / ((PlayerExpStats)this.getStats()).getUpdateExp() * barWidth + barLeft + offsetX, this.getSpeed() + StageLayout.toFloat(4.0F) + offsetY));
      barPaint.setAlpha(180);
      canvas.drawRoundRect(new RectF(barLeft + offsetX, this.getSpeed() + offsetY - StageLayout.toFloat(2.0F), barLeft + barWidth + offsetX, this.getSpeed() + StageLayout.toFloat(4.0F) + offsetY), StageLayout.toFloat(2.0F), StageLayout.toFloat(2.0F), barPaint);
      canvas.restore();
      barPaint.setColor(-1);
      barPaint.setStyle(Paint.Style.STROKE);
      barPaint.setAlpha(140);
      // White outline drawn around both bars as one box.
      canvas.drawRoundRect(new RectF(barLeft + offsetX, this.getSpeed() + offsetY - StageLayout.toFloat(10.0F), barWidth + barLeft + offsetX, this.getSpeed() + StageLayout.toFloat(4.0F) + offsetY), StageLayout.toFloat(2.0F), StageLayout.toFloat(2.0F), barPaint);
      barPaint.reset();
      GameBitmaps.drawBitmap(canvas, GameBitmaps.heroLevelBox, barLeft - 34 + offsetX, this.getSpeed() - 16.0F + offsetY, paint);
      barPaint = new Paint();
      barPaint.setAntiAlias(true);
      barPaint.setTextSize(DisplayUtil.scaleDp(20.0F));
      barPaint.setTextAlign(Paint.Align.LEFT);
      barPaint.setColor(-597425);
      // The later CENTER alignment replaces LEFT, so the level number is centred on its x position
      // inside the badge.
      barPaint.setTextAlign(Paint.Align.CENTER);
      StringBuilder levelText = new StringBuilder();
      levelText.append(((PlayerExpStats)this.getStats()).getLevel());
      canvas.drawText(levelText.toString(), barLeft - 34 + DisplayUtil.scaleDpToInt(22.0F) + offsetX, this.getSpeed() - 16.0F + DisplayUtil.scaleDpToInt(28.0F) + offsetY, barPaint);
      barPaint.reset();
      this.drawEffects(canvas, offsetX, offsetY);
      this.drawDebris(canvas, offsetX, offsetY);
      // Labels such as the level-up FrameSprite are drawn last, with the sprite's opacity.
      this.drawLabels(canvas, offsetX, offsetY, alphaPaint);
   }

   // keeps the current health, mana and experience when the stats are replaced
   @Override
   public final void setStats(BaseStats stats) {
      int nowExp = 0;
      int hp;
      int mp;
      if(super.getStats() != null) {
         hp = ((PlayerExpStats)super.getStats()).getHPValue();
         mp = ((PlayerExpStats)super.getStats()).getMPValue();
         nowExp = ((PlayerExpStats)super.getStats()).getNowExp();
      } else {
         mp = 0;
         hp = 0;
      }

      super.setStats(stats);
      // Values carry over only when the old health is non-zero. With no previous stats, or a
      // previous health of 0, the new stats keep their own health, mana and experience.
      if(hp != 0) {
         ((PlayerExpStats)super.getStats()).setHPValue(hp);
         ((PlayerExpStats)super.getStats()).setMPValue(mp);
         ((PlayerExpStats)super.getStats()).setNowExp(nowExp);
      }

   }

   @Override
   public final void performAction(int action) {
      // Does nothing without a valid target, or while the leader is in state 5.
      if(this.hasValidTarget() && this.getLeader().getState() != 5) {
         // Hit box is the collision rect widened by 50 on each side, at the same height.
         RectF range = new RectF(this.getCollisionRect().left - 50.0F, this.getCollisionRect().top, this.getCollisionRect().right + 50.0F, this.getCollisionRect().bottom);
         switch(action) {
         case 0:
            // A CopyOnWriteArrayList iterator walks a snapshot, so actors added or removed during
            // the loop don't affect it.
            for(ActorBase target : (CopyOnWriteArrayList<ActorBase>)this.world.getEffects()) {
               if(this.intersects(range, target.getCollisionRect())) {
                  double angle = this.angleBetween(this.getCollisionRect(), target.getCollisionRect());
                  // targets on the side the sprite is not facing are skipped
                  if(this.getFlag() == 0 ? angle > 315.0D || angle < 45.0D : angle < 225.0D && angle > 135.0D) {
                     continue;
                  }

                  // Each actor in range on the facing side takes the attack. Non-Seeker actors are
                  // also made to jump, with a direction set by the facing flag. Kind 0 always
                  // passes 80; kind 1 passes 80 only on frame 11 and 0 on frames 3 and 6.
                  target.attack(this, 1, 100.0F, 0);
                  if(!(target instanceof Seeker)) {
                     switch(this.getKind()) {
                     case 0:
                        target.jump(true, 80, 100, this.getFlag() == 0?0:1);
                        break;
                     case 1:
                        if(this.getCurrentFrame() == 11) {
                           target.jump(true, 80, 100, this.getFlag() == 0?0:1);
                        } else {
                           target.jump(true, 0, 100, this.getFlag() == 0?0:1);
                        }
                     }
                  }

                  // Runs after every actor that is hit, not once per action.
                  this.clampToBounds();
               }
            }
         }
      }

   }

   public final void addExp(int exp) {
      float multiplier = 1.0F;
      CopyOnWriteArrayList goods = AttrDatabase.loadGoodsList(2);
      if(((ItemData)goods.get(0)).getUseTime() > 0) {
         multiplier = 1.2F;
      }

      // Goods item 0 raises the multiplier to 1.2 and item 3 adds 0.8. 100 exp gives 100, 120, 180
      // or 200 depending on which items are in use, truncated to int; the goods list needs at
      // least four entries.
      int gained = (int)(exp * (((ItemData)goods.get(3)).getUseTime() > 0 ? multiplier + 0.8F : multiplier));
      int total = ((PlayerExpStats)this.getStats()).getNowExp() + gained;
      int updateExp = ((PlayerExpStats)this.getStats()).getUpdateExp();
      // At most one level is gained per call. The surplus over the old threshold becomes nowExp
      // even if it exceeds the new threshold.
      if(total >= updateExp) {
         ((PlayerExpStats)this.getStats()).setLevel(((PlayerExpStats)this.getStats()).getLevel() + 1);
         PlayerExpStats stats = (PlayerExpStats)this.getStats();
         // The new threshold is 2000 × level²; reaching level 3 sets it to 18000.
         int levelFactor = ((PlayerExpStats)this.getStats()).getLevel() * 2000;
         stats.setUpdateExp(((PlayerExpStats)this.getStats()).getLevel() * levelFactor);
         ((PlayerExpStats)this.getStats()).setNowExp(total - updateExp);
         // Progress is saved before the kind's attributes are reloaded. setStats then carries over
         // health, mana and nowExp unless health was 0, after which health and mana are refilled
         // to the new maxima and a FrameSprite label is added.
         this.reportStats();
         this.setStats(AttrDatabase.loadFollowSoldierAttr(this.getKind()));
         ((PlayerExpStats)this.getStats()).setHPValue(((PlayerExpStats)this.getStats()).getMaxHPValue());
         ((PlayerExpStats)this.getStats()).setMPValue(((PlayerExpStats)this.getStats()).getMaxMPValue());
         this.getLabels().add(new FrameSprite(this));
      } else {
         ((PlayerExpStats)this.getStats()).setNowExp(total);
      }
   }

   @Override
   protected final void updateAttackState() {
      if(this.hasValidTarget() && this.getLeader().getState() != 5) {
         // With attack sort 0, entering range of the leader's rect sets state 3 unless a swing
         // (state 2) is under way, and leaving range cancels a swing back to state 0. With attack
         // sort 1, every update forces state 2.
         if(((PlayerExpStats)this.getStats()).getAttackSort() == 0) {
            RectF range = new RectF(this.getCollisionRect().left - 50.0F, this.getCollisionRect().top, this.getCollisionRect().right + 50.0F, this.getCollisionRect().bottom);
            if(this.intersects(range, this.getLeader().getCollisionRect())) {
               if(this.getState() != 2) {
                  this.setState(3);
               }
            } else if(this.getState() == 2) {
               this.setState(0);
            }
         } else if(((PlayerExpStats)this.getStats()).getAttackSort() == 1) {
            this.setState(2);
         }
      }

   }
}
