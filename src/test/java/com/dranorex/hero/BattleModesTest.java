/*
 * Plays three battle modes through the real activity with the strong hero set in start: a boss
 * stage whose intro dialog comes before the boss fight, a challenge stage that costs a key and
 * gives a card on a win, and rebirth mode, entered from a lost stage 0, which pays out on giving
 * up.
 */
package com.dranorex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.dranorex.data.AttrDatabase;
import com.dranorex.data.EquipmentData;
import com.dranorex.effect.Seeker;
import com.dranorex.tszk.activity.wipay.mms.GameHost;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Battle modes: the boss intro, a challenge stage and rebirth mode. */
@RunWith(RobolectricTestRunner.class)
public class BattleModesTest {
	private TSZDActivity a;

	@Before
	public void start() {
		GameHost.install();
		a = GameHost.startToMenu();
		BattleHost.strongHero();
	}

	@Test
	public void onTheBossStageTheBossIntroComesBeforeTheBossFight() {
		// A saved game that has reached stage 4 (5 of chapter 1) and bought the stage unlock.
		a.setProfile(AttrDatabase.updateGameAttrClamped("stageId", 4));
		// Each update returns the new row, which setProfile hands to the activity, so it holds
		// both values before toHub.
		a.setProfile(AttrDatabase.updateGameAttrClamped("isUnLockStage", 1));
		BattleHost.toHub(a);
		RebirthBattleScene b = BattleHost.startStage(a, 4);

		// Fighting stops at the intro dialog; view mode 9 then holds, with the boss already among
		// the effects at full HP.
		BattleHost.fight(b, () -> BattleHost.popup(BossIntroDialog.class) != null, 240000);
		GameHost.runUntil(() -> b.getViewMode() == 9, 2000);
		Seeker boss = b.getBoss();
		assertNotNull(boss);
		assertTrue(b.getEffects().contains(boss));
		assertEquals(boss.getStats().getMaxHPValue(), boss.getStats().getHPValue());

		// The intro closes without a tap, then the fight runs until the boss has lost some HP.
		GameHost.runUntil(() -> BattleHost.popup(BossIntroDialog.class) == null, 10000);
		BattleHost.fight(b, () -> boss.getStats().getHPValue() < boss.getStats().getMaxHPValue(), 60000);
		BattleHost.quit(a, b);
	}

	@Test
	public void aChallengeStageCostsItsKeysAndAWinGivesACard() {
		// A saved game past stage 5 with a level 5 hero opens the first challenge stage.
		a.setProfile(AttrDatabase.updateGameAttrClamped("stageId", 5));
		AttrDatabase.updateHeroAttr("level", 5);
		StageLayout hub = BattleHost.toHub(a);
		int keys = a.getProfile().getKeyValue();
		BattleHost.tap(((View[]) BattleHost.field(hub, "speButtons"))[0]);
		GameHost.runUntil(() -> BattleHost.popup(StageSelectDialog.class) != null, 5000);
		BattleHost.tap((View) BattleHost.field(BattleHost.popup(StageSelectDialog.class), "startButton"));
		RebirthBattleScene b = BattleHost.awaitBattle(a, null);
		// Starting the challenge puts the game in mode 1 and takes one key from the profile and
		// the saved row alike.
		assertEquals(1, a.getGameMode());
		assertEquals(keys - 1, a.getProfile().getKeyValue());
		assertEquals(keys - 1, AttrDatabase.loadGameAttr().getKeyValue());

		BattleHost.fight(b, () -> BattleHost.popup(BackClickListener.class) != null, 240000);
		StageEndView end = BattleHost.popup(BackClickListener.class).screen;
		// The card list fills after the end screen appears; its one card has star level 2 and must
		// be saved among the player's equipment of its sort with the same id and star level.
		GameHost.runUntil(() -> end.cards.size() == 1, 2000);
		EquipmentData card = (EquipmentData) end.cards.get(0);
		assertEquals(2, card.getStarLevel());
		boolean saved = false;
		for (EquipmentData e : AttrDatabase.loadPlayerEquipmentList(card.getSort())) {
			saved |= e.getId() == card.getId() && e.getStarLevel() == 2;
		}
		assertTrue(saved);
		BattleHost.popup(BackClickListener.class).onClick(null);
		GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 20000);
	}

	@Test
	public void rebirthModeFromTheResultDialogPaysOutOnGivingUpAndAsksBeforeLeavingByBack() {
		BattleHost.toHub(a);
		RebirthBattleScene b = BattleHost.enterRebirth(a);
		assertEquals(2, a.getGameMode());
		assertEquals(0, b.getStageSpawner().getStageIndex());

		BattleHost.fight(b, () -> BattleHost.popup(RebirthDialog.class) != null, 60000);
		// A cleared rebirth stage shows RebirthDialog in view mode 5; continue returns to mode 2
		// and moves the stage index from 0 to 1.
		assertEquals(5, b.getViewMode());
		RebirthDialog first = BattleHost.popup(RebirthDialog.class);
		BattleHost.tap((View) BattleHost.field(first, "continueButton"));
		assertFalse(first.isShowing());
		assertEquals(2, b.getViewMode());
		assertEquals(1, b.getStageSpawner().getStageIndex());

		// Back opens the pause dialog; its back button in rebirth mode first asks through a
		// NoClickListener dialog, whose view 5 closes that dialog and keeps both the battle and
		// the pause dialog.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		GameHost.runUntil(() -> BattleHost.popup(PauseDialog.class) != null, 5000);
		PauseDialog pause = BattleHost.popup(PauseDialog.class);
		BattleHost.tap(pause.backButton);
		GameHost.runUntil(() -> BattleHost.popup(NoClickListener.class) != null, 5000);
		BattleHost.tap(BattleHost.popup(NoClickListener.class).owner.getContainer().findViewById(5));
		assertNull(BattleHost.popup(NoClickListener.class));
		assertTrue(pause.isShowing());
		assertTrue(a.getContentView() == b);
		BattleHost.tap(pause.continueButton);
		GameHost.runUntil(() -> b.getViewMode() == 2, 5000);

		BattleHost.fight(b, () -> BattleHost.popup(RebirthDialog.class) != null, 60000);
		RebirthDialog second = BattleHost.popup(RebirthDialog.class);
		// The second stage offers 200 money; giving up and confirming with view 5 saves 200 money,
		// 2 diamonds and one more card, then returns to the hub.
		assertEquals(200, second.moneyReward);
		int money = a.getProfile().getMoneyValue();
		int diamonds = a.getProfile().getDiamondValue();
		int cards = AttrDatabase.loadPlayerEquipmentList(-1).size();
		BattleHost.tap(second.giveUpButton);
		GameHost.runUntil(() -> BattleHost.popup(GiveRebirthDialog.class) != null, 5000);
		BattleHost.tap(BattleHost.popup(GiveRebirthDialog.class).getContainer().findViewById(5));
		GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 20000);
		assertEquals(money + 200, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(diamonds + 2, AttrDatabase.loadGameAttr().getDiamondValue());
		assertEquals(cards + 1, AttrDatabase.loadPlayerEquipmentList(-1).size());
		BattleHost.awaitStopped(b);
	}
}
