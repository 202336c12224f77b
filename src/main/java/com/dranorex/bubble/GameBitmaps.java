/*
 * Loads and frees the game's bitmaps as global static fields, one group per screen, with a
 * separate group for a battle. Each load method checks one key field of its group and reloads the
 * whole group only when that field is null or recycled. The matching recycle method frees the
 * group, so the next load for that screen starts over. Battle loading chooses its files from the
 * map mode, the stage number, skill and follower levels and the stage's enemy and boss lists. The
 * animation fields come in pairs: a flat frame array, plus an int table that maps a (row, frame)
 * pair to a slot in that array.
 */
package com.dranorex.bubble;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.dranorex.control.ImageLoader;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.StageData;
import com.dranorex.hero.StageSpawner;
import com.dranorex.tszk.activity.wipay.mms.R;

/**
 * Holds only static fields and helpers; loadAsset, recycle, recycleArray, recycleMatrix,
 * decodeResource and getContext come from the ImageLoader superclass.
 */
public final class GameBitmaps extends ImageLoader {
	
	/**
	 * Frees every screen group except the one tied to exceptSceneId, so the screen being opened
	 * keeps its bitmaps and the rest are released. For example, passing 18 keeps the lucky-draw
	 * fields and recycles the actor skill, follower, equipment, synthetic, achievement, store and
	 * share groups. An id that matches none of the checks frees all of these groups. The battle
	 * group is never touched here; recycleGameResources frees it.
	 */
	public static void recycleExceptResources(int exceptSceneId) {
		System.out.println("=====> recycleStoreBTViewResource : " + exceptSceneId);
		
		if (exceptSceneId != 15) {
			recycleActorSkillResources();
		}
		if (exceptSceneId != 16) {
			recycleFollowSkillResources();
		}
		if (exceptSceneId != 17) {
			recycleEquipmentResources();
		}
		// The lucky-draw and achievement groups have no recycle helper of their own, so their
		// fields are freed inline here.
		if (exceptSceneId != 18) {
			System.out.println("=====> recycleLuckyDrawResource");
			recycle(luckyDrawTopMsg);
			recycle(luckyDrawActor);
			recycle(luckyDrawMsgBox);
			recycle(rotaryTableImage);
			recycle(rotaryArrowImage);
			recycle(luckyDrawBackButton);
			recycle(luckyDrawButton);
			recycle(luckyDrawCloseButton);
		}
		if (exceptSceneId != 22) {
			recycleSyntheticResources();
		}
		if (exceptSceneId != 23) {
			System.out.println("=====> recycleAchievementResource");
			recycle(achievementTopMsg);
			recycle(achievementActor);
			recycle(achievementBackButton);
			recycle(achievementMsgBox);
			recycle(achievementScrollThumb);
			recycle(achievementScrollTrack);
			recycle(achievementItemIcon);
			recycle(achievementNoReceiveIcon);
			recycle(achievementReceiveIcon);
			recycle(achievementRewardIcon);
			recycle(achievementRewardTip);
			recycle(achievementMoneyIcon);
			recycle(achievementDiamondIcon);
		}
		// The store group is checked after the others but freed the same way; the order of these
		// blocks does not matter because no group depends on another.
		if (exceptSceneId != 14) {
			recycleStoreResources();
		}
		if (exceptSceneId != 27) {
			recycleShareResources();
		}
	}
	
	/**
	 * The center, top and bottom map strips each hold eight tiles, filled from files named 00 to
	 * 07 for the chosen map folder.
	 */
	public static Bitmap[] gameMapCenterTiles = new Bitmap[8];
	public static Bitmap[] gameMapTopTiles = new Bitmap[8];
	public static Bitmap[] gameMapBottomTiles = new Bitmap[8];
	/**
	 * A flat frame pool for 9 hero soldier types with 25 frames each (9 × 25 = 225);
	 * heroSoldierIds gives the slot of each frame.
	 */
	public static Bitmap[] heroSoldierFrames = new Bitmap[225];
	/**
	 * heroSoldierIds[s][p] is 25 * s + p once type s has been loaded. A type that was skipped
	 * keeps its default zeros, and its frames stay null.
	 */
	public static int[][] heroSoldierIds = new int[9][25];
	public static Bitmap[][] heroStrengthenFrames = new Bitmap[2][5];
	public static Bitmap[][] heroSkillFrames = new Bitmap[4][8];
	public static Bitmap[][] followSoldierFrames = new Bitmap[2][32];
	/**
	 * followSoldierIds[i][j][k] is 16 * j + k, an index into followSoldierFrames[i]. Two rows of
	 * 16 fill the 32 slots of each follower.
	 */
	public static int[][][] followSoldierIds = new int[2][2][16];
	public static Bitmap[] followActorIcons = new Bitmap[2];
	public static Bitmap[] soldierUpdateFrames = new Bitmap[10];
	/**
	 * For each of 17 enemy types there are 3 rows of 8 frames (24 slots); enemyIds maps row j,
	 * frame k to 8 * j + k.
	 */
	public static Bitmap[][] enemyFrames = new Bitmap[17][24];
	public static int[][][] enemyIds = new int[17][3][8];
	/**
	 * For each of 6 boss types there are 6 rows of 20 frames (120 slots); bossIds maps row j,
	 * frame k to 20 * j + k.
	 */
	public static Bitmap[][] bossFrames = new Bitmap[6][120];
	public static int[][][] bossIds = new int[6][6][20];
	public static Bitmap deadShadow = null;
	public static Bitmap enemyMagic = null;
	public static Bitmap soldierMagic = null;
	/**
	 * Five tower types with six frames each. Only the types chosen by the map mode and stage are
	 * filled; the others stay null.
	 */
	public static Bitmap[][] towerFrames = new Bitmap[5][6];
	public static Bitmap[] towerHurtFrames = new Bitmap[4];
	public static Bitmap[] towerDeadFrames = new Bitmap[5];
	public static Bitmap[] towerIcons = new Bitmap[5];
	public static Bitmap[] towerTiles = new Bitmap[4];
	public static Bitmap heroMoveArrow = null;
	public static Bitmap heroAttackArrow = null;
	public static Bitmap heroMovePoint = null;
	public static Bitmap heroAttackPoint = null;
	
	public static Bitmap addLifeImage = null;
	
	public static Bitmap[][] dropGoodsFrames = new Bitmap[4][4];
	public static Bitmap[][] equipmentFrames = new Bitmap[5][10];
	public static Bitmap[][] bulletFrames = new Bitmap[4][8];
	public static Bitmap[][] hurtFrames = new Bitmap[10][16];
	
