package com.dranorex.hero;

import java.util.Random;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PeriodicThread;
import com.dranorex.control.Point2;
import com.dranorex.data.AttrDatabase;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect.Bubble;
import com.dranorex.effect.PlantSprite;
import com.dranorex.effect.Seeker;
import com.dranorex.effect.Spawner;
import com.dranorex.effect2.LevelSprite;

/**
 * Drives the opening stage as three phases keyed on the view's section index: timed single
 * bubbles, then two invader emitters, then a goal emitter with spawners. Work happens only while
 * the view mode is 2.
 */
public final class OpeningStageScript extends PeriodicThread {

	StoryGameView game;

	boolean active2 = true;
	boolean ready = true;

	// ====================================
	// Spawning
	// ====================================
	// Total number of single bubbles that will spawn
	private final int maxSpawns = 10;

	private int unusedCount = 0;

	// Currently spawned number of single bubbles
	private int spawnedCount = 0;

	private PlantSprite firstEmitter = null;
	private PlantSprite secondEmitter = null;
	private PlantSprite thirdEmitter = null;

	private int tickCounter = 0;

	public OpeningStageScript(StoryGameView game) {
		this.game = game;
		// Runs every 250 ms, so a ten tick wait is about 2.5 seconds between releases.
		this.setInterval(250);
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranorex.control.PeriodicThread#doWork()
	 */
	@Override
	public void doWork() {

		// The tick counter only advances in view mode 2, so time spent in other modes does not
		// count toward the next release.
		if (game.getViewMode() == 2) {
			// ====================================
			// Progress opening sequence
			// ====================================
			tickCounter++;
			// The section index picks the phase. Phase changes write it back through
			// setSectionIndex, so the next tick enters the new case.
			switch (game.getSectionIndex()) {

			// ====================================
			// First phase: spawn single bubbles
			// ====================================
			case 0:
				if (spawnedCount < maxSpawns) {
					// The counter resets only when a release is attempted. If the effect cap
					// blocks the spawn, the counter still resets and the next try waits another
					// ten ticks.
					if (tickCounter >= 10) {
						tickCounter = 0;

						// spawnedCount rises only when a bubble is actually added, so all ten
						// singles are eventually released however long the cap holds them back.
						if (game.getEffects().size() < 6) {
							// Create a random spawn point in the right half of the stage
							float maxSpawnX = StageLayout.scaleBreakpoints[game.getSectionIndex()];
							// The spawn width is at least one screen at minimum scale. Below that the
							// nextInt bound shrinks and reaches zero or less when the width is 400 or
							// under, which makes nextInt throw.
							if (StageLayout.screenWidth / game.getMinScale() > maxSpawnX) maxSpawnX = StageLayout.screenWidth / game.getMinScale();
							// X falls between half the width and 200 short of the full width. For
							// a width of 1000 that is 500 to 799.
							float spawnX = maxSpawnX / 2 + new Random().nextInt((int)(maxSpawnX / 2 - 200));
							float spawnY = StageLayout.playfieldTop + new Random().nextInt(StageLayout.playfieldBottom - StageLayout.playfieldTop);

							// Pick a random entry from the enemy stageData
							int pick = 0;
							// With one entry or fewer, pick stays 0. With an empty list the get
							// call below throws.
							if (game.getStageData().getStage1EnemyTypes().size() > 1)
								pick = new Random().nextInt(game.getStageData().getStage1EnemyTypes().size());

							// Play mode 0 passes false as the last Bubble flag and mode 1 passes
							// true. Any other mode spawns nothing but still counts a spawn.
							if (game.activity.getGameMode() == 0) {
								game.getEffects().add(new Bubble(game, game.getStageData().getStage1EnemyTypes().get(pick), spawnX, spawnY, false));
							}
							else if (game.activity.getGameMode() == 1) {
								game.getEffects().add(new Bubble(game, game.getStageData().getStage1EnemyTypes().get(pick), spawnX, spawnY, true));
							}

							// Increment the spawn count
							spawnedCount++;
						}
					}
				}
				else {
					// ====================================
					// Finish singles section
					// ====================================
					if (game.getEffects().size() == 0) {

						// The singles phase ends only once no effects remain. Then either the
						// emitter phase starts or, with a single phase, the stage finishes through
						// mode 6.
						if (game.getStageData().getStageCount() > 1) {
							game.setSectionIndex(1);

							// Generate the emitter points
							Point2[] emitterPoints = new Point2[2];
							emitterPoints[0] = new Point2();
							emitterPoints[1] = new Point2();

							emitterPoints[0].coordX = StageLayout.toFloat(1202);
							emitterPoints[0].coordY = StageLayout.playfieldTop + StageLayout.toFloat(20);
							emitterPoints[1].coordX = StageLayout.toFloat(1385);
							emitterPoints[1].coordY = StageLayout.playfieldBottom - StageLayout.toFloat(20);

							// Mode 0 builds emitters from the stage divided by 5, so stages 0 to 4
							// share value 0. Mode 1 passes the raw stage.
							if (game.activity.getGameMode() == 0) {
								// Create the left emitter
								firstEmitter = new PlantSprite(game, game.activity.getStage()/5, emitterPoints[0].coordX, emitterPoints[0].coordY);
								game.effects.add(firstEmitter);

								// Create the right emitter
								secondEmitter = new PlantSprite(game, game.activity.getStage()/5, emitterPoints[1].coordX, emitterPoints[1].coordY);
								game.effects.add(secondEmitter);
							}
							else if (game.activity.getGameMode() == 1) {
								// Create the left emitter
								firstEmitter = new PlantSprite(game, game.activity.getStage(), emitterPoints[0].coordX, emitterPoints[0].coordY);
								game.effects.add(firstEmitter);

								// Create the right emitter
								secondEmitter = new PlantSprite(game, game.activity.getStage(), emitterPoints[1].coordX, emitterPoints[1].coordY);
								game.effects.add(secondEmitter);
							}

							if (game.activity.getGameMode() == 0) {
								// On stages 1 and 5, store the main bubble's level and experience for a follower and show it
								if (game.activity.getStage() == 1) {
									// A follower's attributes are copied only while its stored
									// level is 0, so this happens once per follower slot. Slot 0
									// belongs to stage 1 and slot 1 to stage 5.
									if (AttrDatabase.loadFollowSoldierAttr(0).getLevel() == 0) {
										AttrDatabase.updateFollowSoldierAttr("level", game.getMainBubble().getStats2().getLevel(), 0);
										AttrDatabase.updateFollowSoldierAttr("updateExp", game.getMainBubble().getStats2().getUpdateExp(), 0);

										// Both followers sit at the centre of the middle third of
										// the content width, halfway down the band from playfieldTop
										// to playfieldBottom.
										game.setLeftBubble(new LevelSprite(game, 0, game.getContentWidth() / 3.0F + game.getContentWidth() / 3.0F / 2.0F, (float) StageLayout.playfieldTop + ((StageLayout.playfieldBottom - StageLayout.playfieldTop) / 2)));
										game.getBubbles().add(game.getLeftBubble());
										game.switchMode(7);
									}
								}
								else if (game.activity.getStage() == 5) {
									if (AttrDatabase.loadFollowSoldierAttr(1).getLevel() == 0) {
										AttrDatabase.updateFollowSoldierAttr("level", game.getMainBubble().getStats2().getLevel(), 1);
										AttrDatabase.updateFollowSoldierAttr("updateExp", game.getMainBubble().getStats2().getUpdateExp(), 1);

										game.setRightBubble(new LevelSprite(game, 1, game.getContentWidth() / 3.0F + game.getContentWidth() / 3.0F / 2.0F, (float) StageLayout.playfieldTop + ((StageLayout.playfieldBottom - StageLayout.playfieldTop) / 2)));
										game.getBubbles().add(game.getRightBubble());
										game.switchMode(7);
									}
								}
							}
						}
						else {
							// Otherwise the opening stage is over
							game.switchMode(6);
						}
					}
				}
				break;

			// ====================================
			// Second phase: invader emitters
			// ====================================
			case 1:
				// ====================================
				// Wait until both invader emitters are destroyed
				// ====================================
				if ((firstEmitter == null || firstEmitter.getState() == 5) && (secondEmitter == null || secondEmitter.getState() == 5)) {
					if (game.getStageData().getStageCount() > 2) {
						// Move on to the third phase
						game.setSectionIndex(2);

						// Generate the goal emitter point
						Point2 emitterPoints = new Point2();
						emitterPoints.coordX = StageLayout.toFloat(2135);
						emitterPoints.coordY = StageLayout.playfieldTop + StageLayout.toFloat(200);

						// Create the goal emitter
						thirdEmitter = new PlantSprite(game, 4, emitterPoints.coordX, emitterPoints.coordY);
						game.effects.add(thirdEmitter);

						// Send the bubbles already on screen to the goal emitter
						Point2 centerPoint = new Point2();
						centerPoint.coordX = StageLayout.toFloat(2135);
						centerPoint.coordY = StageLayout.playfieldTop + StageLayout.toFloat(200);
						for (ActorBase a : game.getEffects()) {
							if (a instanceof Bubble) {
								a.setPosition(centerPoint);
							}
						}

						// Place the goal enemies around the emitter
						centerPoint.coordX = StageLayout.toFloat(2135) - GameBitmaps.towerFrames[4][0].getWidth()/2;
						centerPoint.coordY = StageLayout.playfieldTop + StageLayout.toFloat(200) - GameBitmaps.towerFrames[4][0].getHeight();

						if (game.activity.getGameMode() == 0) {
							for (int i=0; i<game.getStageData().getStage3EnemyTypes().size(); i++) {
								// Every fifth stage places seekers
								if ((game.activity.getStage() + 1) % 5 == 0) {
									// Each seeker replaces the previous boss, so only the last
									// seeker placed is tracked by game.getBoss().
									game.setBoss(new Seeker(game, game.getStageData().getStage3EnemyTypes().get(i), centerPoint.coordX + StageLayout.spawnOffsets[i][0], centerPoint.coordY + StageLayout.spawnOffsets[i][1]));
									game.effects.add(game.getBoss());
								}
								else {
									game.effects.add(new Bubble(game, game.getStageData().getStage3EnemyTypes().get(i), centerPoint.coordX + StageLayout.spawnOffsets[i][0], centerPoint.coordY + StageLayout.spawnOffsets[i][1], true));
								}
							}

							if ((game.activity.getStage() + 1) % 5 == 0) {
								game.switchMode(7);
							}
							else if (game.activity.getGameMode() == 0 && game.activity.getProfile().getStageId()==(game.activity.getStage()) && game.activity.getStage()==2) {
								game.switchMode(7);
							}
						}
						else if (game.activity.getGameMode() == 1) {
							for (int i=0; i<game.getStageData().getStage3EnemyTypes().size(); i++) {
								game.setBoss(new Seeker(game, game.getStageData().getStage3EnemyTypes().get(i), centerPoint.coordX + StageLayout.spawnOffsets[i][0], centerPoint.coordY + StageLayout.spawnOffsets[i][1]));
								game.effects.add(game.getBoss());
							}
							game.switchMode(7);
						}
					}
					else {
						game.switchMode(6);
					}
				}
				else {
					// ====================================
					// Release one bubble every 10 ticks
					// ====================================
					if (tickCounter >= 10) {
						tickCounter = 0;

						if (game.getEffects().size() < 10) {
							// Create a random spawn point
							StageLayout.toFloat(853);
							// X is 853 to 1505 in layout units before toFloat scales it.
							float spawnX = StageLayout.toFloat(new Random().nextInt(653) + 853);
							float spawnY = StageLayout.playfieldTop + new Random().nextInt(StageLayout.playfieldBottom - StageLayout.playfieldTop);

							// Pick a random entry from the enemy stageData
							int pick = 0;
							if (game.getStageData().getStage2EnemyTypes().size() > 1)
								pick = new Random().nextInt(game.getStageData().getStage2EnemyTypes().size());

							if (game.activity.getGameMode() == 0) {
								game.getEffects().add(new Bubble(game, game.getStageData().getStage2EnemyTypes().get(pick), spawnX, spawnY, false));
							}
							else if (game.activity.getGameMode() == 1) {
								game.getEffects().add(new Bubble(game, game.getStageData().getStage2EnemyTypes().get(pick), spawnX, spawnY, true));
							}
						}
					}
				}
				break;

			// ====================================
			// Third phase: spawners
			// ====================================
			case 2:
				if (game.activity.getGameMode() == 0) {
					// ====================================
					// Wait for emitter destruction
					// ====================================
					if (thirdEmitter != null && (game.getEffects().size() > 6 || thirdEmitter.getState() == 5)) {

						if (game.getEffects().size() == 3 && thirdEmitter.getState() == 5) {
							game.switchMode(6);
						}

						return;
					}

					// ====================================
					// Add a spawner every 10 ticks
					// ====================================
					if (thirdEmitter != null) {
						if (tickCounter >= 10) {
							tickCounter = 0;

							game.getBadges().add(new Spawner(game));
						}
					}
				}
				else if (game.activity.getGameMode() == 1) {
					// ====================================
					// Wait for seeker destruction
					// ====================================
					if (game.getBoss() != null && game.getBoss().getState() != 5) {
						if (tickCounter >= 10) {
							tickCounter = 0;

							if (game.getEffects().size() <= 5) {
								Spawner a = new Spawner(game);

								// The spawner is centred on the main bubble and clamped so it
								// stays within the content width.
								float startX = StageLayout.toFloat(game.getMainBubble().getScale());
								startX -= a.getFrameWidth()/2;

								if (startX < 0)
									startX = 0;
								else if (startX > game.getContentWidth() - a.getFrameWidth())
									startX = game.getContentWidth() - a.getFrameWidth();

								a.setScale(startX);

								game.getBadges().add(a);
							}
						}
					}
					else {
						// thirdEmitter is set only when the phase begins through case 1. This
						// branch depends on that.
						if (game.getEffects().size() == 3 && thirdEmitter.getState() == 5) {
							game.switchMode(6);
						}
					}
				}
				break;
			}
		}
	}
}
