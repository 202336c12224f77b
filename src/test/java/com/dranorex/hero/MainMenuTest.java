/*
 * Robolectric tests that start the game activity, run it to its main menu view, and then press the
 * menu's buttons and back key. They check screen changes, popups, toasts, the saved game in
 * AttrDatabase and the sound manager's private players. startToMenu stores the controller that
 * end() later reads. Tests that restart within one method call end() themselves first, so end()
 * can run twice. Helpers reach private fields by reflection and act on the latest popup window.
 */
package com.dranorex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The main menu's jobs, run from the program's start through the menu's own buttons and keys. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Set by startToMenu and replaced at each restart; end() dereferences it, so every test here
	 * starts with startToMenu.
	 */
	private ActivityController<TSZDActivity> controller;

	@Before
	public void install() {
		GameHost.install();
	}

	/** Ends the program: a player on the hub goes back to the menu first (that stops its loop). */
	@After
	public void end() {
		TSZDActivity a = controller.get();
		// The hub is left through the back key first, and end() waits for the menu view before
		// tearing the activity down.
		if (a.getContentView() instanceof StageLayout) {
			backKey(a);
			GameHost.runUntil(() -> a.getContentView() instanceof MainMenuView, 5000);
		}
		// This guard makes a second call harmless. In the exit test, end() runs once at its close
		// and once more from JUnit, and the second call finds the activity destroyed and skips it.
		if (!a.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/** Starts the program (without a new install) and runs it to the main menu. */
	private TSZDActivity startToMenu() {
		controller = GameHost.start();
		TSZDActivity a = controller.get();
		GameHost.runUntil(() -> a.getContentView() instanceof MainMenuView, 30000);
		return a;
	}

	/** Reads a private field; an owner given as a Class reads a static one. */
	private static Object field(Object owner, String name) {
		// ReflectionHelpers reads a static field when given a Class and an instance field
		// otherwise. Private fields are reached without changing their access in the code under
		// test.
		return owner instanceof Class ? ReflectionHelpers.getStaticField((Class<?>) owner, name) : ReflectionHelpers.getField(owner, name);
	}

	/**
	 * The name must be a View field of whatever view is currently the content view, such as the
	 * menu's "startButton".
	 */
	private static void click(TSZDActivity a, String button) throws Exception {
		((View) field(a.getContentView(), button)).performClick();
	}

	private static void clickDialog(int buttonId) {
		// The popup is taken from the shadow application as the latest one shown. The checks
		// before and after the click prove the button both belonged to a showing popup and
		// dismissed it. In these tests id 5 confirms and id 6 cancels.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(buttonId).performClick();
		assertFalse(popup.isShowing());
	}

	private static void backKey(TSZDActivity a) {
		// A down event followed by an up event, as one full press of the key.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static boolean menuMusicPlaying(TSZDActivity a) throws Exception {
		// Reads the player stored under key 2 of the sound manager's musicPlayers map.
		return ((MediaPlayer) ((Map<?, ?>) field(a.getSoundManager(), "musicPlayers")).get(2)).isPlaying();
	}

	private static int effectsPlayed(TSZDActivity a) throws Exception {
		SoundPool pool = (SoundPool) field(a.getSoundManager(), "soundPool");
		// Counts the sounds recorded by Robolectric's shadow of the pool. Comparing the count
		// before and after a click shows whether that click played an effect.
		return ((List<?>) field(shadowOf(pool), "playedSounds")).size();
	}

	@Test
	public void startShowsTheStoryOnTheFirstRunThenTheHubAndALaterRunGoesStraightToTheHub() throws Exception {
		TSZDActivity a = startToMenu();
		click(a, "startButton");
		GameHost.runUntil(() -> a.getContentView() instanceof StoryFrameView, 5000);
		StoryFrameView story = a.cardsView;
		GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 30000);
		// A step equal to the frame count means every frame was passed before the hub came up.
		assertEquals(story.frames.length, story.step);
		end();

		TSZDActivity later = startToMenu();
		click(later, "startButton");
		GameHost.runUntil(() -> later.getContentView() instanceof StageLayout, 5000);
		// On the second start no story view is built at all.
		assertNull(later.cardsView);
	}

	@Test
	public void tappingTheLastStoryFrameMovesOnToTheHubOnlyOnce() throws Exception {
		TSZDActivity a = startToMenu();
		click(a, "startButton");
		GameHost.runUntil(() -> a.cardsView != null && a.cardsView.step == a.cardsView.frames.length - 1, 30000);
		// The tap comes while the last frame's own move-on is still queued.
		a.cardsView.getChildAt(0).performClick();
		// Tasks are run one at a time so the tap and the queued move-on are handled in order. The
		// loop stops at the first hub.
		do {
			shadowOf(Looper.getMainLooper()).runOneTask();
		} while (!(a.getContentView() instanceof StageLayout));
		View hub = a.getContentView();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two further seconds of idling must not replace the hub with a second one.
		assertSame(hub, a.getContentView());
	}

	@Test
	public void newGameConfirmResetsTheSavedGameToThePackagedOneAndReloadsIt() throws Exception {
		TSZDActivity a = startToMenu();
		int money = a.getProfile().getMoneyValue();
		int difficulty = AttrDatabase.loadStageAttr(0, 0, false).getDifficulty();
		// A saved game: the story seen, money earned, an equipment item won, a stage cleared.
		AttrDatabase.updateGameAttrClamped("isNewGame", 0);
		a.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", money + 1000));
		AttrDatabase.insertEquipment(AttrDatabase.loadEquipmentAttr(0, 0), false);
		// The shared list is refilled from the database so that the reset can be seen to empty it.
		TSZDActivity.setSharedList(AttrDatabase.loadPlayerEquipmentList(-1));
		AttrDatabase.updateStageAttr(0, 0, "difficulty", difficulty + 1);

		click(a, "newGameButton");
		clickDialog(5);
		GameHost.runUntil(() -> ShadowToast.shownToastCount() > 0, 10000);
		TextView tip = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
		assertEquals(a.getString(R.string.newGameTip), tip.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		assertEquals(money, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(money, a.getProfile().getMoneyValue());
		assertTrue(a.getProfile().isNewGame());
		assertTrue(TSZDActivity.getSharedList().isEmpty());
		assertEquals(difficulty, AttrDatabase.loadStageAttr(0, 0, false).getDifficulty());

		// Gives the window focus back to the activity, as after a popup closes. The start button
		// then shows that the story runs again for the reset game.
		GameHost.focusBack(a);
		click(a, "startButton");
		GameHost.runUntil(() -> a.getContentView() instanceof StoryFrameView, 5000);
	}

	@Test
	public void newGameCancelKeepsTheSavedGameAndReturnsToTheMenu() throws Exception {
		TSZDActivity a = startToMenu();
		a.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", 12345));

		click(a, "newGameButton");
		clickDialog(6);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(12345, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(12345, a.getProfile().getMoneyValue());
		assertEquals(0, ShadowToast.shownToastCount());

		GameHost.focusBack(a);
		// A second cancel proves the button still opens its dialog after the first cancel.
		click(a, "newGameButton");
		clickDialog(6);
	}

	@Test
	public void musicAndSoundSwitchesAreSavedAndInForceAtTheNextStart() throws Exception {
		TSZDActivity a = startToMenu();
		assertTrue(menuMusicPlaying(a));
		click(a, "soundButton");
		click(a, "bgSoundButton");
		assertFalse(menuMusicPlaying(a));
		click(a, "gameSoundButton");
		// Effects are now off, so the closing click on soundButton must add no played sound.
		int played = effectsPlayed(a);
		click(a, "soundButton");
		assertEquals(played, effectsPlayed(a));
		assertFalse(AttrDatabase.loadGameAttr().isOpenMediaPlayer());
		assertFalse(AttrDatabase.loadGameAttr().isOpenGameSound());
		end();

		TSZDActivity next = startToMenu();
		assertFalse(next.isMusicEnabled());
		assertFalse(menuMusicPlaying(next));
		click(next, "soundButton");
		// The saved switch keeps effects off after the restart, so nothing is played.
		assertEquals(0, effectsPlayed(next));

		click(next, "bgSoundButton");
		assertTrue(menuMusicPlaying(next));
		click(next, "gameSoundButton");
		click(next, "soundButton");
		// Exactly one effect: the closing soundButton click after effects were turned back on.
		assertEquals(1, effectsPlayed(next));
		assertTrue(AttrDatabase.loadGameAttr().isOpenMediaPlayer());
		assertTrue(AttrDatabase.loadGameAttr().isOpenGameSound());
	}

	@Test
	public void backKeyOpensTheExitDialogWhoseYesReleasesTheGameAndFinishes() throws Exception {
		TSZDActivity a = startToMenu();
		StageLayout.loadResources(a.getResources()); // the hub's bitmaps, as after a visit to the hub
		backKey(a);
		clickDialog(5);
		assertTrue(a.isFinishing());
		// The hub bitmap loaded above must be recycled by the yes button, before the activity is
		// destroyed.
		assertTrue(((Bitmap) field(StageLayout.class, "noPassBitmap")).isRecycled());
		end(); // the system ends the finished activity
		// Checked only after end(), because the database and music players are released on
		// destroy.
		assertFalse(AttrDatabase.mainDatabase.isOpen());
		assertTrue(((Map<?, ?>) field(a.getSoundManager(), "musicPlayers")).isEmpty());
	}

	@Test
	public void exitDialogNoReturnsToTheMenu() throws Exception {
		TSZDActivity a = startToMenu();
		backKey(a);
		clickDialog(6);
		assertFalse(a.isFinishing());
		assertTrue(a.getContentView() instanceof MainMenuView);

		GameHost.focusBack(a);
		// The dialog opens again after a "no", which shows the back key still works.
		backKey(a);
		clickDialog(6);
	}
}