	public static Bitmap[] comboBarImages = new Bitmap[2];
	/**
	 * Holds ten digit images in slots 0 to 9, plus a separate image in slot 10.
	 */
	public static Bitmap[] comboImages = new Bitmap[11];
	public static Bitmap[] lifeNumImages = new Bitmap[10];
	public static Bitmap[] critNumImages = new Bitmap[10];
	public static Bitmap deadlyImage = null;
	public static Bitmap critImage = null;
	public static Bitmap missImage = null;
	public static Bitmap heroMsgBox = null;
	public static Bitmap heroIconBox = null;
	public static Bitmap heroIcon = null;
	public static Bitmap heroLevelBox = null;
	public static Bitmap heroHpBox = null;
	public static Bitmap heroLifeValue = null;
	public static Bitmap heroSpellValue = null;
	public static Bitmap heroAngerBox = null;
	public static Bitmap heroAngerValue = null;
	public static Bitmap enemyMsgBox = null;
	public static Bitmap enemyIconBox = null;
	public static Bitmap[] enemyIcons = new Bitmap[17];
	public static Bitmap enemyHpBox = null;
	public static Bitmap enemyLifeValue = null;
	public static Bitmap bossIconBg = null;
	public static Bitmap bossIconFg = null;
	public static Bitmap bossIcon = null;
	public static Bitmap bossHpBarBg = null;
	public static Bitmap bossHpBarFg = null;
	
	public static Bitmap[] skillIcons = new Bitmap[7];	
	public static Bitmap[] storeProduct3Images = new Bitmap[4];
	public static Bitmap pauseButton = null;
	public static Bitmap bottomCloud = null;
	public static Bitmap[] passTitles = new Bitmap[5];
	public static Bitmap passTextLine = null;
	public static Bitmap storeProduct1Image = null;
	public static Bitmap goImage = null;
	public static Bitmap[] storeProduct2Images = new Bitmap[15];
	/**
	 * Frees every field that loadMapResources fills, including the store product images shown in
	 * battle. Because gameMapCenterTiles[0] is recycled here, the next loadMapResources call
	 * passes its guard and reloads everything for the new mode and stage.
	 */
	public static void recycleGameResources() {
		System.out.println("=== recycleGameResource ===");
		recycleArray(gameMapCenterTiles);
		recycleArray(gameMapTopTiles);
		recycleArray(gameMapBottomTiles);
		recycleArray(heroSoldierFrames);
		recycleMatrix(heroStrengthenFrames);
		recycleMatrix(heroSkillFrames);
		recycleMatrix(followSoldierFrames);
		recycleArray(followActorIcons);
		recycleArray(soldierUpdateFrames);
		recycleMatrix(enemyFrames);
		recycleMatrix(bossFrames);
		recycleMatrix(towerFrames);
		recycleArray(towerHurtFrames);
		recycleArray(towerIcons);
		recycleArray(towerDeadFrames);
		recycleArray(towerTiles);
		recycle(deadShadow);
		recycle(enemyMagic);
		recycle(soldierMagic);
		recycle(heroMoveArrow);
		recycle(heroMovePoint);
		recycle(heroAttackArrow);
		recycle(heroAttackPoint);
		recycle(addLifeImage);
		recycleMatrix(dropGoodsFrames);
		recycleMatrix(equipmentFrames);
		recycleArray(comboBarImages);
		recycleArray(comboImages);
		recycleArray(lifeNumImages);
		recycleArray(critNumImages);
		recycle(deadlyImage);
		recycle(critImage);
		recycle(missImage);
		recycleMatrix(bulletFrames);
		recycleMatrix(hurtFrames);
		recycle(heroMsgBox);
		recycle(heroIconBox);
		recycle(heroIcon);
		recycle(heroLevelBox);
		recycle(heroHpBox);
		recycle(heroAngerBox);
		recycle(heroLifeValue);
		recycle(heroSpellValue);
		recycle(heroAngerValue);
		recycle(enemyMsgBox);
		recycle(enemyIconBox);
		recycleArray(enemyIcons);
		recycle(enemyHpBox);
		recycle(enemyLifeValue);
		recycle(bossIconBg);
		recycle(bossIconFg);
		recycle(bossIcon);
		recycle(bossHpBarBg);
		recycle(bossHpBarFg);
		recycleArray(skillIcons);
		recycleArray(storeProduct3Images);
		recycle(pauseButton);
		recycle(bottomCloud);
		recycleArray(passTitles);
		recycle(passTextLine);
		recycle(storeProduct1Image);
		recycle(goImage);
		recycleArray(storeProduct2Images);
	}
	
