/*
 * Plays stage 0 through the real activity under Robolectric, with BattleHost tapping views and
 * GameHost.runUntil waiting on the game's threads. Each test starts from the hub that start
 * reaches, then covers one path: the teach dialog, movement to a touch and a first kill; a win by
 * a strong hero and the rewards it saves; a loss by a weak hero, with the failed resurrection
 * purchase and the shop; and pause, continue and back. Each test then leaves for the hub and waits
 * in awaitStopped for the draw thread and the tasks to stop.
 */
package com.dranorex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.DisplayUtil;
import com.dranorex.data.AttrDatabase;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.PlayerCharacter;
import com.dranorex.tszk.activity.wipay.mms.GameHost;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A battle: play stage 0, win it, lose it, pause it. */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {
	private TSZDActivity a;

	@Before
	public void start() {
		GameHost.install();
		a = GameHost.startToMenu();
		BattleHost.toHub(a);
	}

	@Test
	public void stageZeroFromTheHubTeachesThenTheHeroFightsWhereTouchedAndEnemiesDropMoneyAndExperience() {
		AttrDatabase.updateSkillAttr("level", 8, 1);
		BattleHost.tap(((View[]) BattleHost.field(a.getContentView(), "stageButtons"))[0]);
		GameHost.runUntil(() -> BattleHost.popup(StageSelectView.class) != null, 5000);
		BattleHost.tap((View) BattleHost.field(BattleHost.popup(StageSelectView.class), "startButton"));
		RebirthBattleScene b = BattleHost.awaitBattle(a, null);
		// Skill 8 alone loads the frames of soldier 4, which its animation plays.
		assertEquals(4 * 25, GameBitmaps.heroSoldierIds[4][0]);

		// View mode 1 holds while the teach dialog shows; three continue taps close it and switch
		// the battle to mode 2, play.
		GameHost.runUntil(() -> BattleHost.popup(TeachDialog.class) != null, 5000);
		assertEquals(1, b.getViewMode());
		TeachDialog teach = BattleHost.popup(TeachDialog.class);
		for (int page = 0; page < 3; page++) {
			BattleHost.tap((View) BattleHost.field(teach, "continueButton"));
		}
		assertFalse(teach.isShowing());
		assertEquals(2, b.getViewMode());

		PlayerCharacter hero = b.getMainBubble();
		float x0 = hero.getScale();
		BattleHost.touch(b, MotionEvent.ACTION_DOWN, DisplayUtil.screenWidth * 0.7f, DisplayUtil.screenHeight * 0.8f);
		// The world X is read between the down and the up, so it is the point touched; the hero
		// then walks until its frame's middle, getScale plus half the frame width, is within 20 of
		// it and more than 100 right of where it began.
		float worldX = b.getWorldX();
		BattleHost.touch(b, MotionEvent.ACTION_UP, DisplayUtil.screenWidth * 0.7f, DisplayUtil.screenHeight * 0.8f);
		GameHost.runUntil(() -> Math.abs(hero.getScale() + hero.getFrameWidth() / 2 - worldX) < 20, 5000);
		assertTrue(hero.getScale() > x0 + 100);

		GameHost.runUntil(() -> !b.getEffects().isEmpty(), 10000);
		// Once a kill has left money pending, the hero must have some experience or a level above
		// 1; either check alone passes.
		BattleHost.fight(b, () -> b.getKillCount() > 0 && b.getMoneyPending() > 0, 60000);
		assertTrue(hero.getStats2().getNowExp() > 0 || hero.getStats2().getLevel() > 1);
		BattleHost.quit(a, b);
	}

	@Test
	public void clearingStageZeroOpensStageEndViewSavesTheRewardsAndGoesBackToTheHub() {
		BattleHost.strongHero();
		// Money is read before the stage so the total saved on leaving can be compared with it.
		int money = a.getProfile().getMoneyValue();
		RebirthBattleScene b = BattleHost.startStage(a, 0);
		BattleHost.readTeach();

		BattleHost.fight(b, () -> BattleHost.popup(BackClickListener.class) != null, 240000);
		// View mode 6 is the stage end; by then the stage id is 1 and difficulty 1 is saved for
		// stage 0.
		assertEquals(6, b.getViewMode());
		assertEquals(1, a.getProfile().getStageId());
		assertEquals(1, AttrDatabase.loadStageAttr(0, 0, false).getDifficulty());
		BattleHost.popup(BackClickListener.class).onClick(null);
		GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 20000);

		BattleHost.awaitStopped(b);
		// After the battle stops, no money is pending and the saved money, stage id, level and
		// experience match what the battle's hero ended with.
		assertEquals(0, b.getMoneyPending());
		assertTrue(AttrDatabase.loadGameAttr().getMoneyValue() > money);
		assertEquals(1, AttrDatabase.loadGameAttr().getStageId());
		assertEquals(b.getMainBubble().getStats2().getLevel(), AttrDatabase.loadHeroAttr().getLevel());
		assertEquals(b.getMainBubble().getStats2().getNowExp(), AttrDatabase.loadHeroAttr().getNowExp());
		assertTrue(AttrDatabase.loadHeroAttr().getLevel() > 1);
	}

	@Test
	public void losingOpensResultDialogWhoseResurrectionNeedsThePurchaseWhoseShopReturnsToItAndCloseGoesBackToTheHub() {
		RebirthBattleScene b = BattleHost.startStage(a, 0);
		BattleHost.readTeach();
		BattleHost.weakHero(b);

		BattleHost.fight(b, () -> BattleHost.popup(ResultDialog.class) != null, 90000);
		assertEquals(4, b.getViewMode());
		assertEquals(5, b.getMainBubble().getState());
		ResultDialog result = BattleHost.popup(ResultDialog.class);
		// Resurrection leads to the store offer of category 5, index 1; buying it here fails, so
		// only a toast with the failure text comes and the hero stays dead at HP 0 in mode 4.
		BattleHost.tap(result.resurrectButton);
		StoreItemDialog offer = BattleHost.popup(StoreItemDialog.class);
		assertEquals(5, offer.category);
		assertEquals(1, offer.index);
		int toasts = ShadowToast.shownToastCount();
		BattleHost.tap(offer.getContainer().findViewById(7));
		GameHost.runUntil(() -> ShadowToast.shownToastCount() > toasts, 2000);
		assertEquals("订购失败，请稍后重试。",
				((TextView) ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
		assertFalse(a.getProfile().isUnResurrection());
		assertEquals(5, b.getMainBubble().getState());
		assertEquals(0, b.getMainBubble().getStats().getHPValue());
		assertEquals(4, b.getViewMode());
		assertTrue(result.isShowing());

		BattleHost.tap(result.storeButton);
		// The store button opens craftPanel in mode 20 and hides the result dialog's root layout
		// until the panel closes again.
		GameHost.runUntil(() -> a.craftPanel != null && a.craftPanel.isShowing(), 20000);
		CraftPanel store = a.craftPanel;
		assertEquals(20, store.mode);
		assertEquals(View.GONE, result.rootLayout.getVisibility());
		GameHost.runUntil(store.closeButton::isAttachedToWindow, 20000);
		// The close click is posted to the button's handler once it is attached, so it runs from
		// the looper rather than from the test's own call.
		store.closeButton.getHandler().post(store.closeButton::performClick);
		GameHost.runUntil(() -> !store.isShowing() && result.rootLayout.getVisibility() == View.VISIBLE, 20000);

		BattleHost.tap(result.closeButton);
		GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 20000);
		BattleHost.awaitStopped(b);
	}

	@Test
	public void pauseStopsTheBattlesTasksContinueResumesThemAndQuitGoesBackToTheHub() {
		RebirthBattleScene b = BattleHost.startStage(a, 0);
		BattleHost.readTeach();
		GameHost.runUntil(() -> b.getElapsedSeconds() >= 3 && !b.getEffects().isEmpty(), 10000);

		BattleHost.tapPause(b);
		GameHost.runUntil(() -> BattleHost.popup(PauseDialog.class) != null, 5000);
		assertEquals(3, b.getViewMode());
		int clock = b.getElapsedSeconds();
		ActorBase enemy = b.getEffects().get(0);
		// The enemy is read only once it has landed; over 2.5 paused seconds neither the clock nor
		// its X may change.
		GameHost.runUntil(() -> !enemy.isJumping(), 5000);
		float enemyX = enemy.getScale();
		BattleHost.idle(2500);
		assertEquals(clock, b.getElapsedSeconds());
		assertEquals(enemyX, enemy.getScale(), 0f);

		PauseDialog pause = BattleHost.popup(PauseDialog.class);
		BattleHost.tap(pause.continueButton);
		GameHost.runUntil(() -> !pause.isShowing(), 5000);
		assertEquals(2, b.getViewMode());
		GameHost.runUntil(() -> b.getElapsedSeconds() >= clock + 2, 5000);

		// The back keys pause at once: mode 3 holds right after the dispatch, before the pause
		// dialog is found.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(3, b.getViewMode());
		GameHost.runUntil(() -> BattleHost.popup(PauseDialog.class) != null, 5000);
		BattleHost.tap(BattleHost.popup(PauseDialog.class).backButton);
		GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 20000);
		BattleHost.awaitStopped(b);
		assertNull(BattleHost.popup(PauseDialog.class));
	}
}
