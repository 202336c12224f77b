/*
 * Robolectric tests of the hub screen reached from the menu's start button. enterHub and
 * readDialogue click through any dialogue box, noting each new box's chapter in dialogues and the
 * most text lines held at once. They stop when the loading dialog made for the hub is hidden.
 * Popups come from the shadow application's latest popup window, and a dialog or stage view is
 * recognised by the click listener on one of its views. Private fields such as stageButtons,
 * speButtons and startButton are read by reflection. Purchases stay unpaid unless a test turns on
 * SMSPurchase's paid flag, which restore clears after each test.
 */
package com.dranorex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranorex.control.LoadingDialog;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.GameHost;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mm.sms.purchasesdk.SMSPurchase;

/** Jobs in the hub: first-time dialogues, share, locked stages and the keys of special stages. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
	/**
	 * Chapters of the dialogues seen, in order; each box is counted once however many lines it
	 * shows.
	 */
	private final List<Integer> dialogues = new ArrayList<>();
	/**
	 * The last box counted, compared by identity so that later lines of the same box are not
	 * counted again.
	 */
	private Object lastDialogue;
	/** The most lines of text (id 3) that a dialogue box held at once. */
	private int mostTexts;
	/** The hub's time check gets a closed port on 127.0.0.1 (GameHost), so it ends in its toast on any machine. */
	@Before
	public void install() {
		GameHost.install();
	}

	@After
	public void restore() {
		// Returns purchases to unpaid so that a flag turned on in one test cannot unlock stages in
		// the next.
		SMSPurchase.setPaidForTest(false);
	}

	/** A private field of a dialog or screen, such as a button. */
	private static Object get(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	private static PopupWindow popup() {
		// The latest popup may already be closed, so callers check isShowing or compare it with an
		// earlier popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The click listener of the view with that id in the latest popup: the dialog that built it. */
	private static Object popupOwner(int id) {
		// Returns null when the latest popup has no such view, so instanceof checks on the result
		// fail while waiting.
		View view = popup().getContentView().findViewById(id);
		return view == null ? null : shadowOf(view).getOnClickListener();
	}

	private static String toast() {
		// The toast's view is a group whose first child holds the message.
		return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
	}

	/** Taps the dialogue on screen, if one is, noting the chapter of each new one; true once none is. */
	private boolean readDialogue() {
		PopupWindow p = popup();
		// No popup, or one that is closed, means no dialogue is up.
		if (p != null && p.isShowing()) {
			View box = ((ViewGroup) p.getContentView()).getChildAt(0);
			Object owner = shadowOf(box).getOnClickListener();
			// A dialogue box is one whose first child has a DialogueDialog as its click listener;
			// other popups count as no dialogue.
			if (owner instanceof DialogueDialog) {
				// The chapter is read only for a box not seen before, which keeps repeats out of
				// dialogues.
				if (owner != lastDialogue) {
					dialogues.add((Integer) get(owner, "chapter"));
					lastDialogue = owner;
				}
				int texts = 0;
				for (int i = 0; i < ((ViewGroup) box).getChildCount(); i++) {
					// Lines of text are the box's children with id 3.
					texts += ((ViewGroup) box).getChildAt(i).getId() == 3 ? 1 : 0;
				}
				mostTexts = Math.max(mostTexts, texts);
				// Each call makes one click to move the dialogue on; returning false makes
				// runUntil call again.
				box.performClick();
				return false;
			}
		}
		return true;
	}

	/** The menu's start button, any first-time dialogue, then the hub's time check to its end. */
	private StageLayout enterHub(TSZDActivity a) {
		// The menu's loading dialog is kept so that the wait ends only once a new one, made for
		// the hub, is hidden.
		LoadingDialog before = a.loadingDialog;
		a.getContentView().findViewById(3).performClick();
		// readDialogue is checked first, so every poll also clicks any dialogue on screen; 60
		// seconds allow for the hub's time check.
		GameHost.runUntil(() -> readDialogue() && a.loadingDialog != before && !a.loadingDialog.isShowing(), 60000);
		return (StageLayout) a.getContentView();
	}

	@Test
	public void firstVisitsShowTheirDialogueOnce() {
		TSZDActivity a = GameHost.startToMenu();
		StageLayout hub = enterHub(a);
		// Entering the hub for the first time shows chapter 0 only.
		assertEquals(List.of(0), dialogues);
		// The opening starts with centred lines, and each replaces the one before.
		assertEquals(1, mostTexts);

		// View 9 opens the craft panel, which stays hidden until its first-visit dialogue, chapter
		// 15, has been read.
		hub.findViewById(9).performClick();
		GameHost.runUntil(() -> a.craftPanel != null && a.craftPanel.rootLayout.getVisibility() == View.GONE, 10000);
		CraftPanel store = a.craftPanel;
		GameHost.runUntil(() -> readDialogue() && dialogues.size() == 2 && store.rootLayout.getVisibility() == View.VISIBLE, 30000);
		assertEquals(List.of(0, 15), dialogues);

		// The click is posted to the close button's handler so it runs on that view's looper.
		store.closeButton.getHandler().post(store.closeButton::performClick);
		GameHost.runUntil(() -> !store.isShowing(), 10000);
		// focusBack follows every close, before the next hub button is clicked.
		GameHost.focusBack(a);
		hub.findViewById(9).performClick();
		// A second visit builds a new panel but shows no dialogue.
		GameHost.runUntil(() -> a.craftPanel != store && !a.loadingDialog.isShowing(), 10000);
		assertTrue(readDialogue());

		a.craftPanel.closeButton.getHandler().post(a.craftPanel.closeButton::performClick);
		GameHost.runUntil(() -> !a.craftPanel.isShowing(), 10000);
		GameHost.focusBack(a);
		// View 11 leaves the hub; entering it again adds no dialogue.
		hub.findViewById(11).performClick();
		GameHost.runUntil(() -> !(a.getContentView() instanceof StageLayout), 10000);
		enterHub(a);
		assertEquals(List.of(0, 15), dialogues);
	}

	@Test
	public void shareFirstTimeForItsRewardThenAgainWithout() {
		TSZDActivity a = GameHost.startToMenu();
		StageLayout hub = enterHub(a);
		int diamonds = a.getProfile().getDiamondValue();
		// Diamonds and posts are noted first so the checks count only what this share adds.
		int posts = UMServiceFactory.posts.size();

		hub.findViewById(10).performClick();
		// The first share goes through a FirstShareDialog whose view 5 leads on to the share
		// dialog.
		GameHost.runUntil(() -> popupOwner(5) instanceof FirstShareDialog, 5000);
		PopupWindow first = popup();
		first.getContentView().findViewById(5).performClick();
		GameHost.runUntil(() -> a.shareDialog != null, 5000);
		share(a.shareDialog, 2);

		assertEquals(posts + 1, UMServiceFactory.posts.size());
		assertTrue(UMServiceFactory.posts.get(posts).content.endsWith("http://www.example.com/tszk"));
		assertTrue(AttrDatabase.loadGameAttr().isFinishShare());
		// The first share sets the finished flag and pays 50 diamonds.
		assertEquals(diamonds + 50, AttrDatabase.loadGameAttr().getDiamondValue());
		assertEquals(a.getString(R.string.firstShareSuccess), toast());

		close(a.shareDialog);
		GameHost.focusBack(a);
		hub.findViewById(10).performClick();
		GameHost.runUntil(() -> a.shareDialog != null, 5000);
		// No new first-share popup appears: the latest popup is still the earlier one.
		assertSame(first, popup());
		share(a.shareDialog, 0);
		assertEquals(posts + 2, UMServiceFactory.posts.size());
		// The second share posts again but adds no diamonds.
		assertEquals(diamonds + 50, AttrDatabase.loadGameAttr().getDiamondValue());
		assertEquals(a.getString(R.string.shareSuccess), toast());
	}

	/** Taps the platform at that place of the share grid. */
	private static void share(ShareDialog dialog, int platform) {
		// The grid is the first child of view 2; its cells fill in later, so the wait needs more
		// than platform children.
		ViewGroup grid = (ViewGroup) ((ViewGroup) dialog.findViewById(2)).getChildAt(0);
		GameHost.runUntil(() -> grid.getChildCount() > platform, 5000);
		((ViewGroup) grid.getChildAt(platform)).getChildAt(1).performClick();
		// Idling the main looper lets the share's result and toast run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The close control is the third child of the parent of view 2.
	 */
	private static void close(ShareDialog dialog) {
		((ViewGroup) dialog.findViewById(2).getParent()).getChildAt(2).performClick();
	}

	@Test
	public void aStageThatNeedsTheUnlockStaysLockedWhileThePurchaseIsUnpaid() {
		TSZDActivity a = GameHost.startToMenu();
		// Stage 1 is reached, so stage button 1 is in range but needs the unlock purchase.
		a.setProfile(AttrDatabase.updateGameAttrClamped("stageId", 1));
		StageLayout hub = enterHub(a);
		View[] stages = (View[]) get(hub, "stageButtons");

		stages[1].performClick();
		// Stage 1 offers store item 0 of category 5, and view 7 is its buy button.
		StoreItemDialog offer = (StoreItemDialog) popupOwner(7);
		assertEquals(5, offer.category);
		assertEquals(0, offer.index);
		popup().getContentView().findViewById(7).performClick();
		// With the purchase unpaid, the order fails with a toast and the unlock flag stays off.
		GameHost.runUntil(() -> ShadowToast.getLatestToast() != null && toast().equals("订购失败，请稍后重试。"), 5000);
		assertFalse(AttrDatabase.loadGameAttr().isUnLockStage());

		stages[1].performClick();
		// A second click builds a fresh offer dialog.
		assertNotSame(offer, popupOwner(7));
		assertTrue(popupOwner(7) instanceof StoreItemDialog);
	}

	@Test
	public void stagesOpenUpToTheReachedOneAndPastTheFirstOnlyOnceUnlocked() {
		TSZDActivity a = GameHost.startToMenu();
		a.setProfile(AttrDatabase.updateGameAttrClamped("stageId", 1));
		StageLayout hub = enterHub(a);
		View[] stages = (View[]) get(hub, "stageButtons");
		PopupWindow before = popup();

		// Stage 2 is past the reached stage, so no popup opens and the hub is not paused.
		stages[2].performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertSame(before, popup());
		assertFalse(hub.isPaused());

		// Stage 0 needs no unlock and opens the stage popup.
		stages[0].performClick();
		GameHost.runUntil(() -> popup() != before, 5000);
		assertTrue(stagePopup() instanceof StageSelectView);
		assertEquals(0, a.getStage());
		closeStagePopup(a);

		// From here purchases are paid, so the unlock order goes through and is saved.
		SMSPurchase.setPaidForTest(true);
		stages[1].performClick();
		popup().getContentView().findViewById(7).performClick();
		GameHost.runUntil(() -> AttrDatabase.loadGameAttr().isUnLockStage(), 5000);
		assertTrue(a.getProfile().isUnLockStage());

		PopupWindow offer = popup();
		// Once unlocked, stage 1 opens its stage popup in game mode 0.
		stages[1].performClick();
		GameHost.runUntil(() -> popup() != offer, 5000);
		assertTrue(stagePopup() instanceof StageSelectView);
		assertEquals(1, a.getStage());
		assertEquals(0, a.getGameMode());
	}

	@Test
	public void aSpecialStageCostsItsKeysAndStarts() {
		TSZDActivity a = GameHost.startToMenu();
		// Stage 5 reached and hero level 5 let special stage 0 open.
		a.setProfile(AttrDatabase.updateGameAttrClamped("stageId", 5));
		AttrDatabase.updateHeroAttr("level", 5);
		StageLayout hub = enterHub(a);
		int keys = a.getProfile().getKeyValue();
		PopupWindow before = popup();

		((View[]) get(hub, "speButtons"))[0].performClick();
		GameHost.runUntil(() -> popup() != before, 5000);
		StageSelectDialog dialog = (StageSelectDialog) stagePopup();
		tap((View) get(dialog, "startButton"));
		// Starting takes one key before the battle scene loads.
		assertEquals(keys - 1, AttrDatabase.loadGameAttr().getKeyValue());
		GameHost.runUntil(() -> a.getContentView() instanceof RebirthBattleScene, 30000);
		// Special stages run in game mode 1.
		assertEquals(1, a.getGameMode());
		assertEquals(0, a.getStage());
	}

	@Test
	public void aSpecialStageAsksAsManyKeysAsItsDifficultyAndIsRefusedBeforeItsTime() {
		TSZDActivity a = GameHost.startToMenu();
		a.setProfile(AttrDatabase.updateGameAttrClamped("stageId", 5));
		// Only two keys are held, while stage row (1, 0) is set to difficulty 2.
		a.setProfile(AttrDatabase.updateGameAttrClamped("keyValue", 2));
		AttrDatabase.updateHeroAttr("level", 5);
		AttrDatabase.updateStageAttr(1, 0, "difficulty", 2);
		StageLayout hub = enterHub(a);
		View[] specials = (View[]) get(hub, "speButtons");
		PopupWindow before = popup();

		// Special 1 is refused with a toast and opens no popup.
		specials[1].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(before, popup());
		assertEquals(a.getString(R.string.gameTip2, 10, 10), toast());

		specials[0].performClick();
		GameHost.runUntil(() -> popup() != before, 5000);
		StageSelectDialog dialog = (StageSelectDialog) stagePopup();
		View start = (View) get(dialog, "startButton");
		// The dialog opens on sub-stage 2, which costs more than the two keys held. Start is
		// therefore disabled, and a touch leaves the dialog up and the keys unchanged.
		assertEquals(2, a.getSubStage());
		assertFalse(start.isEnabled());
		tap(start);
		assertTrue(popup().isShowing());
		assertEquals(2, AttrDatabase.loadGameAttr().getKeyValue());

		((View[]) get(dialog, "difficultyButtons"))[1].performClick();
		// Difficulty button 1 enables start, and starting spends both keys.
		assertTrue(start.isEnabled());
		tap(start);
		assertFalse(popup().isShowing());
		assertEquals(0, AttrDatabase.loadGameAttr().getKeyValue());
		GameHost.runUntil(() -> a.getContentView() instanceof RebirthBattleScene, 30000);
	}

	/** A finger down and up in the middle of the view. */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// The events go through dispatchTouchEvent, so views that react to touch rather than to
		// clicks receive them, unlike with performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stage popup on screen: the listener of the first view of its root that takes clicks. */
	private static Object stagePopup() {
		// The stage view is the first child of the popup's root, and its first clickable child's
		// listener is the dialog or view that built it.
		ViewGroup root = (ViewGroup) ((ViewGroup) popup().getContentView()).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++) {
			Object listener = shadowOf(root.getChildAt(i)).getOnClickListener();
			if (listener != null) {
				return listener;
			}
		}
		// Returns null when no child has a click listener.
		return null;
	}

	private static void closeStagePopup(TSZDActivity a) {
		// The popup is kept so the wait is on this popup hiding, not a later one.
		PopupWindow view = popup();
		((View) get(stagePopup(), "backButton")).performClick();
		GameHost.runUntil(() -> !view.isShowing(), 5000);
		GameHost.focusBack(a);
	}
}
