/*
 * Checks the rules the battle tests rest on, mostly by setting stats and calling game methods
 * directly while a battle is paused: blow damage, kill drops, level-up and experience goods, which
 * win unlocks the next stage, the key cost of challenge difficulties, and the order of rebirth
 * levels with their wrap after the last. Saved values are written before toHub so the hub and the
 * stage read them.
 */
package com.dranorex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.dranorex.arena.CoinSprite;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.BaseStats;
import com.dranorex.data.CompanionExpStats;
import com.dranorex.data.StageEnemy;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.PlayerCharacter;
import com.dranorex.tszk.activity.wipay.mms.GameHost;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the battle jobs rest on: damage, experience, stage unlock, key cost, rebirth order. */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {
	private TSZDActivity a;

	@Before
	public void start() {
		GameHost.install();
		a = GameHost.startToMenu();
	}

	/**
	 * Counts coin value on the field: kind 0 is worth 1, kind 1 is worth 10 and other kinds
	 * nothing, so two coins of kind 0 and one of kind 1 give 12.
	 */
	private static int coins(RebirthBattleScene b) {
		int value = 0;
		for (CoinSprite coin : b.getRewards()) {
			value += coin.getKind() == 0 ? 1 : coin.getKind() == 1 ? 10 : 0;
		}
		return value;
	}

	@Test
	public void aBlowDealsAttackLessDefenseAndAKillDropsCoinsAndExperienceThatLevelTheHeroUp() {
		BattleHost.toHub(a);
		RebirthBattleScene b = BattleHost.startStage(a, 0);
		BattleHost.readTeach();
		GameHost.runUntil(() -> !b.getEffects().isEmpty(), 10000);
		BattleHost.tapPause(b);
		GameHost.runUntil(() -> BattleHost.popup(PauseDialog.class) != null, 5000);
		ActorBase enemy = b.getEffects().get(0);
		PlayerCharacter hero = b.getMainBubble();
		BaseStats attacker = hero.getStats();
		attacker.setMinAttackValue(50);
		attacker.setMaxAttackValue(50);
		attacker.setHitValue(100);
		attacker.setDeadlyValue(0);
		attacker.setCritValue(0);
		BaseStats defender = enemy.getStats();
		defender.setMinDefenseValue(20);
		defender.setMaxDefenseValue(20);
		defender.setMissValue(0);
		defender.setMaxHPValue(1000);
		defender.setHPValue(1000);

		// The hero's blow lands on the enemy as attack less defence, scaled by the third argument
		// as a percent: (50 − 20) × 100% takes 1000 to 970, and the 50% blow takes 15 more.
		enemy.attack(hero, 0, 100, 0);
		assertEquals(970, defender.getHPValue());
		enemy.attack(hero, 0, 50, 0);
		assertEquals(955, defender.getHPValue());
		attacker.setCritValue(100);
		// Crit 100 first raises the attack by half: 50 × 1.5 − 20 = 55, so 955 goes to 900.
		enemy.attack(hero, 0, 100, 0);
		assertEquals(900, defender.getHPValue());
		// Deadly 100 doubles the attack instead: 50 × 2 − 20 = 80, so 900 goes to 820; defence 100
		// then matches the doubled attack and the blow takes nothing.
		attacker.setDeadlyValue(100);
		enemy.attack(hero, 0, 100, 0);
		assertEquals(820, defender.getHPValue());
		defender.setMinDefenseValue(100);
		defender.setMaxDefenseValue(100);
		enemy.attack(hero, 0, 100, 0);
		assertEquals(820, defender.getHPValue());

		CompanionExpStats heroStats = hero.getStats2();
		int exp = heroStats.getNowExp();
		int kills = b.getKillCount();
		int money = coins(b);
		defender.setMinDefenseValue(20);
		defender.setMaxDefenseValue(20);
		defender.setHPValue(10);
		// A killing blow on 10 HP stops at 0, puts the enemy in state 5, counts a kill, drops
		// coins worth twice its level and gives the hero its drop experience.
		enemy.attack(hero, 0, 100, 0);
		assertEquals(5, enemy.getState());
		assertEquals(0, defender.getHPValue());
		assertEquals(kills + 1, b.getKillCount());
		assertEquals(money + 2 * defender.getLevel(), coins(b));
		assertEquals(exp + defender.getDropExp(), heroStats.getNowExp());

		// The experience still needed plus 7 takes the hero to level 2 with 7 left over, a
		// threshold of 8000 and full HP, and the new level and threshold are saved at once.
		hero.addExp(heroStats.getUpdateExp() - heroStats.getNowExp() + 7);
		heroStats = hero.getStats2();
		assertEquals(2, heroStats.getLevel());
		assertEquals(7, heroStats.getNowExp());
		assertEquals(8000, heroStats.getUpdateExp());
		assertEquals(heroStats.getMaxHPValue(), heroStats.getHPValue());
		assertEquals(2, AttrDatabase.loadHeroAttr().getLevel());
		assertEquals(8000, AttrDatabase.loadHeroAttr().getUpdateExp());
		// With timed goods 0 in use, 100 experience adds 120, a fifth more, taking 7 to 127.
		AttrDatabase.updateGoodsAttr("useTime", 60, 2, 0);
		hero.addExp(100);
		assertEquals(127, hero.getStats2().getNowExp());
		BattleHost.tap(BattleHost.popup(PauseDialog.class).backButton);
		GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 20000);
		BattleHost.awaitStopped(b);
	}

	@Test
	public void onlyAWinOnTheFurthestStageUnlocksTheNextOne() {
		// A saved game that has reached stage 2 and bought the stage unlock.
		a.setProfile(AttrDatabase.updateGameAttrClamped("stageId", 2));
		a.setProfile(AttrDatabase.updateGameAttrClamped("isUnLockStage", 1));
		StageLayout hub = BattleHost.toHub(a);
		View[] stages = (View[]) BattleHost.field(hub, "stageButtons");
		// While stageId is 2, stage 3's button opens no select view.
		stages[3].performClick();
		BattleHost.idle(500);
		assertNull(BattleHost.popup(StageSelectView.class));

		for (int stage : new int[] {0, 2}) {
			RebirthBattleScene b = BattleHost.startStage(a, stage);
			// switchMode(6) ends the stage as a win with no fight; a win on stage 0 leaves stageId
			// at 2, one on stage 2, the furthest, raises it to 3, and each saves difficulty 1 for
			// its stage.
			b.switchMode(6);
			GameHost.runUntil(() -> BattleHost.popup(BackClickListener.class) != null, 5000);
			assertEquals(stage == 0 ? 2 : 3, AttrDatabase.loadGameAttr().getStageId());
			assertEquals(1, AttrDatabase.loadStageAttr(0, stage, false).getDifficulty());
			BattleHost.popup(BackClickListener.class).onClick(null);
			GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 20000);
			BattleHost.awaitStopped(b);
			hub = (StageLayout) a.getContentView();
		}
		stages = (View[]) BattleHost.field(hub, "stageButtons");
		stages[3].performClick();
		GameHost.runUntil(() -> BattleHost.popup(StageSelectView.class) != null, 5000);
	}

	@Test
	public void aChallengeDifficultyCostsOneKeyMoreThanItsIndexAndStartsOnlyWithEnoughKeys() {
		// A saved game past stage 5 with a level 5 hero, two keys and every challenge difficulty open.
		a.setProfile(AttrDatabase.updateGameAttrClamped("stageId", 5));
		a.setProfile(AttrDatabase.updateGameAttrClamped("keyValue", 2));
		AttrDatabase.updateHeroAttr("level", 5);
		AttrDatabase.updateStageAttr(1, 0, "difficulty", 3);
		StageLayout hub = BattleHost.toHub(a);
		BattleHost.tap(((View[]) BattleHost.field(hub, "speButtons"))[0]);
		GameHost.runUntil(() -> BattleHost.popup(StageSelectDialog.class) != null, 5000);
		StageSelectDialog dialog = BattleHost.popup(StageSelectDialog.class);
		View start = (View) BattleHost.field(dialog, "startButton");
		View[] difficulties = (View[]) BattleHost.field(dialog, "difficultyButtons");
		// With two keys the chosen difficulty starts at index 2, which costs three, so start is
		// disabled; index 0 costs one and index 1 two, both within reach.
		assertEquals(2, a.getSubStage());
		assertFalse(start.isEnabled());
		BattleHost.tap(difficulties[0]);
		assertTrue(start.isEnabled());
		BattleHost.tap(difficulties[1]);
		assertTrue(start.isEnabled());
		// Starting on index 1 takes both keys before the battle loads, and the battle runs in game
		// mode 1 at sub stage 1.
		BattleHost.tap(start);
		assertEquals(0, AttrDatabase.loadGameAttr().getKeyValue());
		RebirthBattleScene b = BattleHost.awaitBattle(a, null);
		assertEquals(1, a.getGameMode());
		assertEquals(1, a.getSubStage());
		BattleHost.quit(a, b);
	}

	@Test
	public void rebirthLevelsFollowTheRebirthTableWithABossEveryThirdAndWrapAfterTheLast() {
		BattleHost.strongHero();
		BattleHost.toHub(a);
		RebirthBattleScene b = BattleHost.enterRebirth(a);
		StageSpawner levels = b.getStageSpawner();
		assertEquals(AttrDatabase.loadRebirthStageAttr(0).getEnemyType(), levels.getStageConfig().getEnemyType());
		GameHost.runUntil(() -> !b.getEffects().isEmpty(), 5000);
		assertEquals(AttrDatabase.loadRebirthStageAttr(0).getEnemyType(), b.getEffects().get(0).getKind());
		// As if the player had gone on sixteen times.
		levels.setStageIndex(16);

		// Clearing the level at index 16 offers 1700 money, 100 times one more than the index; by
		// then the config holds row 17, the last, a boss level.
		BattleHost.fight(b, () -> BattleHost.popup(RebirthDialog.class) != null, 60000);
		StageEnemy last = AttrDatabase.loadRebirthStageAttr(17);
		assertTrue(last.isBoss());
		assertEquals(last.getBossEnemyType(), levels.getStageConfig().getBossEnemyType());
		RebirthDialog dialog = BattleHost.popup(RebirthDialog.class);
		assertEquals(1700, dialog.moneyReward);
		BattleHost.tap((View) BattleHost.field(dialog, "continueButton"));
		// Continue moves to index 17, whose boss kind comes from row 17.
		assertEquals(17, levels.getStageIndex());
		// The boss's intro may already have come and gone by the time the test looks.
		GameHost.runUntil(() -> b.getBoss() != null, 10000);
		assertEquals(last.getBossEnemyType(), b.getBoss().getKind());

		// Only a RebirthDialog other than the one already continued marks the boss level as
		// cleared.
		BattleHost.fight(b, () -> BattleHost.popup(RebirthDialog.class) != null && BattleHost.popup(RebirthDialog.class) != dialog, 90000);
		// Past the last row the spawner wraps: cycles is 1 and the config is row 0 again, while
		// the stage index goes on to 18.
		assertEquals(1, levels.getCycles());
		assertEquals(AttrDatabase.loadRebirthStageAttr(0).getEnemyType(), levels.getStageConfig().getEnemyType());
		BattleHost.tap((View) BattleHost.field(BattleHost.popup(RebirthDialog.class), "continueButton"));
		assertEquals(18, levels.getStageIndex());
		GameHost.runUntil(() -> !b.getEffects().isEmpty(), 5000);
		assertEquals(14, b.getEffects().get(0).getLevel());
		assertEquals(1.2f, b.getEffects().get(0).getScale2(), 0.001f);

		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		GameHost.runUntil(() -> BattleHost.popup(PauseDialog.class) != null, 5000);
		BattleHost.tap(BattleHost.popup(PauseDialog.class).backButton);
		// Leaving rebirth mode from the pause dialog asks through a YesClickListener dialog; its
		// view 4 goes on to the hub.
		GameHost.runUntil(() -> BattleHost.popup(YesClickListener.class) != null, 5000);
		BattleHost.tap(BattleHost.popup(YesClickListener.class).owner.getContainer().findViewById(4));
		GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 20000);
		BattleHost.awaitStopped(b);
	}
}