	public static void loadMapResources(int mapMode, int stageId) {
		// The first center tile stands in for the whole battle set. While it is loaded and not
		// recycled, this call does nothing, even when mapMode or stageId differ from the previous
		// load, until recycleGameResources has run.
		if (gameMapCenterTiles[0] == null || gameMapCenterTiles[0].isRecycled()) {
			if (mapMode == 0) { // 通关
				for (int i = 0; i < gameMapCenterTiles.length; i++) {
					// Every five stages share one map folder: stageId 7 gives 7 / 5 = 1, so the
					// tiles come from gameMap1, gameMapTop1 and gameMapBottom1.
					gameMapCenterTiles[i] = loadAsset(getContext().getResources(), "ui/gameUI/gameMap" + (stageId / 5) + "/0" + i + ".png", true);
					gameMapTopTiles[i] = loadAsset(getContext().getResources(), "ui/gameUI/gameMapTop" + (stageId / 5) + "/0" + i + ".png", true);
					gameMapBottomTiles[i] = loadAsset(getContext().getResources(), "ui/gameUI/gameMapBottom" + (stageId / 5) + "/0" + i + ".png", true);
				}
			} else if (mapMode == 1) { // 挑战
				for (int i = 0; i < gameMapCenterTiles.length; i++) {
					gameMapCenterTiles[i] = loadAsset(getContext().getResources(), "ui/gameUI/gameMap100/0" + i + ".png", true);
					gameMapTopTiles[i] = loadAsset(getContext().getResources(), "ui/gameUI/gameMapTop100/0" + i + ".png", true);
					gameMapBottomTiles[i] = loadAsset(getContext().getResources(), "ui/gameUI/gameMapBottom100/0" + i + ".png", true);
				}
			} else if (mapMode == 2) { // 重生
				// In this mode the bottom strip is not loaded, so gameMapBottomTiles keeps
				// whatever it held before (null at first start).
				for (int i = 0; i < gameMapCenterTiles.length; i++) {
					gameMapCenterTiles[i] = loadAsset(getContext().getResources(), "ui/gameUI/rebirthMap/0" + i + ".png", true);
					gameMapTopTiles[i] = loadAsset(getContext().getResources(), "ui/gameUI/rebirthMapTop/0" + i + ".png", true);
				}
			}
			// 加载英雄动作帧，3~5号视对应技能属性决定是否加载
			for (int soldierId = 0; soldierId < heroSoldierIds.length; soldierId++) {
				// Only types 3 to 5 are gated, and each is skipped when the skill that unlocks it
				// has level 0. Type 6 falls inside the range but has no case, so it loads like
				// types 0 to 2, 7 and 8.
				if (soldierId > 2 && soldierId < 7) {
					switch (soldierId) {
					case 3:
						if (AttrDatabase.loadSkillAttr(7).getLevel() == 0) continue;
						break;
					case 4:
						AttrDatabase.loadSkillAttr(8);
						// Type 4 is skipped only when all three of skills 8, 9 and 10 are at level
						// 0; any one of them above 0 loads it.
						if (AttrDatabase.loadSkillAttr(8).getLevel() == 0 && AttrDatabase.loadSkillAttr(9).getLevel() == 0 && AttrDatabase.loadSkillAttr(10).getLevel() == 0) 
							continue;
						break;
					case 5:
						if (AttrDatabase.loadSkillAttr(11).getLevel() == 0) continue;
						break;
					}
				}				
				for (int phaseId = 0; phaseId < heroSoldierIds[soldierId].length; phaseId++) {
					// Frame files are numbered from 1, while slots are numbered from 0. For
					// soldier 3, phase 4, the slot is 25 * 3 + 4 = 79 and the file is
					// soldier/hero/3/5.png.
					heroSoldierIds[soldierId][phaseId] = heroSoldierIds[soldierId].length * soldierId + phaseId;
					heroSoldierFrames[heroSoldierIds[soldierId][phaseId]] = loadAsset(getContext().getResources(), "soldier/hero/" + soldierId + "/" + (phaseId + 1) + ".png", false);
				}
			}
			for (int i = 0; i < heroStrengthenFrames.length; i++) {
				for (int j = 0; j < heroStrengthenFrames[i].length; j++) {					
					// i and j are joined as text with no separator, so i = 1, j = 3 reads
					// strengthen/13.png.
					heroStrengthenFrames[i][j] = loadAsset(getContext().getResources(), "soldier/hero/strengthen/" + i + j + ".png", false);
				}
			}
			for (int i = 0; i < heroSkillFrames.length; i++) {
				for (int j = 0; j < heroSkillFrames[i].length; j++) {
					heroSkillFrames[i][j] = loadAsset(getContext().getResources(), "soldier/hero/skill/" + i + "/" + j + ".png", false);
				}
			}
			// In challenge and rebirth modes both followers always load. In stage mode a follower
			// at level 0 is skipped, except that follower 0 still loads on stageId 1 and follower
			// 1 still loads on stageId 5.
			for (int i = 0; i < followSoldierIds.length; i++) {
				// 加载当前已开启的追随角色技能
				if (mapMode == 0 && AttrDatabase.loadFollowSoldierAttr(i).getLevel() == 0
						&& ((i == 0 && stageId != 1)
						|| (i == 1 && stageId != 5))) continue;
				
				followActorIcons[i] = loadAsset(getContext().getResources(), "ui/followUI/imgFollowActorIcon" + i + ".png", true);
				for (int j = 0; j < followSoldierIds[i].length; j++) {
					for (int k = 0; k < followSoldierIds[i][j].length; k++) {
						// The row width comes from followSoldierIds[0][0].length (16), so row 1,
						// frame 3 goes to slot 19 and is read from file 4.png.
						followSoldierIds[i][j][k] = followSoldierIds[0][0].length * j + k;
						followSoldierFrames[i][followSoldierIds[i][j][k]] = loadAsset(getContext().getResources(), "soldier/followSoldier" + i + "/" + j + "/" + (k + 1) + ".png", false);
					}
				}
			}			
			for (int i = 0; i < soldierUpdateFrames.length; i++) {
				soldierUpdateFrames[i] = loadAsset(getContext().getResources(), "soldier/update/" + i + ".png", false);
			}
			// 重生模式不加载敌人、boss等对象资源
			if (mapMode != 2) {		
				// The stage data supplies the enemy and boss types used in this stage, so only
				// those frame sets are decoded.
				StageData stageData = AttrDatabase.loadStageAttr(mapMode, stageId, true);
				for (int i = 0; i < enemyIds.length; i++) {
					// A type is loaded only when it appears in the stage's enemy type list
					// (indexOf not -1); its icon is loaded with it.
					if (stageData.getEnemyTypes().indexOf(i) != -1) {
						for (int j = 0; j < enemyIds[i].length; j++) {
							for (int k = 0; k < enemyIds[i][j].length; k++) {
								// Slot is 8 * j + k: enemy row 2, frame 5 goes to slot 21, read
								// from enemy/enemyN/2/6.png.
								enemyIds[i][j][k] = enemyIds[0][0].length * j + k;
								enemyFrames[i][enemyIds[i][j][k]] = loadAsset(getContext().getResources(), "enemy/enemy" + i + "/" + j + "/" + (k + 1) + ".png", false);
							}
						}
						enemyIcons[i] = loadAsset(getContext().getResources(), "ui/gameUI/enemyIcon" + i + ".png", true);
					}
				}
				for (int i = 0; i < bossIds.length; i++) {				
					if (stageData.getBossTypes().indexOf(i) != -1) {
						for (int j = 0; j < bossIds[i].length; j++) {
							for (int k = 0; k < bossIds[i][j].length; k++) {
								// Slot is 20 * j + k: row 5, frame 19 goes to slot 119, the last
								// of the 120 slots.
								bossIds[i][j][k] = bossIds[0][0].length * j + k;	
								bossFrames[i][bossIds[i][j][k]] = loadAsset(getContext().getResources(), "boss/boss" + i + "/" + j + "/" + (k + 1) + ".png", false);
							}
						}
					}
				}
				if (mapMode == 0) { // 通关模式视当前关数确定塔加载数量
					for (int i = 0; i < 5; i++) {
						// Loads the tower of the current five-stage block plus tower 4. For
						// example, stageId 7 loads towers 1 and 4, and stageIds 20 to 24 load
						// tower 4 only.
						if (i == stageId / 5 || i == 4) {
							for (int j = 0; j < towerFrames[i].length; j++) {
								towerFrames[i][j] = loadAsset(getContext().getResources(), "tower/tower" + i + "/" + (j + 1) + ".png", false);
							}
							towerDeadFrames[i] = loadAsset(getContext().getResources(), "tower/tower" + i + "/dead.png", false);
							towerIcons[i] = loadAsset(getContext().getResources(), "tower/towerIcon" + i + ".png", true);
						}
					}
				} else if (mapMode == 1) { // 挑战模式按关数确定塔加载数量
					for (int i = 0; i < 5; i++) {
						// In challenge mode the stage number picks the tower directly, so stageId
						// 2 loads towers 2 and 4.
						if (i == stageId || i == 4) {
							for (int j = 0; j < towerFrames[i].length; j++) {
								towerFrames[i][j] = loadAsset(getContext().getResources(), "tower/tower" + i + "/" + (j + 1) + ".png", false);
							}
							towerDeadFrames[i] = loadAsset(getContext().getResources(), "tower/tower" + i + "/dead.png", false);
							towerIcons[i] = loadAsset(getContext().getResources(), "tower/towerIcon" + i + ".png", true);
						}
					}
				}
				// Tower tiles and hurt frames both have four entries, so a single loop fills both.
				for (int i = 0; i < towerTiles.length; i++) {
					towerTiles[i] = loadAsset(getContext().getResources(), "tower/towerTile" + i + ".png", false);
					towerHurtFrames[i] = loadAsset(getContext().getResources(), "tower/hurt/" + i + ".png", false);
				}
			}
			// The enemy panel images load in every mode, rebirth included, even though enemy
			// frames for rebirth come later through loadEnemyResources.
			enemyMsgBox = loadAsset(getContext().getResources(), "ui/gameUI/enemyMsgBox.png", true);
			enemyIconBox = loadAsset(getContext().getResources(), "ui/gameUI/enemyIconBox.png", true);
			enemyHpBox = loadAsset(getContext().getResources(), "ui/gameUI/enemyHMPBox.png", true);
			enemyLifeValue = loadAsset(getContext().getResources(), "ui/gameUI/enemyLifeValue.png", true);
			deadShadow = loadAsset(getContext().getResources(), "enemy/deadShadow.png", false);
			enemyMagic = loadAsset(getContext().getResources(), "enemy/enemyMagic.png", false);
			soldierMagic = loadAsset(getContext().getResources(), "soldier/soldierMagic.png", false);
			for (int i = 0; i < bulletFrames.length; i++) {
				for (int j = 0; j < bulletFrames[i].length; j++) {
					bulletFrames[i][j] = loadAsset(getContext().getResources(), "bullet/bullet" + i + "/" + j + ".png", false);						
				}
			}
			for (int i = 0; i < hurtFrames.length; i++) {
				for (int j = 0; j < hurtFrames[i].length; j++) {
					hurtFrames[i][j] = loadAsset(getContext().getResources(), "hurt/" + i + "/" +  (j + 1) + ".png", false);						
				}
			}
			// Boss HUD parts load on every fifth stage (stageId 4, 9, 14, …) and on every
			// challenge stage. Stage mode picks the icon from stageId / 5 and challenge mode from
			// stageId itself. When a rebirth stage meets the modulo test, the frames and bars load
			// but bossIcon does not.
			if ((stageId + 1) % 5 == 0 || mapMode == 1) {
				bossIconBg = loadAsset(getContext().getResources(), "ui/gameUI/bossIconBg.png", true);
				bossIconFg = loadAsset(getContext().getResources(), "ui/gameUI/bossIconFg.png", true);
				if (mapMode == 0) {
					bossIcon = loadAsset(getContext().getResources(), "ui/gameUI/bossIcon" + (stageId / 5) + ".png", true);
				} else if (mapMode == 1) {
					bossIcon = loadAsset(getContext().getResources(), "ui/gameUI/bossIcon" + stageId + ".png", true);
				}
				bossHpBarBg = loadAsset(getContext().getResources(), "ui/gameUI/bossHPBarBg.png", true);
				bossHpBarFg = loadAsset(getContext().getResources(), "ui/gameUI/bossHPBarFg.png", true);
			}
			heroMoveArrow = loadAsset(getContext().getResources(), "ui/gameUI/heroMoveArrow.png", false);	
			heroMovePoint = loadAsset(getContext().getResources(), "ui/gameUI/heroMovePoint.png", false);
			heroAttackArrow = loadAsset(getContext().getResources(), "ui/gameUI/heroAttackArrow.png", false);	
			heroAttackPoint = loadAsset(getContext().getResources(), "ui/gameUI/heroAttackPoint.png", false);
			addLifeImage = loadAsset(getContext().getResources(), "ui/gameUI/imgAddLife.png", false);
			// 重生模式不加载装备和掉落物
			if (mapMode != 2) { 
				for (int i = 0; i < dropGoodsFrames.length; i++) {
					for (int j = 0; j < dropGoodsFrames[i].length; j++) {
						dropGoodsFrames[i][j] = loadAsset(getContext().getResources(), "ui/dropGoods/" + i + "/" + j + ".png", false);	
					}
				}
				for (int i = 0; i < equipmentFrames.length; i++) {
					for (int j = 0; j < equipmentFrames[i].length; j++) {
						// Uses the same folders as the equipment screen's equipFrames but takes
						// only the first ten frames, files 1.png to 10.png.
						equipmentFrames[i][j] = loadAsset(getContext().getResources(), "ui/equipmentUI/" + i + "/" + (j + 1) + ".png", false);	
					}
				}	
			}
			comboBarImages[0] = loadAsset(getContext().getResources(), "ui/gameUI/comboBarBg.png", true);
			comboBarImages[1] = loadAsset(getContext().getResources(), "ui/gameUI/comboBarFg.png", true);
			// The loop runs ten times from the length of lifeNumImages, which fills digits 0 to 9
			// of all three digit arrays. comboImages slot 10 is filled next.
			for (int i = 0; i < lifeNumImages.length; i++) {
				comboImages[i] = loadAsset(getContext().getResources(), "ui/gameUI/combo" + i + ".png", true);
				lifeNumImages[i] = loadAsset(getContext().getResources(), "ui/gameUI/lifeNum" + i + ".png", false);
				critNumImages[i] = loadAsset(getContext().getResources(), "ui/gameUI/critNum" + i + ".png", false);
			}
			comboImages[10] = loadAsset(getContext().getResources(), "ui/gameUI/comboX.png", true);			
			deadlyImage = loadAsset(getContext().getResources(), "ui/gameUI/imgDeadly.png", false);
			critImage = loadAsset(getContext().getResources(), "ui/gameUI/imgCrit.png", false);
			missImage = loadAsset(getContext().getResources(), "ui/gameUI/imgMiss.png", false);
			heroMsgBox = loadAsset(getContext().getResources(), "ui/gameUI/heroMsgBox.png", true);
			heroIconBox = loadAsset(getContext().getResources(), "ui/gameUI/heroIconBox.png", true);
			heroIcon = loadAsset(getContext().getResources(), "ui/gameUI/heroIcon.png", true);
			heroLevelBox = loadAsset(getContext().getResources(), "ui/gameUI/heroLevelBox.png", true);
			heroHpBox = loadAsset(getContext().getResources(), "ui/gameUI/heroHMPBox.png", true);
			heroAngerBox = loadAsset(getContext().getResources(), "ui/gameUI/heroAngerBox.png", true);
			heroLifeValue = loadAsset(getContext().getResources(), "ui/gameUI/heroLifeValue.png", true);
			heroSpellValue = loadAsset(getContext().getResources(), "ui/gameUI/heroSpellValue.png", true);
			heroAngerValue = loadAsset(getContext().getResources(), "ui/gameUI/heroAngerValue.png", true);
			for (int i = 0; i < skillIcons.length; i++) {
				skillIcons[i] = loadAsset(getContext().getResources(), "ui/gameUI/skill" + i + ".png", true);
			}
			for (int i = 0; i < storeProduct3Images.length; i++) {
				storeProduct3Images[i] = loadAsset(getContext().getResources(), "ui/storeUI/product3/" + i + ".png", true);
			}
			pauseButton = loadAsset(getContext().getResources(), "ui/gameUI/btPause.png", true);
			bottomCloud = loadAsset(getContext().getResources(), "ui/gameUI/bottomCloud.png", false);
			for (int i = 0; i < passTitles.length; i++) {
				passTitles[i] = loadAsset(getContext().getResources(), "ui/endUI/passTitle" + i + ".png", true);
			}
			passTextLine = loadAsset(getContext().getResources(), "ui/endUI/passTextLine.png", true);
			storeProduct1Image = loadAsset(getContext().getResources(), "ui/storeUI/product1/0.png", true);
			goImage = loadAsset(getContext().getResources(), "ui/imgGo.png", true);
			// These are the same product2 folder images the store loads into
			// storeProductFrames[2], held here in a separate battle field so recycleGameResources
			// can free them.
			for (int i = 0; i < storeProduct2Images.length; i++) {
				storeProduct2Images[i] = loadAsset(getContext().getResources(), "ui/storeUI/product2/" + i + ".png", false);
			}
		}
	}
	
