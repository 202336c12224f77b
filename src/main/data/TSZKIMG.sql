-- TSZKIMG, the image database: table imgAttr holds every image the game draws, keyed by the
-- path the code passes to ImageLoader.loadAsset. All images are plain placeholders under
-- src/main/art; the build runs this file with src/main/art as working directory, so every
-- readfile() path is relative to that folder. A missing file fails the build (NOT NULL).
-- isUpdatedScale is read by ImageDatabase.loadImage but not used; it is 0 throughout.
CREATE TABLE imgAttr(imgName TEXT PRIMARY KEY, imgByte BLOB NOT NULL, isUpdatedScale INT);

-- Images with a placeholder of their own: the file has the same path as the key.
WITH own(name) AS (VALUES
	('logoBg.png'),
	('logoIcon.png'),
	('logoTitle.png'),
	('loadBg.png'),
	('loadIcon.png'),
	('ui/wvUI/bg.png'),
	('ui/wvUI/title.png'),
	('ui/wvUI/btStart.png'),
	('ui/wvUI/btNewGame.png'),
	('ui/wvUI/btSound.png'),
	('ui/wvUI/btGameSoundOn.png'),
	('ui/wvUI/btGameSoundOff.png'),
	('ui/wvUI/btBGSoundOn.png'),
	('ui/wvUI/btBGSoundOff.png'),
	('ui/stageUI/bg0.png'),
	('ui/stageUI/bg1.png'),
	('ui/stageUI/bg2.png'),
	('ui/stageUI/noPassSign.png'),
	('ui/stageUI/bigSign.png'),
	('ui/stageUI/passSign0.png'),
	('ui/stageUI/passSign1.png'),
	('ui/stageUI/passSign2.png'),
	('ui/stageUI/passSign3.png'),
	('ui/stageUI/nowStageSign.png'),
	('ui/stageUI/speSign0.png'),
	('ui/stageUI/speSign1.png'),
	('ui/stageUI/speSign2.png'),
	('ui/stageUI/speSign3.png'),
	('ui/stageUI/btStore.png'),
	('ui/stageUI/btActor.png'),
	('ui/stageUI/btPet.png'),
	('ui/stageUI/btEquipment.png'),
	('ui/stageUI/btSynthetic.png'),
	('ui/stageUI/btAchievement.png'),
	('ui/stageUI/btLuckyDraw.png'),
	('ui/stageUI/btShare.png'),
	('ui/stageUI/scrollTrack.png'),
	('ui/stageUI/scrollThumb.png'),
	('ui/imgTopMsg.png'),
	('ui/imgTopKeyMsg.png'),
	('ui/imgMsgBox.png'),
	('ui/tipIcon.png'),
	('ui/imgKeyIcon.png'),
	('ui/imgDiamondIcon.png'),
	('ui/imgMoneyIcon.png'),
	('ui/imgUpdate.png'),
	('ui/starDark.png'),
	('ui/starLight.png'),
	('ui/imgGo.png'),
	('ui/btBack.png'),
	('ui/btClose.png'),
	('ui/btYes.png'),
	('ui/btNo.png'),
	('ui/btAdd.png'),
	('ui/btUpdate.png'),
	('ui/btLearn.png'),
	('ui/btInstall.png'),
	('ui/btUnInstall.png'),
	('ui/btContinue.png'),
	('ui/btGiveUp.png'),
	('ui/btResurrection.png'),
	('ui/btRebirth.png'),
	('ui/dialogueUI/imgBg.png'),
	('ui/dialogueUI/imgActor0.png'),
	('ui/dialogueUI/imgActor1.png'),
	('ui/dialogueUI/imgActor2.png'),
	('ui/dialogueUI/imgActor3.png'),
	('ui/dialogueUI/imgActor4.png'),
	('ui/dialogueUI/imgActor5.png'),
	('ui/dialogueUI/imgActor6.png'),
	('ui/dialogueUI/imgActor7.png'),
	('ui/dialogueUI/imgActor8.png'),
	('ui/dialogueUI/imgActor9.png'),
	('ui/dialogueUI/imgActor10.png'),
	('ui/dialogueUI/imgActor11.png'),
	('ui/dialogueUI/imgActor12.png'),
	('ui/dialogueUI/imgBossName0.png'),
	('ui/dialogueUI/imgBossName1.png'),
	('ui/dialogueUI/imgBossName2.png'),
	('ui/dialogueUI/imgBossName3.png'),
	('ui/dialogueUI/imgBossName4.png'),
	('ui/dialogueUI/imgBossName5.png'),
	('ui/storyUI/0.png'),
	('ui/storyUI/1.png'),
	('ui/storyUI/2.png'),
	('ui/storyUI/3.png'),
	('ui/storyUI/4.png'),
	('ui/storyUI/5.png'),
	('ui/storyUI/6.png'),
	('ui/storyUI/7.png'),
	('ui/storyUI/8.png'),
	('ui/storyUI/9.png'),
	('ui/storyUI/10.png'),
	('ui/storyUI/11.png'),
	('ui/teachUI/0.png'),
	('ui/teachUI/1.png'),
	('ui/teachUI/2.png'),
	('ui/teachUI/3.png'),
	('ui/teachUI/4.png'),
	('ui/stageSelUI/imgStageIcon0.png'),
	('ui/stageSelUI/imgStageIcon1.png'),
	('ui/stageSelUI/imgStageIcon2.png'),
	('ui/stageSelUI/imgStageIcon3.png'),
	('ui/stageSelUI/imgTaskStageIcon.png'),
	('ui/stageSelUI/imgStageTitle.png'),
	('ui/stageSelUI/imgDifficulty0.png'),
	('ui/stageSelUI/imgDifficulty1.png'),
	('ui/stageSelUI/imgDifficulty2.png'),
	('ui/stageSelUI/imgLock.png'),
	('ui/stageSelUI/btStart.png'),
	('ui/gameUI/heroMsgBox.png'),
	('ui/gameUI/heroIconBox.png'),
	('ui/gameUI/heroIcon.png'),
	('ui/gameUI/heroLevelBox.png'),
	('ui/gameUI/heroHMPBox.png'),
	('ui/gameUI/heroLifeValue.png'),
	('ui/gameUI/heroSpellValue.png'),
	('ui/gameUI/heroAngerBox.png'),
	('ui/gameUI/heroAngerValue.png'),
	('ui/gameUI/enemyMsgBox.png'),
	('ui/gameUI/enemyIconBox.png'),
	('ui/gameUI/enemyHMPBox.png'),
	('ui/gameUI/enemyLifeValue.png'),
	('ui/gameUI/enemyIcon0.png'),
	('ui/gameUI/enemyIcon1.png'),
	('ui/gameUI/enemyIcon2.png'),
	('ui/gameUI/enemyIcon3.png'),
	('ui/gameUI/enemyIcon4.png'),
	('ui/gameUI/enemyIcon5.png'),
	('ui/gameUI/enemyIcon6.png'),
	('ui/gameUI/enemyIcon7.png'),
	('ui/gameUI/enemyIcon8.png'),
	('ui/gameUI/enemyIcon9.png'),
	('ui/gameUI/enemyIcon10.png'),
	('ui/gameUI/enemyIcon11.png'),
	('ui/gameUI/enemyIcon12.png'),
	('ui/gameUI/enemyIcon13.png'),
	('ui/gameUI/enemyIcon14.png'),
	('ui/gameUI/enemyIcon15.png'),
	('ui/gameUI/enemyIcon16.png'),
	('ui/gameUI/bossIconBg.png'),
	('ui/gameUI/bossIconFg.png'),
	('ui/gameUI/bossIcon0.png'),
	('ui/gameUI/bossIcon1.png'),
	('ui/gameUI/bossIcon2.png'),
	('ui/gameUI/bossIcon3.png'),
	('ui/gameUI/bossIcon4.png'),
	('ui/gameUI/bossIcon5.png'),
	('ui/gameUI/bossHPBarBg.png'),
	('ui/gameUI/bossHPBarFg.png'),
	('ui/gameUI/heroMoveArrow.png'),
	('ui/gameUI/heroMovePoint.png'),
	('ui/gameUI/heroAttackArrow.png'),
	('ui/gameUI/heroAttackPoint.png'),
	('ui/gameUI/imgAddLife.png'),
	('ui/gameUI/comboBarBg.png'),
	('ui/gameUI/comboBarFg.png'),
	('ui/gameUI/combo0.png'),
	('ui/gameUI/lifeNum0.png'),
	('ui/gameUI/critNum0.png'),
	('ui/gameUI/combo1.png'),
	('ui/gameUI/lifeNum1.png'),
	('ui/gameUI/critNum1.png'),
	('ui/gameUI/combo2.png'),
	('ui/gameUI/lifeNum2.png'),
	('ui/gameUI/critNum2.png'),
	('ui/gameUI/combo3.png'),
	('ui/gameUI/lifeNum3.png'),
	('ui/gameUI/critNum3.png'),
	('ui/gameUI/combo4.png'),
	('ui/gameUI/lifeNum4.png'),
	('ui/gameUI/critNum4.png'),
	('ui/gameUI/combo5.png'),
	('ui/gameUI/lifeNum5.png'),
	('ui/gameUI/critNum5.png'),
	('ui/gameUI/combo6.png'),
	('ui/gameUI/lifeNum6.png'),
	('ui/gameUI/critNum6.png'),
	('ui/gameUI/combo7.png'),
	('ui/gameUI/lifeNum7.png'),
	('ui/gameUI/critNum7.png'),
	('ui/gameUI/combo8.png'),
	('ui/gameUI/lifeNum8.png'),
	('ui/gameUI/critNum8.png'),
	('ui/gameUI/combo9.png'),
	('ui/gameUI/lifeNum9.png'),
	('ui/gameUI/critNum9.png'),
	('ui/gameUI/comboX.png'),
	('ui/gameUI/imgDeadly.png'),
	('ui/gameUI/imgCrit.png'),
	('ui/gameUI/imgMiss.png'),
	('ui/gameUI/skill0.png'),
	('ui/gameUI/skill1.png'),
	('ui/gameUI/skill2.png'),
	('ui/gameUI/skill3.png'),
	('ui/gameUI/skill4.png'),
	('ui/gameUI/skill5.png'),
	('ui/gameUI/skill6.png'),
	('ui/gameUI/btPause.png'),
	('ui/gameUI/bottomCloud.png'),
	('tower/towerIcon0.png'),
	('tower/towerIcon1.png'),
	('tower/towerIcon2.png'),
	('tower/towerIcon3.png'),
	('tower/towerIcon4.png'),
	('ui/endUI/imgEndBg.png'),
	('ui/endUI/imgPassIcon.png'),
	('ui/endUI/imgPassTitle.png'),
	('ui/endUI/imgLoseIcon.png'),
	('ui/endUI/imgLoseTitle.png'),
	('ui/endUI/btBack.png'),
	('ui/endUI/passTitle0.png'),
	('ui/endUI/passTitle1.png'),
	('ui/endUI/passTitle2.png'),
	('ui/endUI/passTitle3.png'),
	('ui/endUI/passTitle4.png'),
	('ui/endUI/passTextLine.png'),
	('ui/pauseUI/btContinue.png'),
	('ui/pauseUI/btBack.png'),
	('ui/heroUI/0.png'),
	('ui/heroUI/1.png'),
	('ui/heroUI/2.png'),
	('ui/heroUI/3.png'),
	('ui/heroUI/4.png'),
	('ui/heroUI/5.png'),
	('ui/heroUI/6.png'),
	('ui/heroUI/7.png'),
	('ui/heroUI/8.png'),
	('ui/heroUI/9.png'),
	('ui/heroUI/10.png'),
	('ui/heroUI/11.png'),
	('ui/followUI/imgFollowActorIcon0.png'),
	('ui/followUI/imgFollowActorIcon1.png'),
	('ui/followUI/imgMsgBoxBg.png'),
	('ui/followUI/0.png'),
	('ui/followUI/1.png'),
	('ui/followUI/2.png'),
	('ui/followUI/3.png'),
	('ui/followUI/4.png'),
	('ui/followUI/5.png'),
	('ui/equipmentUI/box.png'),
	('ui/equipmentUI/magicBg.png'),
	('ui/equipmentUI/magicIcon0.png'),
	('ui/equipmentUI/magicIcon1.png'),
	('ui/equipmentUI/magicIcon2.png'),
	('ui/equipmentUI/magicIcon3.png'),
	('ui/equipmentUI/magicIcon4.png'),
	('ui/equipmentUI/btSell.png'),
	('ui/syntheticUI/magicBg.png'),
	('ui/syntheticUI/1.png'),
	('ui/syntheticUI/2.png'),
	('ui/syntheticUI/3.png'),
	('ui/syntheticUI/4.png'),
	('ui/syntheticUI/5.png'),
	('ui/syntheticUI/6.png'),
	('ui/syntheticUI/imgCenterIcon.png'),
	('ui/syntheticUI/btSyntheticBg.png'),
	('ui/syntheticUI/btSyntheticFg.png'),
	('ui/syntheticUI/btUpdatePV.png'),
	('ui/achievementUI/scrollTrack.png'),
	('ui/achievementUI/scrollThumb.png'),
	('ui/achievementUI/itemIcon.png'),
	('ui/achievementUI/noReceiveIcon.png'),
	('ui/achievementUI/rewardIcon.png'),
	('ui/achievementUI/receiveIcon.png'),
	('ui/achievementUI/rewardTip.png'),
	('ui/luckyDrawUI/imgRotaryTable.png'),
	('ui/luckyDrawUI/imgArrow.png'),
	('ui/luckyDrawUI/btLuckyDraw.png'),
	('ui/storeUI/imgItemBox.png'),
	('ui/storeUI/imgItemIcon.png'),
	('ui/storeUI/imgDiamond.png'),
	('ui/storeUI/imgMoney.png'),
	('ui/storeUI/imgStoreIcon.png'),
	('ui/storeUI/btBuy.png'),
	('ui/storeUI/btClose.png'),
	('ui/storeUI/btConfirm.png'),
	('ui/storeUI/btTitle0.png'),
	('ui/storeUI/btTitle1.png'),
	('ui/storeUI/btTitle2.png'),
	('ui/storeUI/btTitle3.png'),
	('ui/storeUI/btTitle4.png')
)
INSERT INTO imgAttr SELECT name, readfile(name), 0 FROM own;

