/*
 * Robolectric tests of the equipment panel: wearing and taking off an item, the level lock, the
 * one-worn-per-type rule, and the two ways to sell. Items are sold either from a multi-select list
 * or one at a time from an item's detail box. Items come either from the hero panel's tutorial or
 * from CraftScreenTest.drop, and type 3 holds the rings in both. selectType clicks a type cell,
 * wearOrTakeOff opens an item and presses its wear button, and closeFromType backs out by as many
 * steps as the current mode needs.
 */
package com.dranorex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dranorex.data.AttrDatabase;
import com.dranorex.data.CompanionExpStats;
import com.dranorex.data.EquipmentData;
import com.dranorex.tszk.activity.wipay.mms.GameHost;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class EquipmentViewTest {
	TSZDActivity a;

	@Before
	public void start() {
		GameHost.install();
		a = PanelHost.toHub(GameHost.startToMenu());
	}

	static void selectType(EquipmentView p, int sort) {
		// The type cells are the children of equipmentList's first child, and sort is the cell
		// index, the same number the database uses.
		PanelHost.click(p.handler, ((ViewGroup) p.equipmentList.getChildAt(0)).getChildAt(sort));
	}

	static void wearOrTakeOff(EquipmentView p, int item) {
		// The same button wears an item that is off and takes off one that is on, so two calls on
		// one item restore it.
		PanelHost.click(p.handler, p.equipmentViews.get(item));
		PanelHost.tap(p.handler, p.rootLayout, BuyClickListener.class);
	}

	/** Back from a type's list (in sell mode or not) to the overview, then out to the hub. */
	void closeFromType(EquipmentView p) {
		// Sell mode needs one extra back to return to the type's list.
		if (p.sellMode) {
			PanelHost.click(p.handler, p.toggleButton);
		}
		PanelHost.click(p.handler, p.toggleButton);
		PanelHost.close(a, p, p.handler, p.toggleButton);
	}

	@Test
	public void wearingAndTakingOffChangesTheHeroAndOneKeySellPaysForTheSelectedItems() {
		// A new player's first equipment is the tutorial's: learning a first hero skill gives a ring.
		HeroPanel hero = PanelHost.open(a, "actorButton", () -> a.heroPanel);
		// Learning hero skill 0 hands out the tutorial ring.
		PanelHost.click(hero.handler, HeroPanelTest.slot(hero, 0));
		PanelHost.click(hero.handler, HeroPanelTest.learnButton(hero));
		PanelHost.click(hero.handler, hero.toggleButton);
		PanelHost.close(a, hero, hero.handler, hero.toggleButton);
		// These are the stats before wearing, used to measure the ring's gain.
		CompanionExpStats before = AttrDatabase.loadHeroAttr();

		EquipmentView p = PanelHost.open(a, "equipmentButton", () -> a.equipmentView);
		// The tutorial ring is the only item of type 3.
		selectType(p, 3);
		assertEquals(1, p.equipmentViews.size());
		wearOrTakeOff(p, 0);
		assertTrue(PanelHost.texts(p.rootLayout).contains("已装备"));
		// Wearing a first item is the tutorial's next step; it gives two more rings.
		assertEquals(3, p.equipmentViews.size());

		// CloseClickListener switches to sell mode, which leaves out the worn ring and lists the
		// other two.
		PanelHost.tap(p.handler, p.rootLayout, CloseClickListener.class);
		assertEquals(2, p.equipmentViews.size());
		PanelHost.click(p.handler, p.equipmentViews.get(0));
		PanelHost.click(p.handler, p.equipmentViews.get(1));
		// Both unworn rings are picked and sold together, paying 500 plus twice the row's sell
		// price.
		PanelHost.tap(p.handler, p.rootLayout, CollectClickListener.class);
		EquipmentData ring = AttrDatabase.loadEquipmentAttr(3, 0);
		int money = 500 + 2 * ring.getSellMoney();
		assertEquals(money, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(String.valueOf(money), p.moneyText.getText().toString());
		// Only the worn ring is left.
		assertEquals(1, AttrDatabase.loadPlayerEquipmentList(3).size());
		closeFromType(p);

		// Back in the hub, the hero wears the ring's stats.
		CompanionExpStats worn = AttrDatabase.loadHeroAttr();
		// After closing, the saved hero stats equal the earlier ones plus the ring's.
		assertEquals(before.getMaxMPValue() + ring.getMaxMPValue(), worn.getMaxMPValue());
		assertEquals(before.getHitValue() + ring.getHitValue(), worn.getHitValue(), 0.001);

		p = PanelHost.open(a, "equipmentButton", () -> a.equipmentView);
		selectType(p, 3);
		// Taking the ring off returns max MP to its value before wearing.
		wearOrTakeOff(p, 0);
		assertFalse(PanelHost.texts(p.rootLayout).contains("已装备"));
		closeFromType(p);
		assertEquals(before.getMaxMPValue(), AttrDatabase.loadHeroAttr().getMaxMPValue());
		assertFalse(a.gameView.isPaused());
	}

	@Test
	public void anItemAboveTheHeroIsLockedOneItemIsWornPerTypeWornItemsAreNotOfferedAndOneSoldItemPaysItsPrice() {
		// Two copies of ring row 0 and one of row 1; row 1 is the one shown as needing level 6,
		// above a new hero.
		CraftScreenTest.drop(3, 0, 2);
		CraftScreenTest.drop(3, 1, 1);
		EquipmentView p = PanelHost.open(a, "equipmentButton", () -> a.equipmentView);
		selectType(p, 3);
		assertTrue(PanelHost.texts(p.equipmentList).contains("需要6级"));
		// Item 2, the row-1 ring, opens with its wear button disabled.
		PanelHost.click(p.handler, p.equipmentViews.get(2));
		assertFalse(PanelHost.find(p.rootLayout, BuyClickListener.class).isEnabled());
		PanelHost.click(p.handler, p.toggleButton);

		// Wearing item 1 after item 0 takes item 0 off, so one item per type is worn.
		wearOrTakeOff(p, 0);
		wearOrTakeOff(p, 1);
		List<EquipmentData> rings = AttrDatabase.loadPlayerEquipmentList(3);
		assertFalse(rings.get(0).isUse());
		assertTrue(rings.get(1).isUse());

		// Sell mode offers the two items not worn; selling none only says what to do.
		PanelHost.tap(p.handler, p.rootLayout, CloseClickListener.class);
		// Two items are offered: the unworn row-0 ring and the locked ring, since only the worn
		// one is left out.
		assertEquals(2, p.equipmentViews.size());
		PanelHost.tap(p.handler, p.rootLayout, CollectClickListener.class);
		assertEquals("请选择要出售的装备", PanelHost.lastToast());
		// Selling with nothing picked removes nothing.
		assertEquals(3, AttrDatabase.loadPlayerEquipmentList(3).size());
		PanelHost.click(p.handler, p.toggleButton);

		// One item sold from its detail box pays its stored price (price x stars).
		PanelHost.click(p.handler, p.equipmentViews.get(2));
		// The detail box's sell button asks for a yes in the callback box before paying.
		PanelHost.tap(p.handler, p.rootLayout, SellClickListener.class);
		PanelHost.tap(p.handler, p.callback.getContainer(), SellYesListener.class);
		// The row-1 price is the sold copy's own, since drop inserted it from that same row.
		int price = AttrDatabase.loadEquipmentAttr(3, 1).getSellMoney();
		assertEquals("获得" + price + "金币", PanelHost.lastToast());
		assertEquals(500 + price, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(String.valueOf(500 + price), p.moneyText.getText().toString());
		assertEquals(2, AttrDatabase.loadPlayerEquipmentList(3).size());
		// The list now shows the two rings left.
		assertEquals(2, p.equipmentViews.size());
		closeFromType(p);
	}
}