	public static Bitmap storeTopMsg = null;
	public static Bitmap storeTopKeyMsg = null;
	public static Bitmap storeItemBox = null;
	public static Bitmap storeItemIcon = null;
	public static Bitmap storeDiamondImage = null;
	public static Bitmap storeMoneyImage = null;
	public static Bitmap storeBuyButton = null;
	public static Bitmap[] storeTitles = new Bitmap[5];
	public static Bitmap[][] storeProductFrames = new Bitmap[5][10];
	public static Bitmap storeBackButton = null;
	public static Bitmap storeScrollTrack = null;
	public static Bitmap storeScrollThumb = null;
	public static Bitmap storeIcon = null;
	/**
	 * Frees the store group. storeTopMsg is recycled here, and that is the field
	 * loadStoreResources checks, so the next store load decodes the whole group again.
	 */
	public static void recycleStoreResources() {
		System.out.println("=====> recycleStoreResource");
		recycle(storeTopMsg);
		recycle(storeTopKeyMsg);
		recycle(storeItemBox);
		recycle(storeItemIcon);
		recycle(storeDiamondImage);
		recycle(storeMoneyImage);
		recycle(storeBuyButton);
		recycleArray(storeTitles);
		recycleMatrix(storeProductFrames);
		recycle(storeBackButton);
		recycle(storeScrollTrack);
		recycle(storeScrollThumb);
		recycle(storeIcon);
	}
	