-- Frames and icon sets share one placeholder per sprite or set. n holds the indexes 0..25.
CREATE TEMP TABLE n(i INT);
WITH RECURSIVE c(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM c WHERE i < 25)
INSERT INTO n SELECT i FROM c;

-- Map tiles 00..07: 320 wide, as the content widths 2560/1280/1600 over 8/4/5 tiles give;
-- the centre rows fill the content height of 800. The rebirth map has no bottom row.
WITH m(dir, file) AS (VALUES
	('gameMap0', 'gameMap0Centre'), ('gameMapTop0', 'gameMap0Top'), ('gameMapBottom0', 'gameMap0Bottom'),
	('gameMap1', 'gameMap1Centre'), ('gameMapTop1', 'gameMap1Top'), ('gameMapBottom1', 'gameMap1Bottom'),
	('gameMap2', 'gameMap2Centre'), ('gameMapTop2', 'gameMap2Top'), ('gameMapBottom2', 'gameMap2Bottom'),
	('gameMap3', 'gameMap3Centre'), ('gameMapTop3', 'gameMap3Top'), ('gameMapBottom3', 'gameMap3Bottom'),
	('gameMap100', 'gameMap100Centre'), ('gameMapTop100', 'gameMap100Top'), ('gameMapBottom100', 'gameMap100Bottom'),
	('rebirthMap', 'rebirthMapCentre'), ('rebirthMapTop', 'rebirthMapTop')
)
INSERT INTO imgAttr SELECT 'ui/gameUI/' || m.dir || '/0' || n.i || '.png', readfile('shared/' || m.file || '.png'), 0
FROM m, n WHERE n.i <= 7;

