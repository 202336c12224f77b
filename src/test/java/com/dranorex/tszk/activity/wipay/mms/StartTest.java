/*
 * Checks a fresh install's start. While the main looper is pumped, each change of content view
 * class is recorded, and the expected order is splash, loading, then main menu. The money and
 * stage that the activity holds are then compared with the values read straight from the game's
 * SQLite file.
 */
package com.dranorex.tszk.activity.wipay.mms;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.dranorex.hero.LoadingView;
import com.dranorex.hero.MainMenuView;
import com.dranorex.hero.SplashView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void install() {
		GameHost.install();
	}

	@Test
	public void splashThenLoadingThenMainMenuWithTheSavedGame() {
		TSZDActivity activity = GameHost.start().get();
		List<Class<?>> screens = new ArrayList<>();
		GameHost.runUntil(() -> {
			View view = activity.getContentView();
			// A class is added only when it differs from the last one recorded, so repeated polls
			// of one screen count once, and a null view is skipped.
			if (view != null && (screens.isEmpty() || screens.get(screens.size() - 1) != view.getClass())) {
				screens.add(view.getClass());
			}
			return view instanceof MainMenuView;
		}, 30000);

		assertEquals(List.of(SplashView.class, LoadingView.class, MainMenuView.class), screens);
		// Opens the database file read-only, apart from the game's own loading code.
		try (Cursor saved = SQLiteDatabase.openDatabase(new File(GameHost.DATA_DIR, "TSZKDATA").getPath(), null,
				SQLiteDatabase.OPEN_READONLY).rawQuery("SELECT moneyValue, stageId FROM GameAttr", null)) {
			saved.moveToFirst();
			assertEquals(saved.getInt(0), activity.getProfile().getMoneyValue());
			assertEquals(saved.getInt(1), activity.getStage());
		}
	}
}