	/**
	 * Reloads the whole group only when storeTopMsg is null or recycled; otherwise it returns
	 * without changes.
	 */
	public static void loadStoreResources(Resources res) {
		if (storeTopMsg == null || storeTopMsg.isRecycled()) {
			storeTopMsg = loadAsset(res, "ui/imgTopMsg.png", true);	
			storeTopKeyMsg = loadAsset(res, "ui/imgTopKeyMsg.png", true);			
			storeItemBox = loadAsset(res, "ui/storeUI/imgItemBox.png", true);
			storeItemIcon = loadAsset(res, "ui/storeUI/imgItemIcon.png", true);
			storeDiamondImage = loadAsset(res, "ui/storeUI/imgDiamond.png", true);
			storeMoneyImage = loadAsset(res, "ui/storeUI/imgMoney.png", true);
			storeBuyButton = loadAsset(res, "ui/storeUI/btBuy.png", true);
			for (int i = 0; i < storeTitles.length; i++) {
				storeTitles[i] = loadAsset(res, "ui/storeUI/btTitle" + i + ".png", true);
			}
			// Fills five product rows of ten images from ui/storeUI/product0 to product4, with
			// files numbered from 0.
			for (int i = 0; i < storeProductFrames.length; i++) {
				for (int j = 0; j < storeProductFrames[i].length; j++) {					
					storeProductFrames[i][j] = loadAsset(res, "ui/storeUI/product" + i + "/" + j + ".png", true);
				}
			}
			storeBackButton = loadAsset(res, "ui/btBack.png", true);
			storeScrollTrack = loadAsset(res, "ui/stageUI/scrollTrack.png", true);
			storeScrollThumb = loadAsset(res, "ui/stageUI/scrollThumb.png", true);
			storeIcon = loadAsset(res, "ui/storeUI/imgStoreIcon.png", true);
		}
	}
	
	/**
	 * Loads one enemy type, and its boss if the stage has one, on demand from a spawner's stage
	 * config. There is no loaded check, so every call decodes the frames again. Without a spawner
	 * it loads enemy type 0 and no boss.
	 */
	public static void loadEnemyResources(StageSpawner spawner) {
		int enemyType = 0;
		if (spawner != null) {
			enemyType = spawner.getStageConfig().getEnemyType();
		}
		for (int i = 0; i < enemyIds[enemyType].length; i++) {
			for (int j = 0; j < enemyIds[enemyType][i].length; j++) {
				// Uses the same slot layout as loadMapResources (8 * row + frame), so the draw
				// code can read frames the same way however they were loaded.
				enemyIds[enemyType][i][j] = enemyIds[0][0].length * i + j;
				enemyFrames[enemyType][enemyIds[enemyType][i][j]] = loadAsset(getContext().getResources(), "enemy/enemy" + enemyType + "/" + i + "/" + (j + 1) + ".png", false);
			}
		}
		enemyIcons[enemyType] = loadAsset(getContext().getResources(), "ui/gameUI/enemyIcon" + enemyType + ".png", true);
		// The boss is loaded only when the config says so. Here the icon index is the boss type
		// itself, not a value worked out from the stage number.
		if (spawner != null && spawner.getStageConfig().isBoss()) {
			int bossType = spawner.getStageConfig().getBossEnemyType();
			for (int i = 0; i < bossIds[bossType].length; i++) {
				for (int j = 0; j < bossIds[bossType][i].length; j++) {
					bossIds[bossType][i][j] = bossIds[0][0].length * i + j;	
					bossFrames[bossType][bossIds[bossType][i][j]] = loadAsset(getContext().getResources(), "boss/boss" + bossType + "/" + i + "/" + (j + 1) + ".png", false);
				}
			}	
			bossIconBg = loadAsset(getContext().getResources(), "ui/gameUI/bossIconBg.png", true);
			bossIconFg = loadAsset(getContext().getResources(), "ui/gameUI/bossIconFg.png", true);
			bossIcon = loadAsset(getContext().getResources(), "ui/gameUI/bossIcon" + bossType + ".png", true);
			bossHpBarBg = loadAsset(getContext().getResources(), "ui/gameUI/bossHPBarBg.png", true);
			bossHpBarFg = loadAsset(getContext().getResources(), "ui/gameUI/bossHPBarFg.png", true);
		}
	}
	
	/**
	 * Frees every enemy and boss frame, every enemy icon and the boss HUD images, which covers
	 * everything loadEnemyResources can fill. The rest of the battle set stays loaded.
	 */
	public static void recycleRebirthEnemies() {
		System.out.println("=====> recycleRebirthModeEnemyResource");
		recycleMatrix(enemyFrames);
		recycleArray(enemyIcons);
		recycleMatrix(bossFrames);
		recycle(bossIconBg);
		recycle(bossIconFg);
		recycle(bossIcon);
		recycle(bossHpBarBg);
		recycle(bossHpBarFg);
	}
	