-- Hero: sequences 0..8, frames 1..25.
INSERT INTO imgAttr SELECT 'soldier/hero/' || s.i || '/' || f.i || '.png', readfile('shared/hero.png'), 0
FROM n s, n f WHERE s.i <= 8 AND f.i BETWEEN 1 AND 25;

-- Hero strengthen aura: rows 0..1, frames 0..4, the two digits run together.
INSERT INTO imgAttr SELECT 'soldier/hero/strengthen/' || r.i || f.i || '.png', readfile('shared/heroStrengthen.png'), 0
FROM n r, n f WHERE r.i <= 1 AND f.i <= 4;

-- Hero skill effects 0..3, frames 0..7.
INSERT INTO imgAttr SELECT 'soldier/hero/skill/' || s.i || '/' || f.i || '.png', readfile('shared/heroSkill' || s.i || '.png'), 0
FROM n s, n f WHERE s.i <= 3 AND f.i <= 7;

-- Followers 0..1: rows 0..1, frames 1..16.
INSERT INTO imgAttr SELECT 'soldier/followSoldier' || k.i || '/' || r.i || '/' || f.i || '.png', readfile('shared/follower' || k.i || '.png'), 0
FROM n k, n r, n f WHERE k.i <= 1 AND r.i <= 1 AND f.i BETWEEN 1 AND 16;

