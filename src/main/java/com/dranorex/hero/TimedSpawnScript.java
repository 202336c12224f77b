package com.dranorex.hero;

import java.util.Random;

import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PeriodicThread;
import com.dranorex.control.Point2;
import com.dranorex.data.AttrDatabase;
import com.dranorex.effect.Bubble;
import com.dranorex.effect.Seeker;
import com.dranorex.effect.Spawner;

/**
 * Runs waves of one enemy type per pair of steps, once a second. Each step's count is 10 plus 5
 * per step index, capped at 25.
 */
public final class TimedSpawnScript extends PeriodicThread {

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
	
	// The number of bubbles scheduled so far
	private int totalSpawned = 0;
	
	private int killCount = 0;
	
	// Current type of bubbles being released
	private int currentType = 0;

	/**
	 * Creates a new Gameplay Script thread.
	 */
	public TimedSpawnScript(StoryGameView game) {
		this.game = game;

		// The Gameplay Script will iterate every 1000 milliseconds
		this.setInterval(1000);
		
		// Drop the enemy types whose attributes carry the exclude flag
		for (int i=game.getStageData().getEnemyTypes().size()-1; i>=0; i--) {
			if (AttrDatabase.loadEnemyAttr(game.getStageData().getEnemyTypes().get(i), 0).getExcludeFlag() == 1)
				game.getStageData().getEnemyTypes().remove(i);
		}
		
		// Each wave type gets two steps. Step 0 gets a false flag and step 1 a true one, so 3
		// types give 6 steps.
		stepCount = game.getStageData().getEnemyTypes().size() * 2;
		
		// An extra final step is added for the seeker or spawner round.
		if ((game.activity.getStage() + 1) % 5 == 0 || game.activity.getGameMode() == 1) stepCount++;
		
		spawnsLeft = 10;
		// The constructor reads the first type, so an empty wave list throws here.
		currentType = game.getStageData().getEnemyTypes().get(stepIndex/2);
		
		totalSpawned += spawnsLeft;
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

			// The final step keeps adding one spawner at a time while the boss lives, few effects
			// remain, and no badge is active.
			if (stepIndex == stepCount - 1 && game.getBoss() != null && game.getBoss().getState() != 5 && game.getEffects().size() < 5 && game.getBadges().size() == 0) {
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
			else if (spawnsLeft <= 0 && game.getEffects().size() == 0) {
				if (stepIndex >= stepCount - 1) {
					game.switchMode(6);
				}
				else {
					stepIndex++;
					// Only the extra final step takes this branch, so spawnsLeft stays at 0
					// and no further wave bubbles are released.
					if (stepIndex == stepCount - 1 && ((game.activity.getStage() + 1) % 5 == 0 || game.activity.getGameMode() == 1)) {
						Point2 emitterPoints = new Point2();
						emitterPoints.coordX = StageLayout.toFloat(1000);
						emitterPoints.coordY = StageLayout.playfieldTop + StageLayout.toFloat(-240);

						if ((game.activity.getStage() + 1) % 5 == 0) {
							game.setBoss(new Seeker(game, game.getStageData().getStage3EnemyTypes().get(0), emitterPoints.coordX + StageLayout.spawnOffsets[0][0], emitterPoints.coordY + StageLayout.spawnOffsets[0][1]));
							game.effects.add(game.getBoss());

							game.activity.messageHandler.sendEmptyMessage(19);
							game.switchMode(9);
						}
						else if (game.activity.getGameMode() == 1) {
							game.activity.messageHandler.sendEmptyMessage(19);
							game.switchMode(9);
						}
					}
					else {
						// Use the stepIndex to pick the type to spawn and raise the spawn count, capped at 25
						currentType = game.getStageData().getEnemyTypes().get(stepIndex/2);
						// Step 2 gives 20, and step 3 gives 25 after the cap.
						spawnsLeft = stepIndex * 5 + 10;
						if (spawnsLeft > 25) spawnsLeft = 25;
					}
					
					totalSpawned += spawnsLeft;
				}
			}
			else if (spawnsLeft > 0) {
				// Only spawn a bubble if there are fewer than 10 on screen
				if (game.getEffects().size() < 10) {
					// Create a random spawn point 100 pixels away from the side edges
					float spawnX = 100 + new Random().nextInt((int)(game.getContentWidth() - 200));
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
	
	public int getStepIndex() {
		return stepIndex;
	}
	
	public int getStepCount() {
		return stepCount;
	}
	
	public int getTotalSpawned() {
		return totalSpawned;
	}
	
	public int getKillCount() {
		return killCount;
	}
	
	public int getCurrentType() {
		return currentType;
	}
}
