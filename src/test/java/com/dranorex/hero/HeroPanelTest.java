/*
 * Robolectric tests of the hero panel's skill box, opened from the hub's actor button. Each test
 * clicks a skill slot and presses the learn button, found by its listener class. It then checks
 * the skill level, gold and hero stats saved in AttrDatabase against the panel's texts. slot and
 * learnButton are also used by EquipmentViewTest, which learns skill 0 to get the tutorial ring.
 */
package com.dranorex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.GameHost;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroPanelTest {
	TSZDActivity a;

	@Before
	public void start() {
		GameHost.install();
		a = PanelHost.toHub(GameHost.startToMenu());
	}

	static View slot(HeroPanel p, int skill) {
		// The slots are the children of unitPanel's first child, indexed by skill number.
		return ((ViewGroup) p.unitPanel.getChildAt(0)).getChildAt(skill);
	}

	static View learnButton(HeroPanel p) {
		// The button is found by its listener class, so one lookup serves both learning and
		// levelling the selected skill.
		return PanelHost.find(p.rootLayout, LevelUpClickListener2.class);
	}

	@Test
	public void learningAndLevellingASkillPaysRaisesItsLevelAndStatAndIsRefusedWithoutMoney() {
		// The hero's level as a won battle saves it (PlayerCharacter.saveStats).
		AttrDatabase.updateHeroAttr("level", 10);
		HeroPanel p = PanelHost.open(a, "actorButton", () -> a.heroPanel);
		// Max HP before learning, the base for each level's gain.
		int hp = AttrDatabase.loadHeroAttr().getMaxHPValue();

		PanelHost.click(p.handler, slot(p, 4));
		PanelHost.click(p.handler, learnButton(p));
		// Level 1 is free, so gold stays at 500 and max HP rises by 50.
		assertEquals(1, AttrDatabase.loadSkillAttr(4).getLevel());
		assertEquals(500, a.getProfile().getMoneyValue());
		assertEquals(hp + 50, AttrDatabase.loadHeroAttr().getMaxHPValue());

		PanelHost.click(p.handler, learnButton(p));
		assertEquals(2, AttrDatabase.loadSkillAttr(4).getLevel());
		// Level 2 costs 100 gold and adds another 50 max HP.
		assertEquals(400, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(hp + 100, AttrDatabase.loadHeroAttr().getMaxHPValue());
		assertEquals("400", p.moneyText.getText().toString());
		assertTrue(PanelHost.texts(p.rootLayout).toString(), PanelHost.texts(p.rootLayout).contains("当前生命：" + (hp + 100)));

		PanelHost.click(p.handler, learnButton(p));
		PanelHost.click(p.handler, learnButton(p));
		// Level 3 costs 200 more, leaving 200; the fourth press is refused and changes nothing.
		assertEquals("金币不足", PanelHost.lastToast());
		assertEquals(3, AttrDatabase.loadSkillAttr(4).getLevel());
		assertEquals(200, AttrDatabase.loadGameAttr().getMoneyValue());

		// Back leaves the skill box before the panel is closed.
		PanelHost.click(p.handler, p.toggleButton);
		PanelHost.close(a, p, p.handler, p.toggleButton);
		assertFalse(a.gameView.isPaused());
	}

	@Test
	public void learningIsFreeTheFirstGivesTheTutorialRingASkillAboveTheHeroIsLockedAndTheStatsBoxShowsTheGain() {
		HeroPanel p = PanelHost.open(a, "actorButton", () -> a.heroPanel);
		// Skill 1 needs hero level 2, above a new hero, so its learn button is disabled.
		assertTrue(PanelHost.texts(slot(p, 1)).contains("需要2级"));
		PanelHost.click(p.handler, slot(p, 1));
		assertFalse(learnButton(p).isEnabled());

		PanelHost.click(p.handler, slot(p, 0));
		PanelHost.click(p.handler, learnButton(p));
		// The first learn is free and moves the tutorial on: its first tip shows, the step id
		// becomes 1, and one ring is added.
		assertEquals(500, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(a.noviceTips[0], PanelHost.lastToast());
		assertEquals(1, a.getProfile().getNoviceOpeId());
		assertEquals(1, AttrDatabase.loadPlayerEquipmentList(3).size());
		PanelHost.click(p.handler, slot(p, 5));
		PanelHost.click(p.handler, learnButton(p));
		// After skill 5 is learned, the list loaded for -1 holds one item.
		assertEquals(1, AttrDatabase.loadPlayerEquipmentList(-1).size());

		// Back from the skill box, the stats box shows the hit and MP the two skills gave.
		PanelHost.click(p.handler, p.toggleButton);
		// The expected text is the float's own text, 92.0, matching how the box prints hit.
		PanelHost.waitShown(p.handler, p.rootLayout, String.valueOf(90 + 2.0f));
		PanelHost.waitShown(p.handler, p.rootLayout, String.valueOf(AttrDatabase.loadHeroAttr().getMPValue()));
		PanelHost.close(a, p, p.handler, p.toggleButton);
		assertFalse(a.gameView.isPaused());
	}
}