-- Level-up overlay, frames 0..9.
INSERT INTO imgAttr SELECT 'soldier/update/' || f.i || '.png', readfile('shared/levelUp.png'), 0 FROM n f WHERE f.i <= 9;

-- Enemies 0..16: rows 0..2, frames 1..8, one placeholder per enemy type.
INSERT INTO imgAttr SELECT 'enemy/enemy' || t.i || '/' || r.i || '/' || f.i || '.png', readfile('shared/enemy' || t.i || '.png'), 0
FROM n t, n r, n f WHERE t.i <= 16 AND r.i <= 2 AND f.i BETWEEN 1 AND 8;

-- Bosses 0..5: rows 0..5, frames 1..20.
INSERT INTO imgAttr SELECT 'boss/boss' || b.i || '/' || r.i || '/' || f.i || '.png', readfile('shared/boss' || b.i || '.png'), 0
FROM n b, n r, n f WHERE b.i <= 5 AND r.i <= 5 AND f.i BETWEEN 1 AND 20;

-- Towers 0..4: frames 1..6 and the ruin dead.png; tiles and hit flashes 0..3.
INSERT INTO imgAttr SELECT 'tower/tower' || k.i || '/' || f.i || '.png', readfile('shared/tower' || k.i || '.png'), 0
FROM n k, n f WHERE k.i <= 4 AND f.i BETWEEN 1 AND 6;
INSERT INTO imgAttr SELECT 'tower/tower' || k.i || '/dead.png', readfile('shared/towerDead.png'), 0 FROM n k WHERE k.i <= 4;
INSERT INTO imgAttr SELECT 'tower/towerTile' || k.i || '.png', readfile('shared/towerTile.png'), 0 FROM n k WHERE k.i <= 3;
INSERT INTO imgAttr SELECT 'tower/hurt/' || k.i || '.png', readfile('shared/towerHurt.png'), 0 FROM n k WHERE k.i <= 3;

