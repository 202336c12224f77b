/*
 * Tests the hub's daily sign-in against a small HTTP server on the loopback address that the test
 * owns, whose only answer is a Date header taken from the field today. Moving today forward is how
 * a test makes a new day arrive. enterHub and reenterHub press the menu buttons, and
 * awaitTimeCheck pumps the main looper while tapping through any dialogue. It returns the sign-in
 * button once the hub's loading dialog is gone. signIn taps that button, and each test then reads
 * the saved progress back through AttrDatabase.
 */
package com.dranorex.tszk.activity.wipay.mms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranorex.control.LoadingDialog;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.PlayerProgress;
import com.dranorex.hero.DialogueDialog;
import com.dranorex.hero.StageLayout;
import com.dranorex.hero.StoryFrameView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/** Daily sign-in in the hub: NetworkTimeThread reads the date from a time server, SignInDialog pays the reward. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private ServerSocket server;
	/**
	 * Volatile because the server thread reads it for each answer while the test thread moves it
	 * forward.
	 */
	private volatile LocalDate today = LocalDate.of(2024, 6, 3);

	/**
	 * A time server of the test's own on 127.0.0.1 that answers every request with today's noon as
	 * its Date header (a plain socket: com.sun.net.httpserver always sends the real date).
	 */
	@Before
	public void install() throws IOException {
		GameHost.install();
		// Port 0 lets the system pick a free port, which is later read back with getLocalPort.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread serve = new Thread(() -> {
			// stop closes the socket, so the blocked accept throws; the IOException is caught and
			// the loop condition then ends the thread.
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
					// Reads header lines up to the blank line, so the answer is sent only after
					// the whole request has come in.
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
					}
					// Noon UTC keeps the same calendar day for any zone offset of up to twelve
					// hours either way.
					String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(today.atTime(12, 0).atOffset(ZoneOffset.UTC));
					// A zero Content-Length and Connection: close let the client finish without
					// waiting for a body, and the try block closes the socket.
					s.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: " + date + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
							.getBytes(StandardCharsets.ISO_8859_1));
				} catch (IOException e) {
					// closed
				}
			}
		});
		// A daemon thread blocked in accept does not keep the JVM running after the tests end.
		serve.setDaemon(true);
		serve.start();
		// This overrides the closed port set by GameHost.install, so install must run first.
		NetworkTimeThread.timeServer = "http://127.0.0.1:" + server.getLocalPort();
	}

	@After
	public void stop() throws IOException {
		server.close();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Presses the menu's start button; see {@link #awaitTimeCheck}. */
	private static Button enterHub(TSZDActivity a) {
		// The wait ends only on a different loading dialog, so a dialog already on screen cannot
		// end it early.
		LoadingDialog before = a.loadingDialog;
		a.getContentView().findViewById(3).performClick();
		return awaitTimeCheck(a, before);
	}

	/**
	 * Taps through any first-time dialogue and waits until the hub's time check is over; gives the
	 * sign-in dialog's button, or null when no sign-in came.
	 */
	private static Button awaitTimeCheck(TSZDActivity a, LoadingDialog before) {
		GameHost.runUntil(() -> {
			PopupWindow p = popup();
			if (p != null && p.isShowing()) {
				// Each 50 ms step taps the box once while its click listener is a DialogueDialog,
				// which moves the dialogue forward one line.
				View box = ((ViewGroup) p.getContentView()).getChildAt(0);
				if (shadowOf(box).getOnClickListener() instanceof DialogueDialog) {
					box.performClick();
				}
			}
			// The check is over once a new loading dialog exists and is no longer showing.
			return a.loadingDialog != before && !a.loadingDialog.isShowing();
		}, 60000);
		assertTrue(a.getContentView() instanceof StageLayout);
		// The button is looked for only while a popup is showing, so a hub with no sign-in gives
		// null.
		View button = popup() == null || !popup().isShowing() ? null : popup().getContentView().findViewById(4);
		return button instanceof Button ? (Button) button : null;
	}

	/** Taps the sign-in button on the dialog's own thread, where its touches arrive. */
	private static void signIn(Button button) {
		PopupWindow dialog = popup();
		// The button has no handler until it is attached to a window.
		GameHost.runUntil(() -> button.getHandler() != null, 5000);
		button.getHandler().post(button::performClick);
		// The tests read saved progress only after this, once the dialog has closed.
		GameHost.runUntil(() -> !dialog.isShowing(), 5000);
	}

	/** The hub's back button, then the menu's start button again. */
	private static Button reenterHub(TSZDActivity a) {
		a.getContentView().findViewById(11).performClick();
		// Start is pressed only after the hub has left the screen.
		GameHost.runUntil(() -> !(a.getContentView() instanceof StageLayout), 10000);
		return enterHub(a);
	}

	private static String signInMessage() {
		return ((TextView) popup().getContentView().findViewById(3)).getText().toString();
	}

	@Test
	public void firstRunGoesThroughTheStoryToTheHubAndSignsIn() {
		TSZDActivity a = GameHost.startToMenu();
		LoadingDialog before = a.loadingDialog;
		a.getContentView().findViewById(3).performClick();
		// On a first run the story screen comes between the menu and the hub.
		GameHost.runUntil(() -> a.getContentView() instanceof StoryFrameView, 5000);
		Button button = awaitTimeCheck(a, before);
		assertNotNull(button);
		assertEquals("连续签到第1天\n奖励200金币、1把钥匙", signInMessage());

		signIn(button);
		PlayerProgress saved = AttrDatabase.loadGameAttr();
		// The expected totals are the first-run amounts plus the day-1 reward, for example 500 +
		// 200 coins.
		assertEquals(500 + 200, saved.getMoneyValue());
		assertEquals(20 + 1, saved.getKeyValue());
		assertEquals(1, saved.getDayTimes());
		// The player-name field holds the date of the last sign-in as ISO text.
		assertEquals("2024-06-03", saved.getPlayerName());
		assertEquals(saved.getMoneyValue(), a.getProfile().getMoneyValue());
	}

	@Test
	public void signInComesOnceADayAndTheStreakRaisesTheRewardUpToItsCap() {
		TSZDActivity a = GameHost.startToMenu();
		signIn(enterHub(a));

		// A second entry on the same day brings no dialog and leaves the streak at 1.
		assertNull(reenterHub(a));
		assertEquals(1, AttrDatabase.loadGameAttr().getDayTimes());

		// Each row holds the streak day, the coins and the keys. Coins rise by 200 a day, while
		// keys stay at 3 from day 3 to day 4.
		int[][] rewards = { { 2, 400, 2 }, { 3, 600, 3 }, { 4, 800, 3 } };
		for (int[] reward : rewards) {
			today = today.plusDays(1);
			PlayerProgress was = AttrDatabase.loadGameAttr();
			Button button = reenterHub(a);
			assertNotNull(button);
			assertEquals("连续签到第" + reward[0] + "天\n奖励" + reward[1] + "金币、" + reward[2] + "把钥匙", signInMessage());
			signIn(button);
			PlayerProgress saved = AttrDatabase.loadGameAttr();
			assertEquals(reward[0], saved.getDayTimes());
			assertEquals(was.getMoneyValue() + reward[1], saved.getMoneyValue());
			assertEquals(was.getKeyValue() + reward[2], saved.getKeyValue());
			assertEquals(today.toString(), saved.getPlayerName());
		}
	}

	@Test
	public void withoutATimeServerTheCheckEndsInTheNetworkToast() throws IOException {
		// With the server closed, the time check finds nothing listening on its port.
		server.close();
		TSZDActivity a = GameHost.startToMenu();
		assertNull(enterHub(a));
		GameHost.runUntil(() -> ShadowToast.getLatestToast() != null, 5000);
		TextView text = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
		assertEquals(a.getString(R.string.notNetworkTip), text.getText().toString());
		// A failed check records no sign-in.
		assertEquals(0, AttrDatabase.loadGameAttr().getDayTimes());
		assertFalse(popup().isShowing());
	}
}