	/**
	 * Fields for the hero skill screen. Its guard field is actorSkillTopMsg.
	 */
	public static Bitmap actorSkillTopMsg = null;
	public static Bitmap actorSkillActor = null;
	public static Bitmap actorSkillMsgBox = null;
	public static Bitmap[] heroUIImages = new Bitmap[12];
	public static Bitmap diamondIcon = null;
	public static Bitmap moneyIcon = null;
	public static Bitmap updateImage = null;
	public static Bitmap backButton = null;
	public static Bitmap closeButton = null;
	public static Bitmap addButton = null;
	public static Bitmap updateButton = null;
	public static Bitmap learnButton = null;
	/**
	 * Frees the actor skill group; it runs through recycleExceptResources unless id 15 is the one
	 * kept.
	 */
	private static void recycleActorSkillResources() {
		System.out.println("=====> recycleActorSkillResource");
		recycle(actorSkillTopMsg);
		recycle(actorSkillActor);
		recycle(actorSkillMsgBox);
		recycleArray(heroUIImages);
		recycle(diamondIcon);
		recycle(moneyIcon);
		recycle(updateImage);
		recycle(backButton);
		recycle(closeButton);
		recycle(backButton);
		recycle(addButton);
		recycle(updateButton);
		recycle(learnButton);
	}
	public static void loadActorSkillResources(Resources res) {
		// Reloads the twelve hero UI images and the shared buttons only when the top message image
		// is missing or recycled.
		if (actorSkillTopMsg == null || actorSkillTopMsg.isRecycled()) {
			actorSkillTopMsg = loadAsset(res, "ui/imgTopMsg.png", true);
			actorSkillActor = loadAsset(res, "ui/dialogueUI/imgActor0.png", true);
			actorSkillMsgBox = loadAsset(res, "ui/imgMsgBox.png", true);
			for (int i = 0; i < heroUIImages.length; i++) {
				heroUIImages[i] = loadAsset(res, "ui/heroUI/" + i + ".png", true);
			}
			diamondIcon = loadAsset(res, "ui/imgDiamondIcon.png", true);
			moneyIcon = loadAsset(res, "ui/imgMoneyIcon.png", true);
			updateImage = loadAsset(res, "ui/imgUpdate.png", true);
			backButton = loadAsset(res, "ui/btBack.png", true);
			closeButton = loadAsset(res, "ui/btClose.png", true);
			addButton = loadAsset(res, "ui/btAdd.png", true);
			updateButton = loadAsset(res, "ui/btUpdate.png", true);
			learnButton = loadAsset(res, "ui/btLearn.png", true);
		}
	}
	
	/**
	 * Fields for the follower skill screen. Its two portraits and two icons are indexed by
	 * follower number.
	 */
	public static Bitmap followTopMsg = null;
	public static Bitmap[] followActorImages = new Bitmap[2];
	public static Bitmap[] followIcons = new Bitmap[2];
	public static Bitmap followMsgBox = null;
	public static Bitmap followMsgBoxBg = null;
	public static Bitmap[] followButtons = new Bitmap[6];
	public static Bitmap followDiamondIcon = null;
	public static Bitmap followMoneyIcon = null;
	public static Bitmap followUpdateImage = null;
	public static Bitmap followBackButton = null;
	public static Bitmap followCloseButton = null;
	public static Bitmap followAddButton = null;
	public static Bitmap followUpdateButton = null;
	public static Bitmap followLearnButton = null;
	/**
	 * Frees the follower group, reached through recycleExceptResources unless id 16 is kept.
	 */
	private static void recycleFollowSkillResources() {
		System.out.println("=====> recycleFollowSkillResource");
		recycle(followTopMsg);
		recycleArray(followActorImages);
		recycleArray(followIcons);
		recycle(followMsgBox);
		recycle(followMsgBoxBg);
		recycleArray(followButtons);
		recycle(followDiamondIcon);
		recycle(followMoneyIcon);
		recycle(followUpdateImage);
		recycle(followBackButton);
		recycle(followCloseButton);
		recycle(followBackButton);
		recycle(followAddButton);
		recycle(followUpdateButton);
		recycle(followLearnButton);
	}
	/**
	 * Uses followTopMsg as the loaded check. The follower icons use the same files that
	 * loadMapResources puts into followActorIcons, but are held in separate fields.
	 */
	public static void loadFollowSkillResources(Resources res) {
		if (followTopMsg == null || followTopMsg.isRecycled()) {
			followTopMsg = loadAsset(res, "ui/imgTopMsg.png", true);
			for (int i = 0; i < followIcons.length; i++) {				
				followIcons[i] = loadAsset(res, "ui/followUI/imgFollowActorIcon" + i + ".png", true);
			}
			// Follower 0 uses actor image 1 and follower 1 uses actor image 2.
			followActorImages[0] = loadAsset(res, "ui/dialogueUI/imgActor1.png", true);
			followActorImages[1] = loadAsset(res, "ui/dialogueUI/imgActor2.png", true);
			followMsgBox = loadAsset(res, "ui/imgMsgBox.png", true);
			followMsgBoxBg = loadAsset(res, "ui/followUI/imgMsgBoxBg.png", true);
			for (int i = 0; i < followButtons.length; i++) {
				followButtons[i] = loadAsset(res, "ui/followUI/" + i + ".png", true);
			}
			followDiamondIcon = loadAsset(res, "ui/imgDiamondIcon.png", true);
			followMoneyIcon = loadAsset(res, "ui/imgMoneyIcon.png", true);
			followUpdateImage = loadAsset(res, "ui/imgUpdate.png", true);
			followBackButton = loadAsset(res, "ui/btBack.png", true);
			followCloseButton = loadAsset(res, "ui/btClose.png", true);
			followAddButton = loadAsset(res, "ui/btAdd.png", true);
			followUpdateButton = loadAsset(res, "ui/btUpdate.png", true);
			followLearnButton = loadAsset(res, "ui/btLearn.png", true);
		}
	}
	