-- Shadow and spawn circles.
INSERT INTO imgAttr VALUES
	('enemy/deadShadow.png', readfile('shared/deadShadow.png'), 0),
	('enemy/enemyMagic.png', readfile('shared/enemyMagic.png'), 0),
	('soldier/soldierMagic.png', readfile('shared/soldierMagic.png'), 0);

-- Bullets 0..3, frames 0..7.
INSERT INTO imgAttr SELECT 'bullet/bullet' || b.i || '/' || f.i || '.png', readfile('shared/bullet' || b.i || '.png'), 0
FROM n b, n f WHERE b.i <= 3 AND f.i <= 7;

-- Hit effects 0..9, frames 1..16.
INSERT INTO imgAttr SELECT 'hurt/' || h.i || '/' || f.i || '.png', readfile('shared/hurt.png'), 0
FROM n h, n f WHERE h.i <= 9 AND f.i BETWEEN 1 AND 16;

-- Drops 0..3, frames 0..3.
INSERT INTO imgAttr SELECT 'ui/dropGoods/' || d.i || '/' || f.i || '.png', readfile('shared/dropGoods' || d.i || '.png'), 0
FROM n d, n f WHERE d.i <= 3 AND f.i <= 3;

-- Equipment icons: sorts 0..4, ids 1..15, one placeholder per sort.
INSERT INTO imgAttr SELECT 'ui/equipmentUI/' || s.i || '/' || k.i || '.png', readfile('shared/equipment' || s.i || '.png'), 0
FROM n s, n k WHERE s.i <= 4 AND k.i BETWEEN 1 AND 15;

-- Goods icons: store tabs product0..4 and product5 (StoreItemDialog), 0..9 each; product2
-- (timed goods) 0..14 as the battle screen loads them.
INSERT INTO imgAttr SELECT 'ui/storeUI/product' || c.i || '/' || k.i || '.png', readfile('shared/product' || c.i || '.png'), 0
FROM n c, n k WHERE c.i <= 5 AND (k.i <= 9 OR (c.i = 2 AND k.i <= 14));

-- Hub clouds 0..4.
INSERT INTO imgAttr SELECT 'ui/stageUI/cloud' || k.i || '.png', readfile('shared/cloud.png'), 0 FROM n k WHERE k.i <= 4;
