package com.dranorex.hero;

import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.dranorex.control.DisplayUtil;
import com.dranorex.control.SurfaceHost;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.BaseStats;
import com.dranorex.effect.ActorBase;
import com.dranorex.tszk.activity.wipay.mms.GameHost;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** A player's hands in a battle test: taps on screens, dialogs and the battle's surface. */
final class BattleHost {
	private BattleHost() {
	}

	/** From the main menu's start button (through the story's back button on a new game) to the hub. */
	static StageLayout toHub(TSZDActivity a) {
		// View id 3 is the main menu's start button.
		tap(a.getContentView().findViewById(3));
		// A new game shows the story first; a saved game goes straight to the hub.
		GameHost.runUntil(() -> a.getContentView() instanceof StoryFrameView || a.getContentView() instanceof StageLayout, 30000);
		if (a.getContentView() instanceof StoryFrameView) {
			// The story's first child is the back button that skips to the hub.
			tap(((ViewGroup) a.getContentView()).getChildAt(0));
			GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 30000);
		}
		// The hub may open with a dialogue; it is read to its end before anything else is tapped.
		readDialogue();
		return (StageLayout) a.getContentView();
	}

	/** Taps the hub's button of a normal stage and starts it in StageSelectView. */
	static RebirthBattleScene startStage(TSZDActivity a, int stage) {
		// stageButtons is indexed by stage number.
		tap(((View[]) field(a.getContentView(), "stageButtons"))[stage]);
		GameHost.runUntil(() -> popup(StageSelectView.class) != null, 5000);
		tap((View) field(popup(StageSelectView.class), "startButton"));
		// null: there is no earlier battle to wait past.
		return awaitBattle(a, null);
	}

	/** Waits through the loading view for a new battle and gives it its surface, as the system does. */
	static RebirthBattleScene awaitBattle(TSZDActivity a, View old) {
		// Waiting for the loading view first makes sure the switch has started before the new
		// battle is looked for.
		GameHost.runUntil(() -> a.getContentView() instanceof LoadingView, 5000);
		// old is the battle just left, which stays the content view until the next one has loaded.
		GameHost.runUntil(() -> a.getContentView() instanceof RebirthBattleScene && a.getContentView() != old, 20000);
		RebirthBattleScene b = (RebirthBattleScene) a.getContentView();
		// Its draw thread and tasks only start once it has a surface.
		SurfaceHost.create(b);
		return b;
	}

	/** Loses stage 0 and takes the result dialog's rebirth button into rebirth mode (game mode 2). */
	static RebirthBattleScene enterRebirth(TSZDActivity a) {
		RebirthBattleScene lost = startStage(a, 0);
		readTeach();
		weakHero(lost);
		fight(lost, () -> popup(ResultDialog.class) != null, 90000);
		// The lost battle is passed on so awaitBattle waits for a different one.
		tap(popup(ResultDialog.class).rebirthButton);
		return awaitBattle(a, lost);
	}

	/** Taps through a dialogue that comes up now, to its end. */
	static void readDialogue() {
		// A short wait so a dialogue opened by the last step has come up before the check.
		idle(300);
		GameHost.runUntil(() -> {
			DialogueDialog dialogue = popup(DialogueDialog.class);
			if (dialogue != null) {
				dialogue.dialogueBox.performClick();
			}
			// Done only once no dialogue is left, so several in a row are all read.
			return dialogue == null;
		}, 10000);
	}

	/** Taps through the three pages of the teach dialog of a first play. */
	static void readTeach() {
		GameHost.runUntil(() -> popup(TeachDialog.class) != null, 5000);
		TeachDialog teach = popup(TeachDialog.class);
		// One continue tap per page; the dialog closes after the third.
		for (int page = 0; page < 3; page++) {
			tap((View) field(teach, "continueButton"));
		}
	}

	/** Leaves a battle through its pause dialog's back button (once play lets it pause), back to the hub. */
	static void quit(TSZDActivity a, RebirthBattleScene b) {
		// Pause is tapped only in play (view mode 2) and once the close button has been drawn on
		// the right half; its bounds only come from drawing.
		GameHost.runUntil(() -> {
			DialogueDialog dialogue = popup(DialogueDialog.class);
			if (dialogue != null) {
				dialogue.dialogueBox.performClick();
			} else if (b.getViewMode() == 2 && b.closeButton.getBounds().left > DisplayUtil.screenWidth / 2) {
				tapPause(b);
			}
			return popup(PauseDialog.class) != null;
		}, 20000);
		tap(popup(PauseDialog.class).backButton);
		GameHost.runUntil(() -> a.getContentView() instanceof StageLayout, 20000);
		// The hub showing does not mean the battle's threads have ended; those are waited for too.
		awaitStopped(b);
	}

	/** Waits until the battle's drawing has ended and every one of its tasks is told to end. */
	static void awaitStopped(RebirthBattleScene b) {
		GameHost.runUntil(() -> {
			for (Object task : b.getChildrenList()) {
				// Each task's running flag is read by reflection.
				if ((Boolean) field(task, "running")) {
					return false;
				}
			}
			return !b.drawThread.isAlive();
		}, 15000);
	}

	/** A hero that wins every fight, through the saved hero attributes that a stage loads. */
	static void strongHero() {
		// These are saved values, so they count only for stages started after this.
		AttrDatabase.updateHeroAttr("minAttackValue", 200000);
		AttrDatabase.updateHeroAttr("maxAttackValue", 200001);
		AttrDatabase.updateHeroAttr("HPValue", 100000000);
	}

	/**
	 * A hero that falls to the first blow and never strikes (a blow would break the enemy's
	 * swing), through its stats object in the battle.
	 */
	static void weakHero(RebirthBattleScene b) {
		// Defense and miss at 0 let the first blow land in full, which HP 1 cannot survive.
		BaseStats stats = b.getMainBubble().getStats();
		stats.setHPValue(1);
		stats.setMinDefenseValue(0);
		stats.setMaxDefenseValue(0);
		stats.setMissValue(0);
		stats.setSpanValue(1000000000);
	}

	/**
	 * Plays until done: reads any dialogue to its end, and while the hero has no target taps the
	 * nearest live enemy (or towards it).
	 */
	static void fight(RebirthBattleScene b, BooleanSupplier done, long timeoutMillis) {
		GameHost.runUntil(() -> {
			if (done.getAsBoolean()) {
				return true;
			}
			DialogueDialog dialogue = popup(DialogueDialog.class);
			if (dialogue != null) {
				dialogue.dialogueBox.performClick();
			}
			// Only in play, while the hero has no target and is not in state 5, the state a fallen
			// hero is left in.
			if (b.getViewMode() == 2 && !b.getMainBubble().hasValidTarget() && b.getMainBubble().getState() != 5) {
				ActorBase nearest = null;
				for (ActorBase e : b.getEffects()) {
					// The enemy whose getScale lies closest to the hero's wins; on a tie the first
					// found is kept.
					if (e.getState() != 5 && (nearest == null || Math.abs(e.getScale() - b.getMainBubble().getScale())
							< Math.abs(nearest.getScale() - b.getMainBubble().getScale()))) {
						nearest = e;
					}
				}
				if (nearest != null) {
					// tapWorld clamps this point onto the screen, so an enemy off screen is tapped
					// towards.
					tapWorld(b, nearest.getBounds().centerX(), nearest.getBounds().centerY());
				}
			}
			// Only done, or the timeout, ends the loop.
			return false;
		}, timeoutMillis);
	}

	/** Taps the pause button in the battle's top right corner, once it is drawn there. */
	static void tapPause(RebirthBattleScene b) {
		// The button's bounds only come from drawing, so until it is drawn it is not yet on the
		// right half.
		GameHost.runUntil(() -> b.closeButton.getBounds().left > DisplayUtil.screenWidth / 2, 5000);
		RectF r = b.closeButton.getBounds();
		// The button is drawn on the surface, not a view, so it is hit with a down and up at its
		// centre.
		touch(b, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		touch(b, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
	}

	/** A finger down and up on the screen point that shows world point (x, y), kept off the buttons. */
	static void tapWorld(RebirthBattleScene b, float x, float y) {
		// World to screen: add the offset and pivot offset, then scale; e.g. x 100, offsets -40
		// and 0, scale 1.5 gives 90.
		float sx = (x + b.getOffsetX() + b.getPivotOffsetX()) * b.getScale();
		float sy = (y + b.getOffsetY() + b.getPivotOffsetY()) * b.getScale();
		// Clamped to 20–80% of width and 20–95% of height, e.g. 160 to 640 on an 800 wide screen,
		// off the corner buttons.
		sx = Math.max(DisplayUtil.screenWidth * 0.2f, Math.min(DisplayUtil.screenWidth * 0.8f, sx));
		sy = Math.max(DisplayUtil.screenHeight * 0.2f, Math.min(DisplayUtil.screenHeight * 0.95f, sy));
		touch(b, MotionEvent.ACTION_DOWN, sx, sy);
		touch(b, MotionEvent.ACTION_UP, sx, sy);
	}

	static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same; meta state 0.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		// Recycled only after the dispatch has returned.
		e.recycle();
	}

	/** Lets the main looper and the game's threads run for a while. */
	static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The time ends the loop from inside; the 5 s extra keeps runUntil's own timeout from
		// firing first.
		GameHost.runUntil(() -> System.currentTimeMillis() > end, millis + 5000);
	}

	/** A tap on an enabled button. */
	static void tap(View v) {
		// The test fails on a disabled or hidden button instead of clicking it anyway.
		assertTrue(v.isEnabled() && v.isShown());
		v.performClick();
	}

	/** The dialog (or screen) in any window that listens to one of its views' clicks or keys. */
	static <T> T popup(Class<T> type) {
		// Every window root is searched, so dialogs in their own windows are found too.
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		for (String name : g.getViewRootNames()) {
			T found = find(g.getRootView(name), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T> T find(View v, Class<T> type) {
		// A dialog that is itself a view's click listener.
		Object l = Shadows.shadowOf(v).getOnClickListener();
		if (type.isInstance(l)) {
			return type.cast(l);
		}
		// Otherwise a key listener held in the view's ListenerInfo whose popup field holds the
		// dialog.
		Object info = field(v, "mListenerInfo");
		Object key = info == null ? null : field(info, "mOnKeyListener");
		if (key != null && type.isInstance(field(key, "popup"))) {
			return type.cast(field(key, "popup"));
		}
		// Depth first; the first match found is returned.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static Object field(Object o, String name) {
		return ReflectionHelpers.getField(o, name);
	}
}
