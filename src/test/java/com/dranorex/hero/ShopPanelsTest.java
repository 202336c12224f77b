package com.dranorex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.GameHost;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import mm.sms.purchasesdk.SMSPurchase;

/** The store, the lucky draw and the achievements, played from the program's start through the hub. */
@RunWith(RobolectricTestRunner.class)
public class ShopPanelsTest {
	/** Real time allowed for one step of the game, with other tests running on the machine. */
	private static final long WAIT = 30000;

	/**
	 * Stays null when a test fails before toMenu, which leave() checks.
	 */
	private ActivityController<TSZDActivity> game;
	private TSZDActivity a;

	@Before
	public void install() {
		GameHost.install();
	}

	/** The player leaves: the system ends the activity, which closes the game's databases. */
	@After
	public void leave() {
		if (game != null) {
			game.pause().stop().destroy();
		}
	}

	// ---- the player's means: taps on a view's own thread, reading the screen and the save ----

	private static Object field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	/**
	 * A tap reaches a view on the thread of its window, as input does; the messages that the tap
	 * sends to that thread are handled before this returns.
	 */
	private static void tap(View v) {
		// getHandler is null until the view is attached.
		GameHost.runUntil(v::isAttachedToWindow, WAIT);
		Handler thread = v.getHandler();
		AtomicBoolean done = new AtomicBoolean();
		thread.post(() -> {
			v.performClick();
			// The done marker is posted from inside the click, so it queues behind the messages
			// the click sent. Delayed messages can still run later.
			settled(thread, done);
		});
		GameHost.runUntil(done::get, WAIT);
	}

	private static void settled(Handler thread, AtomicBoolean done) {
		// Queued behind everything already sent to that thread.
		thread.post(() -> done.set(true));
	}

	/** Lets a panel's thread handle what was sent to it so far. */
	private static void settle(Handler thread) {
		AtomicBoolean done = new AtomicBoolean();
		settled(thread, done);
		GameHost.runUntil(done::get, WAIT);
	}

	private static PopupWindow latestWindow() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the dialogue that opens after the given window until it closes. */
	private static void readDialogue(PopupWindow before, View under) {
		// Waits for a new window that is neither the one open before nor the panel's own
		// container. With null, null, any new window counts.
		GameHost.runUntil(() -> latestWindow() != before && latestWindow().getContentView() != under, WAIT);
		PopupWindow w = latestWindow();
		View page = ((ViewGroup) w.getContentView()).getChildAt(0);
		GameHost.runUntil(() -> {
			if (w.isShowing()) {
				// Each page tap moves the dialogue on until it closes.
				page.performClick();
			}
			return !w.isShowing();
		}, WAIT);
	}

	private static String toast() {
		// Gives "" before any toast, so comparisons work from the start.
		return ShadowToast.getLatestToast() == null ? "" : ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
	}

