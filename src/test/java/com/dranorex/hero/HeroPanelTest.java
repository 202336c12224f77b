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
		return ((ViewGroup) p.unitPanel.getChildAt(0)).getChildAt(skill);
	}

	static View learnButton(HeroPanel p) {
		return PanelHost.find(p.rootLayout, l -> l instanceof LevelUpClickListener2);
	}

	@Test
	public void learningAndLevellingASkillPaysRaisesItsLevelAndStatAndIsRefusedWithoutMoney() {
		// The hero's level as a won battle saves it (PlayerCharacter.saveStats).
		AttrDatabase.updateHeroAttr("level", 10);
		HeroPanel p = PanelHost.open(a, "actorButton", () -> a.rankView);
		int hp = AttrDatabase.loadHeroAttr().getMaxHPValue();

		PanelHost.click(p.handler, slot(p, 4));
		PanelHost.click(p.handler, learnButton(p));
		assertEquals(1, AttrDatabase.loadSkillAttr(4).getLevel());
		assertEquals(500, a.getProfile().getMoneyValue());
		assertEquals(hp + 50, AttrDatabase.loadHeroAttr().getMaxHPValue());

		PanelHost.click(p.handler, learnButton(p));
		assertEquals(2, AttrDatabase.loadSkillAttr(4).getLevel());
		assertEquals(400, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(hp + 100, AttrDatabase.loadHeroAttr().getMaxHPValue());
		assertEquals("400", p.heroLevelText.getText().toString());
		assertTrue(PanelHost.texts(p.rootLayout).toString(), PanelHost.texts(p.rootLayout).contains("当前生命：" + (hp + 100)));

		PanelHost.click(p.handler, learnButton(p));
		PanelHost.click(p.handler, learnButton(p));
		assertEquals("金币不足", PanelHost.lastToast());
		assertEquals(3, AttrDatabase.loadSkillAttr(4).getLevel());
		assertEquals(200, AttrDatabase.loadGameAttr().getMoneyValue());

		PanelHost.click(p.handler, p.toggleButton);
		PanelHost.close(a, p, p.handler, p.toggleButton);
		assertFalse(a.gameView.isPaused());
	}
}
