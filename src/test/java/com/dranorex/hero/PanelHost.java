package com.dranorex.hero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranorex.control.PopupDialog;
import com.dranorex.tszk.activity.wipay.mms.GameHost;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The player's way to the hub's panels for the panel tests: the menu's start button, the story's
 * back button, a hub button, the panel's first-visit dialogue tapped through; clicks on a panel run
 * on the panel's own loader thread, which owns its window.
 */
final class PanelHost {

	/** From the main menu to the hub, as a new game goes: start, then the story's back button (unless the story has already run to its end). */
	static TSZDActivity toHub(TSZDActivity a) {
		((View) ReflectionHelpers.getField(a.getContentView(), "startButton")).performClick();
		// A new game shows the story first; a save that has already seen it goes straight to the
		// hub.
		GameHost.runUntil(() -> a.getContentView() instanceof StoryFrameView || a.gameView != null && a.getContentView() == a.gameView, 30000);
		if (a.getContentView() instanceof StoryFrameView) {
			((StoryFrameView) a.getContentView()).getChildAt(0).performClick();
		}
		GameHost.runUntil(() -> a.gameView != null && a.getContentView() == a.gameView, 30000);
		return a;
	}

	/** Taps a hub button, waits for the panel's loader thread to show it, taps through its dialogue. */
	static <T extends PopupDialog> T open(TSZDActivity a, String button, Supplier<T> panel) {
		((View) ReflectionHelpers.getField(a.gameView, button)).performClick();
		// The panel counts as open only once the loading dialog is gone.
		GameHost.runUntil(() -> panel.get() != null && panel.get().isShowing() && !a.loadingDialog.isShowing(), 30000);
		// Each poll taps the open dialogue again until no dialogue is left. The chapter field must
		// hold an int for the cast.
		GameHost.runUntil(() -> {
			// The hub's own opening dialogue (chapter 0) is left open: its end asks the network.
			View dialogue = find(l -> l instanceof DialogueDialog && (int) ReflectionHelpers.getField(l, "chapter") != 0);
			if (dialogue != null) {
				dialogue.performClick();
			}
			return dialogue == null;
		}, 30000);
		return panel.get();
	}

	/** Runs an action on the thread that owns the panel (its loader thread) and waits for it. */
	static void on(Handler panel, Runnable action) {
		AtomicBoolean done = new AtomicBoolean();
		AtomicReference<Throwable> failure = new AtomicReference<>();
		// Errors are caught on the panel's thread so they fail the test here instead of ending the
		// loader thread. done is set even on failure, so the wait ends.
		panel.post(() -> {
			try {
				action.run();
			} catch (Throwable t) {
				failure.set(t);
			}
			done.set(true);
		});
		GameHost.runUntil(done::get, 30000);
		// What the action sent to the main thread (toasts, dialogues) runs before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
		if (failure.get() != null) {
			// The panel thread's error becomes the cause of the test's failure.
			throw new AssertionError(failure.get());
		}
	}

	/** Clicks a view on the panel's thread. */
	static void click(Handler panel, View view) {
		on(panel, view::performClick);
	}

	/** Clicks, on the panel's thread, the view under root whose click listener is of a class. */
	static void tap(Handler panel, View root, Class<?> listener) {
		click(panel, find(root, listener));
	}

	/**
	 * Closes a panel with its back button and waits for its slide-out to dismiss it. As the window
	 * manager does when a focusable popup goes, the activity's window then gets the focus back.
	 */
	static void close(TSZDActivity a, PopupDialog panel, Handler handler, View back) {
		click(handler, back);
		GameHost.runUntil(() -> !panel.isShowing(), 30000);
		GameHost.focusBack(a);
		// Ends the loader thread once its queued messages have run; the handler is of no use after
		// this.
		handler.getLooper().quitSafely();
	}

	/** Every text shown under a view, in layout order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// Only texts that are shown count; hidden rows are left out.
		if (view instanceof TextView && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	/** Waits until the panel's next layouts show a text under a view (lists fill their rows on layout). */
	static void waitShown(Handler panel, View view, String text) {
		AtomicReference<List<String>> shown = new AtomicReference<>();
		try {
			GameHost.runUntil(() -> {
				// The texts are read on the panel's thread, which owns the views. Each poll lays
				// out again.
				on(panel, () -> shown.set(texts(view)));
				return shown.get().contains(text);
			}, 5000);
		} catch (AssertionError e) {
			// Reports the last texts seen, not just a timeout.
			throw new AssertionError(text + " not in " + shown.get());
		}
	}

	static String lastToast() {
		// The toast's view must be a LinearLayout whose first child is its text.
		return ((TextView) ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
	}

	/** The first view in any window whose click listener matches. */
	static View find(Predicate<Object> listener) {
		// Windows are searched in the window manager's order, and the first match wins.
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			View found = find(root, listener);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first view under a view whose click listener is of a class. */
	static View find(View view, Class<?> listener) {
		// isInstance is false for null, so a view without a click listener never matches.
		return find(view, (Predicate<Object>) listener::isInstance);
	}

	static View find(View view, Predicate<Object> listener) {
		// mListenerInfo stays null until a listener is set on the view. A parent is tested before
		// its children.
		Object info = ReflectionHelpers.getField(view, "mListenerInfo");
		if (info != null && listener.test(ReflectionHelpers.getField(info, "mOnClickListener"))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), listener);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
