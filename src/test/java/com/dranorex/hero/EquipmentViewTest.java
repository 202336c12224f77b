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


@RunWith(RobolectricTestRunner.class)
public class EquipmentViewTest {
	TSZDActivity a;

	@Before
	public void start() {
		GameHost.install();
		a = PanelHost.toHub(GameHost.startToMenu());
	}

	static void selectType(EquipmentView p, int sort) {
		PanelHost.click(p.handler, ((ViewGroup) p.equipmentList.getChildAt(0)).getChildAt(sort));
	}

	static void wearOrTakeOff(EquipmentView p, int item) {
		PanelHost.click(p.handler, p.equipmentViews.get(item));
		PanelHost.click(p.handler, PanelHost.find(p.rootLayout, l -> l instanceof BuyClickListener));
	}

	/** Back from a type's list (in sell mode or not) to the overview, then out to the hub. */
	void closeFromType(EquipmentView p) {
		if (p.sellMode) {
			PanelHost.click(p.handler, p.toggleButton);
		}
		PanelHost.click(p.handler, p.toggleButton);
		PanelHost.close(a, p, p.handler, p.toggleButton);
	}

	@Test
	public void wearingAndTakingOffChangesTheHeroAndOneKeySellPaysForTheSelectedItems() {
		// A new player's first equipment is the tutorial's: learning a first hero skill gives a ring.
		HeroPanel hero = PanelHost.open(a, "actorButton", () -> a.rankView);
		PanelHost.click(hero.handler, HeroPanelTest.slot(hero, 0));
		PanelHost.click(hero.handler, HeroPanelTest.learnButton(hero));
		PanelHost.click(hero.handler, hero.toggleButton);
		PanelHost.close(a, hero, hero.handler, hero.toggleButton);
		CompanionExpStats before = AttrDatabase.loadHeroAttr();

		EquipmentView p = PanelHost.open(a, "equipmentButton", () -> a.helpView);
		selectType(p, 3);
		assertEquals(1, p.equipmentViews.size());
		wearOrTakeOff(p, 0);
		assertTrue(PanelHost.texts(p.rootLayout).contains("已装备"));
		// Wearing a first item is the tutorial's next step; it gives two more rings.
		assertEquals(3, p.equipmentViews.size());

		PanelHost.click(p.handler, PanelHost.find(p.rootLayout, l -> l instanceof CloseClickListener));
		assertEquals(2, p.equipmentViews.size());
		PanelHost.click(p.handler, p.equipmentViews.get(0));
		PanelHost.click(p.handler, p.equipmentViews.get(1));
		PanelHost.click(p.handler, PanelHost.find(p.rootLayout, l -> l instanceof CollectClickListener));
		EquipmentData ring = AttrDatabase.loadEquipmentAttr(3, 0);
		int money = 500 + 2 * ring.getSellMoney();
		assertEquals(money, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(String.valueOf(money), p.levelText.getText().toString());
		assertEquals(1, AttrDatabase.loadPlayerEquipmentList(3).size());
		closeFromType(p);

		// Back in the hub, the hero wears the ring's stats.
		CompanionExpStats worn = AttrDatabase.loadHeroAttr();
		assertEquals(before.getMaxMPValue() + ring.getMaxMPValue(), worn.getMaxMPValue());
		assertEquals(before.getHitValue() + ring.getHitValue(), worn.getHitValue(), 0.001);

		p = PanelHost.open(a, "equipmentButton", () -> a.helpView);
		selectType(p, 3);
		wearOrTakeOff(p, 0);
		assertFalse(PanelHost.texts(p.rootLayout).contains("已装备"));
		closeFromType(p);
		assertEquals(before.getMaxMPValue(), AttrDatabase.loadHeroAttr().getMaxMPValue());
		assertFalse(a.gameView.isPaused());
	}
}