	/**
	 * Fields for the lucky-draw screen. They are freed inline by recycleExceptResources, which has
	 * no separate helper for them.
	 */
	public static Bitmap luckyDrawTopMsg = null;
	public static Bitmap luckyDrawActor = null;
	public static Bitmap luckyDrawMsgBox = null;
	public static Bitmap rotaryTableImage = null;
	public static Bitmap rotaryArrowImage = null;
	public static Bitmap luckyDrawBackButton = null;
	public static Bitmap luckyDrawButton = null;
	public static Bitmap luckyDrawCloseButton = null;
	/**
	 * Reloads the lucky-draw group only when luckyDrawTopMsg is null or recycled.
	 */
	public static void loadLuckyDrawResources(Resources res) {
		if (luckyDrawTopMsg == null || luckyDrawTopMsg.isRecycled()) {
			luckyDrawTopMsg = loadAsset(res, "ui/imgTopMsg.png", true);
			luckyDrawActor = loadAsset(res, "ui/dialogueUI/imgActor4.png", true);
			luckyDrawMsgBox = loadAsset(res, "ui/imgMsgBox.png", true);
			rotaryTableImage = loadAsset(res, "ui/luckyDrawUI/imgRotaryTable.png", true);
			rotaryArrowImage = loadAsset(res, "ui/luckyDrawUI/imgArrow.png", true);
			luckyDrawBackButton = loadAsset(res, "ui/btBack.png", true);
			luckyDrawButton = loadAsset(res, "ui/luckyDrawUI/btLuckyDraw.png", true);
			luckyDrawCloseButton = loadAsset(res, "ui/btClose.png", true);
		}
	}
	/**
	 * Fields for the equipment screen. equipFrames holds 15 frames for each of 5 rows.
	 */
	public static Bitmap equipTopMsg = null;
	public static Bitmap equipActor = null;
	public static Bitmap equipMsgBox = null;
	public static Bitmap equipBackButton = null;
	public static Bitmap equipBox = null;
	public static Bitmap[][] equipFrames = new Bitmap[5][15];
	public static Bitmap installButton = null;
	public static Bitmap uninstallButton = null;
	public static Bitmap equipCloseButton = null;
	public static Bitmap magicBg = null;
	public static Bitmap[] magicIcons = new Bitmap[5];
	public static Bitmap[] starIcons = new Bitmap[2];
	public static Bitmap sellButton = null;
	public static Bitmap equipMoneyIcon = null;
	
	/**
	 * Frees the equipment group, reached through recycleExceptResources unless id 17 is kept.
	 */
	private static void recycleEquipmentResources() {
		System.out.println("=====> recycleEquipmentResource");
		recycle(equipTopMsg);
		recycle(equipActor);
		recycle(equipMsgBox);
		recycle(equipBackButton);
		recycle(equipBox);
		recycleMatrix(equipFrames);
		recycle(installButton);
		recycle(uninstallButton);
		recycle(equipCloseButton);
		recycle(magicBg);
		recycleArray(magicIcons);
		recycleArray(starIcons);
		recycle(sellButton);
		recycle(equipMoneyIcon);
	}
	/**
	 * Reloads the equipment group only when equipTopMsg is null or recycled.
	 */
	public static void loadEquipmentResources(Resources res) {
		if (equipTopMsg == null || equipTopMsg.isRecycled()) {
			equipTopMsg = loadAsset(res, "ui/imgTopMsg.png", true);
			equipActor = loadAsset(res, "ui/dialogueUI/imgActor0.png", true);
			equipMsgBox = loadAsset(res, "ui/imgMsgBox.png", true);
			equipBackButton = loadAsset(res, "ui/btBack.png", true);
			equipBox = loadAsset(res, "ui/equipmentUI/box.png", true);
			// Frame files are numbered from 1, so equipFrames[2][0] comes from
			// ui/equipmentUI/2/1.png.
			for (int i = 0; i < equipFrames.length; i++) {
				for (int j = 0; j < equipFrames[i].length; j++) {
					equipFrames[i][j] = loadAsset(res, "ui/equipmentUI/" + i + "/" + (j + 1) + ".png", true);
				}
			}
			installButton = loadAsset(res, "ui/btInstall.png", true);
			uninstallButton = loadAsset(res, "ui/btUnInstall.png", true);
			equipCloseButton = loadAsset(res, "ui/btClose.png", true);
			magicBg = loadAsset(res, "ui/equipmentUI/magicBg.png", true);
			for (int i = 0; i < magicIcons.length; i++) {
				magicIcons[i] = loadAsset(res, "ui/equipmentUI/magicIcon" + i + ".png", true);
			}
			// Slot 0 holds the dark star and slot 1 the lit star, so a star flag of 0 or 1 can be
			// used as the index.
			starIcons[0] = loadAsset(res, "ui/starDark.png", true);
			starIcons[1] = loadAsset(res, "ui/starLight.png", true);
			sellButton = loadAsset(res, "ui/equipmentUI/btSell.png", true);
			equipMoneyIcon = loadAsset(res, "ui/imgMoneyIcon.png", true);
		}
	}
	/**
	 * Fields for the synthetic screen. Many of its paths match the equipment screen's, but it
	 * keeps its own fields and its own check on syntheticTopMsg.
	 */
	public static Bitmap syntheticTopMsg = null;
	public static Bitmap syntheticActor = null;
	public static Bitmap syntheticBackButton = null;
	public static Bitmap syntheticBox = null;
	public static Bitmap[][] syntheticEquipFrames = new Bitmap[5][15];
	public static Bitmap syntheticMagicBg = null;
	public static Bitmap[] syntheticNumberImages = new Bitmap[6];
	public static Bitmap[] syntheticMagicIcons = new Bitmap[5];
	public static Bitmap syntheticCenterIcon = null;
	public static Bitmap syntheticButtonBg = null;
	public static Bitmap syntheticButtonFg = null;
	public static Bitmap[] syntheticStarIcons = new Bitmap[2];
	public static Bitmap syntheticMsgBox = null;
	public static Bitmap syntheticInstallButton = null;
	public static Bitmap syntheticUninstallButton = null;
	public static Bitmap syntheticCloseButton = null;
	public static Bitmap syntheticSellButton = null;
	public static Bitmap syntheticMoneyIcon = null;
	public static Bitmap syntheticDiamondIcon = null;
	public static Bitmap syntheticUpdateButton = null;
	/**
	 * Frees the synthetic group, reached through recycleExceptResources unless id 22 is kept.
	 */
	private static void recycleSyntheticResources() {
		System.out.println("=====> recycleSyntheticResource");
		recycle(syntheticTopMsg);
		recycle(syntheticActor);
		recycle(syntheticBackButton);
		recycle(syntheticBox);
		recycleMatrix(syntheticEquipFrames);
		recycle(syntheticMagicBg);
		recycleArray(syntheticNumberImages);
		recycleArray(syntheticMagicIcons);
		recycle(syntheticCenterIcon);
		recycle(syntheticButtonBg);
		recycle(syntheticButtonFg);
		recycleArray(syntheticStarIcons);
		recycle(syntheticMsgBox);
		recycle(syntheticInstallButton);
		recycle(syntheticUninstallButton);
		recycle(syntheticCloseButton);
		recycle(syntheticSellButton);
		recycle(syntheticMoneyIcon);
		recycle(syntheticDiamondIcon);
		recycle(syntheticUpdateButton);
	}
	/**
	 * Reloads the synthetic group only when syntheticTopMsg is null or recycled.
	 */
	public static void loadSyntheticResources(Resources res) {
		if (syntheticTopMsg == null || syntheticTopMsg.isRecycled()) {
			syntheticTopMsg = loadAsset(res, "ui/imgTopMsg.png", true);
			syntheticActor = loadAsset(res, "ui/dialogueUI/imgActor0.png", true);
			syntheticBackButton = loadAsset(res, "ui/btBack.png", true);
			syntheticBox = loadAsset(res, "ui/equipmentUI/box.png", true);
			for (int i = 0; i < syntheticEquipFrames.length; i++) {
				for (int j = 0; j < syntheticEquipFrames[i].length; j++) {
					syntheticEquipFrames[i][j] = loadAsset(res, "ui/equipmentUI/" + i + "/" + (j + 1) + ".png", true);
				}
			}
			syntheticMagicBg = loadAsset(res, "ui/syntheticUI/magicBg.png", true);
			// Number images come from files 1.png to 6.png and are stored in slots 0 to 5.
			for (int i = 0; i < syntheticNumberImages.length; i++) {
				syntheticNumberImages[i] = loadAsset(res, "ui/syntheticUI/" + (i + 1) + ".png", true);
			}
			for (int i = 0; i < syntheticMagicIcons.length; i++) {
				syntheticMagicIcons[i] = loadAsset(res, "ui/equipmentUI/magicIcon" + i + ".png", true);
			}
			syntheticCenterIcon = loadAsset(res, "ui/syntheticUI/imgCenterIcon.png", true);
			syntheticButtonBg = loadAsset(res, "ui/syntheticUI/btSyntheticBg.png", true);
			syntheticButtonFg = loadAsset(res, "ui/syntheticUI/btSyntheticFg.png", true);
			syntheticStarIcons[0] = loadAsset(res, "ui/starDark.png", true);
			syntheticStarIcons[1] = loadAsset(res, "ui/starLight.png", true);
			syntheticMsgBox = loadAsset(res, "ui/imgMsgBox.png", true);
			syntheticInstallButton = loadAsset(res, "ui/btInstall.png", true);
			syntheticUninstallButton = loadAsset(res, "ui/btUnInstall.png", true);
			syntheticCloseButton = loadAsset(res, "ui/btClose.png", true);
			syntheticSellButton = loadAsset(res, "ui/equipmentUI/btSell.png", true);
			syntheticMoneyIcon = loadAsset(res, "ui/imgMoneyIcon.png", true);
			syntheticDiamondIcon = loadAsset(res, "ui/imgDiamondIcon.png", true);
			syntheticUpdateButton = loadAsset(res, "ui/syntheticUI/btUpdatePV.png", true);
		}
	}
	/**
	 * Fields for the achievement screen. They are freed inline by recycleExceptResources unless id
	 * 23 is kept.
	 */
	public static Bitmap achievementTopMsg = null;
	public static Bitmap achievementActor = null;
	public static Bitmap achievementBackButton = null;
	public static Bitmap achievementMsgBox = null;
	public static Bitmap achievementScrollThumb = null;
	public static Bitmap achievementScrollTrack = null;
	public static Bitmap achievementItemIcon = null;
	public static Bitmap achievementNoReceiveIcon = null;
	public static Bitmap achievementReceiveIcon = null;
	public static Bitmap achievementRewardIcon = null;
	public static Bitmap achievementRewardTip = null;
	public static Bitmap achievementMoneyIcon = null;
	public static Bitmap achievementDiamondIcon = null;
	
