package com.dranorex.hero;

import java.util.Random;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PeriodicThread;
import com.dranorex.control.Point2;
import com.dranorex.data.AttrDatabase;
import com.dranorex.effect.Bubble;
import com.dranorex.effect.PlantSprite;
import com.dranorex.effect.Seeker;
import com.dranorex.effect.Spawner;

/**
 * Like the timed script, but it also places two wave emitters and a centre emitter up front. The
 * stage ends once all three are destroyed and 3 effects remain.
 */
public final class TriggerStageScript extends PeriodicThread {

	private StoryGameView game;
	
	// ====================================
	// Spawning
	// ====================================
	// Bubbles left to release in the current step
	private int spawnsLeft = 0;

	// Current step
	private int stepIndex = 0;
	
	// Total number of steps
	private int stepCount = 0;
	
	private int killCount = 0;
	
	// Current type of bubbles being released
	private int currentType = 0;

	private PlantSprite leftEmitter = null;
	private PlantSprite rightEmitter = null;
	private PlantSprite centerEmitter = null;
	private Seeker pendingBubble = null;

	/**
	 * Creates a new Gameplay Script thread.
	 */
	public TriggerStageScript(StoryGameView game) {
		this.game = game;

		// The Gameplay Script will iterate every 1000 milliseconds
		this.setInterval(1000);
		
		// Drop the enemy types whose attributes carry the exclude flag
		for (int i=game.getStageData().getEnemyTypes().size()-1; i>=0; i--) {
			if (AttrDatabase.loadEnemyAttr(game.getStageData().getEnemyTypes().get(i), 0).getExcludeFlag() == 1)
				game.getStageData().getEnemyTypes().remove(i);
		}
		
		// No extra seeker step is added here, so with one wave type the second step is the final
		// spawner step.
		stepCount = game.getStageData().getEnemyTypes().size() * 2;
		spawnsLeft = 10;
		currentType = game.getStageData().getEnemyTypes().get(stepIndex/2);
		
		// Create the left emitter
		Point2[] emitterPoints = new Point2[2];
		emitterPoints[0] = new Point2();
		emitterPoints[0].coordX = StageLayout.toFloat(980);
		emitterPoints[0].coordY = StageLayout.playfieldTop + StageLayout.toFloat(20);

		// Create the right emitter
		emitterPoints[1] = new Point2();
		emitterPoints[1].coordX = StageLayout.toFloat(1120);
		emitterPoints[1].coordY = StageLayout.playfieldBottom - StageLayout.toFloat(20);

		// Mode 0 scales the emitter value by stage divided by 5. Other modes pass the stage as is.
		leftEmitter = new PlantSprite(game, game.activity.getGameMode() == 0 ? game.activity.getStage()/5 : game.activity.getStage(), emitterPoints[0].coordX, emitterPoints[0].coordY);
		game.effects.add(leftEmitter);
		rightEmitter = new PlantSprite(game, game.activity.getGameMode() == 0 ? game.activity.getStage()/5 : game.activity.getStage(), emitterPoints[1].coordX, emitterPoints[1].coordY);
		game.effects.add(rightEmitter);

		Point2 emitterPoint = new Point2();
		emitterPoint.coordX = StageLayout.toFloat(1400);
		emitterPoint.coordY = StageLayout.playfieldTop + StageLayout.toFloat(200);
		centerEmitter = new PlantSprite(game, 4, emitterPoint.coordX, emitterPoint.coordY);
		game.effects.add(centerEmitter);

		// Place the goal enemy at the center emitter
		emitterPoint.coordX = StageLayout.toFloat(1400) - GameBitmaps.towerFrames[4][0].getWidth()/2;
		emitterPoint.coordY = StageLayout.playfieldTop + StageLayout.toFloat(200) - GameBitmaps.towerFrames[4][0].getHeight();

		// The goal seeker appears at construction only on every fifth stage or in play mode 1.
		if ((game.activity.getStage() + 1) % 5 == 0 || game.activity.getGameMode() == 1) {
			game.setBoss(new Seeker(game, game.getStageData().getStage3EnemyTypes().get(0), emitterPoint.coordX + StageLayout.spawnOffsets[0][0], emitterPoint.coordY + StageLayout.spawnOffsets[0][1]));
			game.effects.add(game.getBoss());
		}
	}

	/* (non-Javadoc)
	 * @see com.dranorex.control.PeriodicThread#doWork()
	 */
	@Override
	public void doWork() {
		// ====================================
		// Release Bubbles
		// ====================================
		if (game.getViewMode() == 2) {

			if (centerEmitter.getState() == 5 && leftEmitter.getState() == 5 && rightEmitter.getState() == 5) {
				// When all emitters are gone, the stage ends only once effects fall to 3, the
				// count that matches the three emitter sprites added at construction.
				if (game.getEffects().size() == 3) {
					game.switchMode(6);
				}

				return;
			}

			if (stepIndex == stepCount - 1) {
				// A spawner is added only while no badge is present, when the boss lives or
				// effects fall below 4.
				if ((game.getBoss() != null && game.getBoss().getState() != 5 || game.getEffects().size() < 4) && game.getBadges().size() == 0) {
					// Create a spawner
					Spawner a = new Spawner(game);

					// Determine the x spawn point based on the main bubble's position
					float startX = StageLayout.toFloat(game.getMainBubble().getScale());
					startX -= a.getFrameWidth()/2;

					if (startX < 0)
						startX = 0;
					else if (startX > game.getContentWidth() - a.getFrameWidth())
						startX = game.getContentWidth() - a.getFrameWidth();

					a.setScale(startX);

					// Add the spawner
					game.getBadges().add(a);
				}
			}
			else if (spawnsLeft <= 0 && game.getEffects().size() == 3) {
				stepIndex++;
				if (!(stepIndex == stepCount - 1)) {
					// Use the stepIndex to pick the type to spawn and raise the spawn count, capped at 25
					currentType = game.getStageData().getEnemyTypes().get(stepIndex/2);
					spawnsLeft = stepIndex * 5 + 10;
					if (spawnsLeft > 25) spawnsLeft = 25;
				}
			}
			else if (spawnsLeft > 0) {
				// Only spawn a bubble if there are fewer than 9 on screen
				if (game.getEffects().size() < 9) {
					// Create a random spawn point
					float spawnX = 420 + new Random().nextInt((int)(game.getContentWidth() - 200));
					float spawnY = StageLayout.playfieldTop + new Random().nextInt(StageLayout.playfieldBottom - StageLayout.playfieldTop);

					// Odd steps pass true as the last flag
					Bubble b = new Bubble(game, currentType, spawnX, spawnY, (stepIndex + 1) % 2 == 0 ? true : false);
					game.getEffects().add(b);
					spawnsLeft--;
				}
			}
		}
	}

	public void setKillCount(int killCount) {
		this.killCount = killCount;
	}

	public int getKillCount() {
		return killCount;
	}

	public int getCurrentType() {
		return currentType;
	}
}
