/*
 * Runs as a periodic worker that feeds enemies into the story view and moves it to the next stage.
 * Each tick in view mode 2 does one of two things. While the countdown is positive and fewer than
 * ten effects are on screen, it spawns one enemy, with a boss first on boss stages. Once the
 * countdown is zero and the field is empty, it clears flame sprites, swaps enemy bitmaps, loads
 * the next stage's config and switches the view's mode. Callers read and set the countdown, kill
 * target, stage index and kill count through the accessors.
 */
package com.dranorex.hero;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PeriodicThread;
import com.dranorex.control.Point2;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.StageEnemy;
import com.dranorex.effect.Bubble;
import com.dranorex.effect.Seeker;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.effect2.FlameSprite;

public final class StageSpawner extends PeriodicThread {
   private StoryGameView host;

   /**
    * Enemies still to spawn in this stage. It starts at 10 and is capped at 35 when set through
    * setSpawnCountdown.
    */
   private int spawnCountdown = 0;
   private StageEnemy stageConfig = null;
   private int cycles = 0;
   private int stageIndex = 0;
   /**
    * Scale given to each enemy. It rises by 0.2 per finished 18-stage cycle and stops at 1.5, so
    * it goes 1.0, 1.2, about 1.4, then 1.5.
    */
   private float speedFactor = 1.0F;
   private int killTarget = 0;

   private int killCount = 0;

   public StageSpawner(StoryGameView host) {
      this.host = host;

      setInterval(1000);
      stageConfig = AttrDatabase.loadRebirthStageAttr(stageIndex);

      spawnCountdown = 10;
      // killTarget starts equal to the initial countdown, 10.
      killTarget += spawnCountdown;
   }

   @Override
   public final void doWork() {
      // 生成敌人
      if (host.getViewMode() == 2) {
         // This is the stage end: the countdown is spent and no effects remain. The bubble list is
         // cast to CopyOnWriteArrayList, whose iterator walks a snapshot, so removing flame
         // sprites during the loop does not throw ConcurrentModificationException.
         if (spawnCountdown <= 0 && host.getEffects().size() == 0) {
            // 删除所有火焰弹
            for (ChaserSprite sprite : (CopyOnWriteArrayList<ChaserSprite>) host.getBubbles()) {
               if (sprite instanceof FlameSprite) {
                  host.getBubbles().remove(sprite);
               }
            }

            GameBitmaps.recycleRebirthEnemies(); // 回收本关的资源

            // Stage indexes 17, 35 and so on close a cycle of 18 stages.
            if (stageIndex % 18 == 17) { // 第十八关完成后
               cycles += 1;
               speedFactor += 0.2F;
               if (speedFactor > 1.50F) {
		  speedFactor = 1.50F;
               }
            }

            // The next config index wraps from 17 back to 0. stageIndex itself is not changed
            // here, only through setStageIndex.
            stageConfig = AttrDatabase.loadRebirthStageAttr((this.stageIndex + 1) % 18);
            if (!stageConfig.isBoss()) {
               host.setBoss((Seeker) null);
            }
            GameBitmaps.loadEnemyResources(this); // 加载本关敌人的图片
            host.switchMode(5);
         }
         else if (spawnCountdown > 0 && host.getEffects().size() < 10) {
           	// This branch needs a positive countdown and fewer than ten effects; a tick at the
           	// limit spawns nothing and leaves the countdown unchanged. The boss spawns only while
           	// none is set, and it is added to effects so the check below can find it.
           	if (stageConfig.isBoss() && host.getBoss() == null) {
               Point2 bossPos = new Point2();

               bossPos.coordX = StageLayout.toFloat(1000.0F);
               bossPos.coordY = StageLayout.toFloat(-240.0F) + StageLayout.playfieldTop;
               host.setBoss(new Seeker(host, stageConfig.getBossEnemyType(), bossPos.coordX + StageLayout.spawnOffsets[0][0], bossPos.coordY + StageLayout.spawnOffsets[0][1]));

               host.getEffects().add(host.getBoss());
               host.activity.messageHandler.sendEmptyMessage(19);
               host.switchMode(9);
            }
            // x is uniform in [100, width - 100). With a width of 1280, nextInt(1080) + 100 gives
            // 100 to 1179. The view must be wider than 200, since nextInt needs a positive bound.
            float x = new Random().nextInt((int)(host.getWidth() - 200.0F)) + 100;
            // y falls in [playfieldTop, playfieldBottom), which requires playfieldBottom to be
            // greater than playfieldTop.
            float y = StageLayout.playfieldTop + new Random().nextInt(StageLayout.playfieldBottom - StageLayout.playfieldTop);

            Bubble enemy = new Bubble(host, stageConfig.getEnemyType(), x, y, false);
            // Enemy level rises by 14 per completed cycle.
            enemy.setLevel(cycles * 14);
            enemy.setScale2(speedFactor);
            host.getEffects().add(enemy);

            // On boss stages the countdown keeps its value while the boss is alive, so regular
            // enemies keep spawning and killTarget keeps growing until the boss falls.
            if (!stageConfig.isBoss()) {
               spawnCountdown -= 1;
            } else {
               killTarget += 1;
               if (host.getEffects().indexOf(host.getBoss()) == -1) { // Boss被击败后才继续倒计时
                  spawnCountdown -= 1;
               }
            }
         }
      }
   }


   public final void setStageIndex(int index) {
      stageIndex = index;
   }

   public final void setSpawnCountdown(int count) {
      // Values above 35 are clamped to 35; zero or negative values are stored as given and make
      // the next tick take the stage-end branch once effects are empty.
      spawnCountdown = count > 35 ? 35 : count;
   }

   public final void setKillTarget(int count) {
      killTarget = count;
   }

   public final StageEnemy getStageConfig() {
      return stageConfig;
   }

   public final void setKillCount(int value) {
      killCount = value;
   }

   public final int getCycles() {
      return cycles;
   }

   public final int getStageIndex() {
      return stageIndex;
   }

   public final int getSpawnCountdown() {
      return spawnCountdown;
   }

   public final int getKillTarget() {
      return killTarget;
   }

   public final int getKillCount() {
      return killCount;
   }
}