	/**
	 * Reloads the achievement group only when achievementTopMsg is null or recycled.
	 */
	public static void loadAchievementResources(Resources res) {
		if (achievementTopMsg == null || achievementTopMsg.isRecycled()) {
			achievementTopMsg = loadAsset(res, "ui/imgTopMsg.png", true);
			achievementActor = loadAsset(res, "ui/dialogueUI/imgActor4.png", true);
			achievementBackButton = loadAsset(res, "ui/btBack.png", true);
			achievementMsgBox = loadAsset(res, "ui/imgMsgBox.png", true);
			achievementScrollThumb = loadAsset(res, "ui/achievementUI/scrollThumb.png", true);
			achievementScrollTrack = loadAsset(res, "ui/achievementUI/scrollTrack.png", true);
			achievementItemIcon = loadAsset(res, "ui/achievementUI/itemIcon.png", true);
			achievementNoReceiveIcon = loadAsset(res, "ui/achievementUI/noReceiveIcon.png", true);
			achievementReceiveIcon = loadAsset(res, "ui/achievementUI/receiveIcon.png", true);
			achievementRewardIcon = loadAsset(res, "ui/achievementUI/rewardIcon.png", true);
			achievementRewardTip = loadAsset(res, "ui/achievementUI/rewardTip.png", true);
			achievementMoneyIcon = loadAsset(res, "ui/imgMoneyIcon.png", true);
			achievementDiamondIcon = loadAsset(res, "ui/imgDiamondIcon.png", true);
		}
	}
	
	/**
	 * Fields for the share screen. Its guard field is shareActor, not a top message image.
	 */
	public static Bitmap shareActor = null;
	public static Bitmap shareBackButton = null;
	public static Bitmap shareMsgBox = null;
	/**
	 * Drawable resource ids for the share icons, in the same order as shareIcons.
	 */
	private static int[] shareIconIds = { R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle,
		R.drawable.umeng_socialize_sina_on, R.drawable.umeng_socialize_tx_on,
		R.drawable.umeng_socialize_qzone_on, R.drawable.umeng_socialize_qq_on,
		R.drawable.umeng_socialize_renren_on, R.drawable.umeng_socialize_douban_on,
		R.drawable.umeng_socialize_gmail };
	/**
	 * Sized from the id table, so adding or removing an id resizes the icon array with it.
	 */
	public static Bitmap[] shareIcons = new Bitmap[shareIconIds.length];

	/**
	 * Loads the three dialog images from assets and decodes each share icon from its drawable id,
	 * all only when shareActor is null or recycled.
	 */
	public static void loadShareResources(Resources resources) {
		if (shareActor == null || shareActor.isRecycled()) {
			shareActor = loadAsset(resources, "ui/dialogueUI/imgActor4.png", true);
			shareBackButton = loadAsset(resources, "ui/btBack.png", true);
			shareMsgBox = loadAsset(resources, "ui/imgMsgBox.png", true);
			for (int i = 0; i < shareIcons.length; ++i) {
				// Unlike the other loaders, these icons come from drawable resources through
				// decodeResource, not from asset paths.
				shareIcons[i] = decodeResource(resources, shareIconIds[i]);
			}
		}
	}
	
	/**
	 * Frees the share group, reached through recycleExceptResources unless id 27 is kept. Because
	 * shareActor is recycled here, the next loadShareResources call reloads every share image.
	 */
	private static void recycleShareResources() {
		System.out.println("=====> recycleShareResource");
		recycle(shareActor);
		recycle(shareBackButton);
		recycle(shareMsgBox);
		recycleArray(shareIcons);
	}
	
	/**
	 * Every member is static, so the constructor only meets the superclass constructor's
	 * requirement by passing null.
	 */
	protected GameBitmaps() {
		super(null);
	}
}
