/*
 * Robolectric tests of the merge screen opened from the hub's synthetic button. Each test puts
 * copies of an equipment row into the saved game with drop, opens the screen through PanelHost,
 * and picks the type and fills three slots by clicking list cells from cell. It then drives the
 * confirm boxes by their listener class. Results are read both from AttrDatabase and from the
 * screen's fields and texts, so each check ties saved data to what is shown. Both tests end by
 * backing out of the type and closing the panel.
 */
package com.dranorex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dranorex.data.AttrDatabase;
import com.dranorex.data.EquipmentData;
import com.dranorex.tszk.activity.wipay.mms.GameHost;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CraftScreenTest {
	TSZDActivity a;

	@Before
	public void start() {
		GameHost.install();
		// The activity is the hub's, reached from the menu, so each test opens its panel from the
		// hub.
		a = PanelHost.toHub(GameHost.startToMenu());
	}

	/** Items as a drop gives them (CoinTipRunnable): a copy of an EquipmentAttr row. */
	static void drop(int sort, int id, int count) {
		// Each pass loads the row again and inserts it, so count copies are stored; a count of 0
		// adds nothing.
		for (int i = 0; i < count; i++) {
			AttrDatabase.insertEquipment(AttrDatabase.loadEquipmentAttr(sort, id), false);
		}
	}

	static View cell(CraftScreen p, int index) {
		// The cells are the children of the list's first child, counted from its start.
		return ((ViewGroup) p.listView.getChildAt(0)).getChildAt(index);
	}

	@Test
	public void mergingThreeLikeItemsPaysStartsTheTimerAndSavesItsResult() {
		// Three copies of sort 0, row 0, which is exactly what one merge needs.
		drop(0, 0, 3);
		List<EquipmentData> swords = AttrDatabase.loadPlayerEquipmentList(0);
		CraftScreen p = PanelHost.open(a, "syntheticButton", () -> a.craftScreen);
		// The first click on cell 0 picks the type; each of the next three puts one item into a
		// slot.
		PanelHost.click(p.handler, cell(p, 0));
		for (int i = 0; i < 3; i++) {
			PanelHost.click(p.handler, cell(p, 0));
		}
		assertEquals(3, p.filledCount);
		// With three slots filled and no diamonds spent, the screen shows a 40% success rate.
		assertTrue(PanelHost.texts(p.rootLayout).contains("成功率：40%"));

		PanelHost.tap(p.handler, p.rootLayout, OpenRecipeListener.class);
		// The price is thresholds[0] plus ten for each need level counted from one, so a need
		// level of 1 adds 20 to thresholds[0].
		int price = p.thresholds[0] + (1 + swords.get(0).getNeedLevel()) * 10;
		assertTrue(PanelHost.texts(p.sound.getContainer()).contains(String.valueOf(price)));
		PanelHost.tap(p.handler, p.sound.getContainer(), BuyConfirmYesListener.class);
		assertTrue(p.synthesizing);
		// A new hub holds 500 gold, so both the save and the gold text show 500 minus the price.
		assertEquals(500 - price, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(String.valueOf(500 - price), p.goldText.getText().toString());
		// While the timer runs, back only asks to wait.
		PanelHost.click(p.handler, p.toggleButton);
		assertEquals("正在强化，请稍候", PanelHost.lastToast());
		assertTrue(p.isShowing());

		// The merge ends on a timer; game time is run for up to 30 seconds until synthesizing
		// clears.
		GameHost.runUntil(() -> !p.synthesizing, 30000);
		PanelHost.on(p.handler, () -> { });
		List<EquipmentData> left = AttrDatabase.loadPlayerEquipmentList(0);
		// The outcome is random, so the branch follows the toast. A success leaves one 2-star item
		// worth twice one material, kept in slot 0 with 30% shown for the next merge. A failure
		// leaves no item of the type and no selection.
		if (PanelHost.lastToast().startsWith("强化成功")) {
			assertEquals("强化成功！获得2星新手剑", PanelHost.lastToast());
			assertEquals(1, left.size());
			assertEquals(2, left.get(0).getStarLevel());
			assertEquals(2 * swords.get(0).getSellMoney(), left.get(0).getSellMoney());
			assertEquals(left.get(0).getSeqId(), p.slotItems[0].getSeqId());
			assertTrue(PanelHost.texts(p.rootLayout).contains("成功率：30%"));
			// Back once empties the slots, once more leaves the type.
			PanelHost.click(p.handler, p.toggleButton);
			PanelHost.click(p.handler, p.toggleButton);
		} else {
			assertEquals("强化失败，材料已消耗", PanelHost.lastToast());
			assertEquals(0, left.size());
			assertEquals(-1, p.selectedIndex);
		}
		// Either way none of the three materials remains, so a successful result is a separate
		// row, not one of them.
		for (EquipmentData sword : swords) {
			assertFalse(left.stream().anyMatch(e -> e.getSeqId() == sword.getSeqId()));
		}
		// Closing the panel must leave the game view running again.
		PanelHost.close(a, p, p.handler, p.toggleButton);
		assertFalse(a.gameView.isPaused());
	}

	@Test
	public void aWornItemIsTakenOffFirstDiamondsRaiseTheChanceAndComeBackAndTooLittleMoneyIsRefused() {
		drop(0, 0, 3);
		// One of the three is worn before the screen opens.
		AttrDatabase.updateEquipmentUse(AttrDatabase.loadPlayerEquipmentList(0).get(0), true);
		// Gold is cut to 100 so that the merge price cannot be paid later.
		a.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", 100));
		CraftScreen p = PanelHost.open(a, "syntheticButton", () -> a.craftScreen);
		PanelHost.click(p.handler, cell(p, 0));
		PanelHost.click(p.handler, cell(p, 0));
		// Picking the worn item brings up a tip box whose view 5 takes it off and puts it into a
		// slot.
		PanelHost.click(p.handler, p.tip.getContainer().findViewById(5));
		assertFalse(AttrDatabase.loadPlayerEquipmentList(0).get(0).isUse());
		assertEquals(1, p.filledCount);
		// With one slot filled, the merge is refused before any price is asked.
		PanelHost.tap(p.handler, p.rootLayout, SynthesizeButtonListener.class);
		assertEquals("请先放满三件装备", PanelHost.lastToast());
		PanelHost.click(p.handler, cell(p, 0));
		PanelHost.click(p.handler, cell(p, 0));
		assertEquals(3, p.filledCount);

		// 10 diamonds buy 5 more percent; the next 15 are more than the 10 left.
		PanelHost.tap(p.handler, p.rootLayout, SynthesizeButtonListener.class);
		PanelHost.tap(p.handler, p.effect.getContainer(), YesClickListener2.class);
		// Diamonds go from 20 to 10 for the five percent, as the later refund back to 20 shows.
		assertEquals(10, AttrDatabase.loadGameAttr().getDiamondValue());
		assertEquals("10", p.diamondText.getText().toString());
		assertTrue(PanelHost.texts(p.rootLayout).contains("成功率：45%"));
		PanelHost.tap(p.handler, p.rootLayout, SynthesizeButtonListener.class);
		PanelHost.tap(p.handler, p.effect.getContainer(), YesClickListener2.class);
		assertEquals("钻石不足", PanelHost.lastToast());
		// The refused diamond purchase leaves the rate at 45.
		assertEquals(45, p.cost);

		// The merge costs 220 gold; 100 is refused and nothing is used up.
		PanelHost.tap(p.handler, p.rootLayout, OpenRecipeListener.class);
		PanelHost.tap(p.handler, p.sound.getContainer(), BuyConfirmYesListener.class);
		assertEquals("金币不足", PanelHost.lastToast());
		assertFalse(p.synthesizing);
		PanelHost.tap(p.handler, p.sound.getContainer(), BuyConfirmNoListener.class);
		// The refused merge keeps all three items and the 100 gold.
		assertEquals(3, AttrDatabase.loadPlayerEquipmentList(0).size());
		assertEquals(100, AttrDatabase.loadGameAttr().getMoneyValue());

		// Emptying the slots gives back the diamonds bought.
		PanelHost.click(p.handler, p.toggleButton);
		assertEquals("返还10钻石", PanelHost.lastToast());
		// The 10 left plus 10 refunded restores the 20 held before buying.
		assertEquals(20, AttrDatabase.loadGameAttr().getDiamondValue());
		assertEquals(0, p.filledCount);
		// The second back leaves the type so that close can run from the screen's list of types.
		PanelHost.click(p.handler, p.toggleButton);
		PanelHost.close(a, p, p.handler, p.toggleButton);
	}
}
