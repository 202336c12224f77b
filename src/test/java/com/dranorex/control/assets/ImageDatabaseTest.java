/*
 * Opens the TSZKDATA and TSZKIMG databases after GameHost.install, then checks that both files sit
 * in the data directory, that an image loaded by path has the size of the same PNG under the art
 * folder, that an unknown path gives null, and that loadGameAttr returns the values of the saved
 * row.
 */
package com.dranorex.control.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.dranorex.data.AttrDatabase;
import com.dranorex.data.PlayerProgress;
import com.dranorex.tszk.activity.wipay.mms.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageDatabaseTest {

	@Test
	public void copiesBothAssetsAndReadsImagesAndTheSavedGame() throws Exception {
		GameHost.install();
		new AttrDatabase(RuntimeEnvironment.getApplication(), "TSZKDATA", "TSZKIMG").openDatabases();

		assertTrue(new File(GameHost.DATA_DIR, "TSZKDATA").isFile());
		assertTrue(new File(GameHost.DATA_DIR, "TSZKIMG").isFile());

		// Only the width and height of the ImageIO reference are compared, not its pixels.
		BufferedImage placeholder = ImageIO.read(new File("src/main/art/ui/imgTopMsg.png"));
		Bitmap topBar = ImageDatabase.loadImage("ui/imgTopMsg.png", false);
		assertEquals(placeholder.getWidth(), topBar.getWidth());
		assertEquals(placeholder.getHeight(), topBar.getHeight());
		assertNull(ImageDatabase.loadImage("ui/noSuchImage.png", false));

		PlayerProgress game = AttrDatabase.loadGameAttr();
		// Try-with-resources closes the raw cursor even when an assertion inside fails.
		try (Cursor row = ImageDatabase.mainDatabase.rawQuery("SELECT moneyValue, diamondValue, keyValue FROM GameAttr", null)) {
			row.moveToFirst();
			assertEquals(row.getInt(0), game.getMoneyValue());
			assertEquals(row.getInt(1), game.getDiamondValue());
			assertEquals(row.getInt(2), game.getKeyValue());
		}
	}
}