	private static int saved(String sql) {
		// A separate read-only connection to the save file, so checks see only what the game has
		// written.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(GameHost.DATA_DIR, "TSZKDATA").getPath(), null,
				SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery(sql, null)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	/** Starts the game as the start test does and runs it until the main menu is up. */
	private void toMenu() {
		game = GameHost.start();
		a = game.get();
		GameHost.runUntil(() -> a.getContentView() instanceof MainMenuView, WAIT);
	}

	/** Start, the menu's start button, the story skipped, the hub's opening dialogue read. */
	private void toHub() throws Exception {
		toMenu();
		toHubFromMenu();
	}

	private void toHubFromMenu() throws Exception {
		tap((View) field(a.getContentView(), "startButton"));
		GameHost.runUntil(() -> a.getContentView() instanceof StoryFrameView, WAIT);
		tap(((ViewGroup) a.getContentView()).getChildAt(0));
		// The hub's opening dialogue comes up in a new window.
		readDialogue(null, null);
		// the dialogue's end starts the network date check, which ends in its toast (GameHost: no network)
		GameHost.runUntil(() -> !a.loadingDialog.isShowing(), WAIT);
	}

	/** Taps a hub button and waits for the panel, reading its first-visit dialogue. */
	private <T extends PopupDialog> T open(String button, java.util.function.Supplier<T> panel) throws Exception {
		// Taken before the tap, so readDialogue waits only for a window that opens after it.
		PopupWindow before = latestWindow();
		tap((View) field(a.gameView, button));
		GameHost.runUntil(() -> panel.get() != null && panel.get().isShowing(), WAIT);
		readDialogue(before, panel.get().getContainer());
		return panel.get();
	}

	/** The window manager gives the hub its focus back once the panels are gone. */
	private void backAtHub() throws Exception {
		GameHost.focusBack(a);
		assertFalse(a.gameView.isPaused());
		assertEquals(View.VISIBLE, ((View) field(a.gameView, "storeButton")).getVisibility());
	}

	// ---- store ----

	private CraftPanel openStore() throws Exception {
		CraftPanel store = open("storeButton", () -> a.craftPanel);
		GameHost.runUntil(() -> store.rootLayout.getVisibility() == View.VISIBLE, WAIT);
		return store;
	}

	/** Taps a tab, then the buy button of one goods cell, then the purchase dialog's confirm button. */
	private void buy(CraftPanel store, int tab, int position) throws Exception {
		// Lets the store's thread finish its pending work before the tabs are counted.
		settle(store.handler);
		GridView tabs = (GridView) field(store, "leftGrid");
		GameHost.runUntil(() -> tabs.getChildCount() == 5, WAIT);
		tap(tabs.getChildAt(tab));
		GameHost.runUntil(() -> {
			try {
				GridView goods = (GridView) field(store, "rightGrid");
				// The goods grid is read again on each poll because a tab change may replace it.
				return store.selectedIndex == tab && goods != null && goods.getChildCount() > position;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, WAIT);
		GridView goods = (GridView) field(store, "rightGrid");
		// In the buy path, id 8 is a goods cell's buy button and id 7 is the purchase dialog's
		// confirm.
		tap(goods.getChildAt(position).findViewById(8));
		PopupWindow dialog = latestWindow();
		tap(dialog.getContentView().findViewById(7));
		// The next buy waits until the store takes touches again.
		GameHost.runUntil(() -> !dialog.isShowing() && store.isTouchable(), WAIT);
	}

	@Test
	public void storeSellsForMoneyAndDiamondsAndDiamondPacksOnlyWhenPaid() throws Exception {
		toHub();
		CraftPanel store = openStore();

		buy(store, 3, 0); // a small potion for 100 money
		// 500 starting money minus 100 is 400.
		assertEquals(400, saved("SELECT moneyValue FROM GameAttr"));
		assertEquals(4, saved("SELECT count FROM GoodsAttr WHERE sort = 3 AND type = 0"));
		GameHost.runUntil(() -> "400".contentEquals(store.moneyCountLabel.getText()), WAIT);

		buy(store, 4, 0); // five keys for 5 diamonds
		// 20 diamonds minus 5 is 15, and keys go from 20 to 25.
		assertEquals(15, saved("SELECT diamondValue FROM GameAttr"));
		assertEquals(25, saved("SELECT keyValue FROM GameAttr"));
		GameHost.runUntil(() -> "15".contentEquals(store.diamondCountLabel.getText())
				&& "25".contentEquals(store.keyCountLabel.getText()), WAIT);

		buy(store, 1, 0); // 20 diamonds by SMS: the order answers unpaid
		GameHost.runUntil(() -> toast().equals("订购失败，请稍后重试。"), WAIT);
		assertEquals(15, saved("SELECT diamondValue FROM GameAttr"));

		// Reset in finally, so later purchases and tests see unpaid orders.
		SMSPurchase.setPaidForTest(true);
		try {
			buy(store, 1, 0);
		} finally {
			SMSPurchase.setPaidForTest(false);
		}
		// 15 + 20 = 35 once paid.
		GameHost.runUntil(() -> a.getProfile().getDiamondValue() == 35 && "35".contentEquals(store.diamondCountLabel.getText()), WAIT);
		assertEquals(35, saved("SELECT diamondValue FROM GameAttr"));

		tap(store.closeButton);
		GameHost.runUntil(() -> !store.isShowing(), WAIT);
		backAtHub();
	}

	@Test
	public void storeRefusesWhatThePlayerCannotPayAndBundlesFillOtherGoods() throws Exception {
		toHub();
		CraftPanel store = openStore();

		buy(store, 2, 1); // a strength potion for 800 of the 500 money
		GameHost.runUntil(() -> toast().equals(a.getString(R.string.unEnoughMoney)), WAIT);
		buy(store, 0, 0); // a bundle for 50 of the 20 diamonds
		GameHost.runUntil(() -> toast().equals(a.getString(R.string.unEnoughDiamond)), WAIT);
		// Refused buys leave money, diamonds and buffs untouched.
		assertEquals(500, saved("SELECT moneyValue FROM GameAttr"));
		assertEquals(20, saved("SELECT diamondValue FROM GameAttr"));
		assertEquals(0, saved("SELECT SUM(useTime) FROM GoodsAttr"));

		SMSPurchase.setPaidForTest(true);
		try {
			buy(store, 1, 1); // 50 diamonds by SMS
		} finally {
			SMSPurchase.setPaidForTest(false);
		}
		// 20 + 50 = 70; the bundle then costs 50 (leaving 20) and the potion 500 (leaving 0).
		GameHost.runUntil(() -> a.getProfile().getDiamondValue() == 70, WAIT);
		buy(store, 0, 0); // the hero bundle: 3000 s more of the hero soul (goods 3 of tab 2)
		buy(store, 2, 0); // an experience potion: 300 s for 500 money
		assertEquals(20, saved("SELECT diamondValue FROM GameAttr"));
		assertEquals(0, saved("SELECT moneyValue FROM GameAttr"));
		assertEquals(3000, saved("SELECT useTime FROM GoodsAttr WHERE sort = 2 AND type = 3"));
		assertEquals(300, saved("SELECT useTime FROM GoodsAttr WHERE sort = 2 AND type = 0"));
	}

	// ---- lucky draw ----

	/** Prize slot -> gain in money, diamonds, potions of both kinds, equipments, buff seconds. */
	private static final int[][] PRIZES = { { 0, 20, 0, 0, 0, 0 }, { 500, 0, 0, 0, 0, 0 }, { 0, 0, 6, 0, 0, 0 },
			{ 0, 0, 0, 0, 1, 0 }, { 0, 100, 0, 0, 0, 0 }, { 2000, 0, 0, 0, 0, 0 }, { 0, 0, 0, 6, 0, 0 },
			{ 0, 50, 0, 0, 0, 0 }, { 1000, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 300 }, { 200, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 1, 0 } };

	private static int[] savedGoods() {
		return new int[] { saved("SELECT moneyValue FROM GameAttr"), saved("SELECT diamondValue FROM GameAttr"),
				saved("SELECT count FROM GoodsAttr WHERE sort = 3 AND type = 0"),
				saved("SELECT count FROM GoodsAttr WHERE sort = 3 AND type = 1"),
				saved("SELECT COUNT(*) FROM PlayerEquipmentAttr"), saved("SELECT SUM(useTime) FROM GoodsAttr WHERE sort = 2") };
	}

	/** Checks the saved gain of the prize shown, and its star level when it is an equipment. */
	private static void assertPrizeSaved(int prize, int[] before) {
		int[] after = savedGoods();
		for (int i = 0; i < before.length; i++) {
			assertEquals("prize " + prize, PRIZES[prize][i], after[i] - before[i]);
		}
		// Slots 3 and 11 give an equipment at star level 1 and 2 respectively, checked on the
		// newest row by seqID.
		if (prize == 3 || prize == 11) {
			assertEquals(prize == 3 ? 1 : 2, saved("SELECT starLevel FROM PlayerEquipmentAttr ORDER BY seqID DESC LIMIT 1"));
		}
	}

	/** The prize panel once its OK button is in. */
	private static ViewGroup prizePanel(LuckyDrawView draw) {
		// The prize panel is the root's fifth child and is done once its last child is the OK
		// button. 3 * WAIT allows for the wheel to stop first.
		GameHost.runUntil(() -> draw.root.getChildCount() == 5 && ((ViewGroup) draw.root.getChildAt(4))
				.getChildAt(((ViewGroup) draw.root.getChildAt(4)).getChildCount() - 1) instanceof TDBitmapButton, 3 * WAIT);
		return (ViewGroup) draw.root.getChildAt(4);
	}

	private LuckyDrawView openLuckyDraw() throws Exception {
		LuckyDrawView draw = open("luckyDrawButton", () -> a.luckyDrawView);
		GameHost.runUntil(() -> draw.root.getVisibility() == View.VISIBLE, WAIT);
		// Start opens the spin's confirm dialog.
		tap(draw.startButton);
		return draw;
	}

	@Test
	public void luckyDrawSpinCostsTenDiamondsTurnsTheWheelAndSavesThePrize() throws Exception {
		toHub();
		LuckyDrawView draw = openLuckyDraw();
		int[] before = savedGoods();
		tap(draw.confirmDialog.getContainer().findViewById(5)); // yes, spin for 10 diamonds
		assertEquals(10, saved("SELECT diamondValue FROM GameAttr"));
		assertEquals("10", draw.diamondText.getText().toString());
		// Takes the spin's cost out, so only the prize is compared.
		before[1] -= 10;

		float start = draw.wheelView.angle;
		// Waits for the wheel to move, so the close tap lands while it turns.
		GameHost.runUntil(() -> draw.wheelView.angle != start, WAIT);
		tap(draw.closeButton); // refused while the wheel turns
		GameHost.runUntil(() -> toast().equals(a.getString(R.string.lucklyDrawTip0)), WAIT);
		assertTrue(draw.isShowing());

		ViewGroup panel = prizePanel(draw);
		assertPrizeSaved(draw.prizeIndex, before);
		GameHost.runUntil(() -> draw.resultText.getText().length() > 0, WAIT);
		assertEquals(1, saved("SELECT nowValue FROM AchievementAttr WHERE id = 6"));
		tap(panel.getChildAt(panel.getChildCount() - 1)); // OK
		// OK removes the prize panel again.
		assertEquals(4, draw.root.getChildCount());

		tap(draw.closeButton);
		GameHost.runUntil(() -> !draw.isShowing(), WAIT);
		backAtHub();
	}

	@Test
	public void luckyDrawRefusesASpinWithoutTenDiamondsAndPaysEachPrizeSlot() throws Exception {
		toMenu();
		a.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", 9));
		toHubFromMenu();
		LuckyDrawView draw = openLuckyDraw();
		tap(draw.confirmDialog.getContainer().findViewById(5));
		GameHost.runUntil(() -> toast().equals(a.getString(R.string.unEnoughDiamond)), WAIT);
		// drawState 0 means the refused spin never started.
		assertEquals(0, draw.drawState);
		assertEquals(9, saved("SELECT diamondValue FROM GameAttr"));
		tap(draw.confirmDialog.getContainer().findViewById(6)); // no
		assertEquals(null, draw.confirmDialog);

		for (int prize = 0; prize < PRIZES.length; prize++) {
			int[] before = savedGoods();
			int slot = prize;
			// Posted to the panel's thread, which owns its views, to force each slot in turn.
			draw.handler.post(() -> {
				draw.prizeIndex = slot;
				LuckyDrawView.showPrizeResult(draw);
			});
			ViewGroup panel = prizePanel(draw);
			assertPrizeSaved(prize, before);
			tap(panel.getChildAt(panel.getChildCount() - 1));
		}
	}

	// ---- achievements ----

	private AchievementPanel openAchievements() throws Exception {
		AchievementPanel panel = open("achievementButton", () -> a.rewardView);
		GameHost.runUntil(() -> panel.rootLayout.getVisibility() == View.VISIBLE, WAIT);
		return panel;
	}

	/** The row of one achievement, scrolled into the list and built from the save. */
	private static ViewGroup row(AchievementPanel panel, int id, ViewGroup old) throws Exception {
		ListView list = (ListView) field(panel, "achievementList");
		// setSelection runs on the list's thread. The wait also needs a row other than old,
		// because the list rebuilds its rows and reuses children.
		list.post(() -> list.setSelection(id));
		GameHost.runUntil(() -> list.getFirstVisiblePosition() <= id && id <= list.getLastVisiblePosition()
				&& list.getChildAt(id - list.getFirstVisiblePosition()) != old, WAIT);
		// Children index only the visible rows.
		return (ViewGroup) list.getChildAt(id - list.getFirstVisiblePosition());
	}

	private static ProgressBar progress(ViewGroup row) {
		return (ProgressBar) row.findViewById(11);
	}

	@Test
	public void achievementShowsItsProgressAndItsRewardIsCollectedOnce() throws Exception {
		toMenu();
		AttrDatabase.updateAchievementAttr(0, "nowValue", 130); // 130 monsters defeated so far
		toHubFromMenu();
		AchievementPanel panel = openAchievements();

		ViewGroup reached = row(panel, 0, null);
		assertEquals(100, progress(reached).getMax());
		// 130 against a goal of 100 shows as a full bar.
		assertEquals(100, progress(reached).getProgress());
		ViewGroup open = row(panel, 1, null);
		assertEquals(300, progress(open).getMax());
		assertEquals(0, progress(open).getProgress());
		assertFalse(open.hasOnClickListeners());

		reached = row(panel, 0, null);
		tap(reached);
		GameHost.runUntil(() -> toast().equals("获得500金币"), WAIT);
		// 500 + 500 = 1000.
		assertEquals(1000, saved("SELECT moneyValue FROM GameAttr"));
		assertEquals("1000", panel.moneyText.getText().toString());
		// endless: the excess stays, the next goal and reward are one step higher
		assertEquals(30, saved("SELECT nowValue FROM AchievementAttr WHERE id = 0"));
		assertEquals(200, saved("SELECT maxValue FROM AchievementAttr WHERE id = 0"));
		assertEquals(700, saved("SELECT rewardValue FROM AchievementAttr WHERE id = 0"));
		assertEquals(1, saved("SELECT receiveCount FROM AchievementAttr WHERE id = 0"));

		ViewGroup after = row(panel, 0, reached);
		assertEquals(30, progress(after).getProgress());
		assertEquals(200, progress(after).getMax());
		assertFalse(after.hasOnClickListeners()); // collected: the row takes no second claim
	}

	@Test
	public void achievementRewardsPayMoneyOrDiamondsAndOneOffAchievementsCloseForGood() throws Exception {
		toMenu();
		AttrDatabase.updateAchievementAttr(2, "nowValue", 10); // ten nests destroyed
		AttrDatabase.updateAchievementAttr(9, "nowValue", 1); // the wheel turned once
		a.setProfile(AttrDatabase.updateGameAttrClamped("noviceOpeID", 4));
		toHubFromMenu();
		AchievementPanel panel = openAchievements();

		tap(row(panel, 2, null));
		GameHost.runUntil(() -> toast().equals("获得5钻石"), WAIT);
		// 20 + 5 = 25.
		assertEquals(25, saved("SELECT diamondValue FROM GameAttr"));
		assertEquals("25", panel.pointsText.getText().toString());

		ViewGroup once = row(panel, 9, null);
		tap(once);
		assertEquals(1000, saved("SELECT moneyValue FROM GameAttr"));
		assertEquals(1, saved("SELECT isReceive FROM AchievementAttr WHERE id = 9"));
		// the novice guide's step 4 ends here with a potion of each kind
		assertEquals(5, saved("SELECT noviceOpeID FROM GameAttr"));
		// 3 + 1 potions of each kind.
		assertEquals(4, saved("SELECT count FROM GoodsAttr WHERE sort = 3 AND type = 0"));
		assertEquals(4, saved("SELECT count FROM GoodsAttr WHERE sort = 3 AND type = 1"));
		assertFalse(row(panel, 9, once).hasOnClickListeners());
	}

	// ---- closing ----

	/** Opens the store from a panel's money bar, closes it, and sees the panel again. */
	private void storeAndBack(View moneyBar, View panelRoot, int mode) {
		CraftPanel before = a.craftPanel;
		tap(moneyBar);
		// The panel is hidden, not closed, while the store is open.
		assertEquals(View.GONE, panelRoot.getVisibility());
		GameHost.runUntil(() -> a.craftPanel != before && a.craftPanel.isShowing(), WAIT);
		CraftPanel store = a.craftPanel;
		// mode records the opener: 23 for achievements and 18 for the lucky draw, as the test
		// passes them.
		assertEquals(mode, store.mode);
		tap(store.closeButton);
		GameHost.runUntil(() -> !store.isShowing() && panelRoot.getVisibility() == View.VISIBLE, WAIT);
	}

	@Test
	public void closingAPanelReturnsToTheHubAndClosingTheStoreShowsThePanelThatOpenedIt() throws Exception {
		toHub();
		AchievementPanel achievements = openAchievements();
		storeAndBack((View) field(achievements, "startLayout"), achievements.rootLayout, 23);
		tap(achievements.closeButton);
		GameHost.runUntil(() -> !achievements.isShowing(), WAIT);
		backAtHub();

		LuckyDrawView draw = open("luckyDrawButton", () -> a.luckyDrawView);
		GameHost.runUntil(() -> draw.root.getVisibility() == View.VISIBLE, WAIT);
		storeAndBack((View) field(draw, "backPanel"), draw.root, 18);
		tap(draw.closeButton);
		GameHost.runUntil(() -> !draw.isShowing(), WAIT);
		backAtHub();
	}
}
