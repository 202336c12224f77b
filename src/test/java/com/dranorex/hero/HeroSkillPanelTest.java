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
public class HeroSkillPanelTest {
	TSZDActivity a;

	@Before
	public void start() {
		GameHost.install();
		a = GameHost.startToMenu();
		// A saved game where follower 0 has joined: stage 1's opening script stores the hero's
		// level and experience bar in its FollowSoldierAttr row (OpeningStageScript).
		AttrDatabase.updateHeroAttr("level", 10);
		AttrDatabase.updateFollowSoldierAttr("level", 10, 0);
		AttrDatabase.updateFollowSoldierAttr("updateExp", 200000, 0);
		PanelHost.toHub(a);
	}

	static View learnButton(HeroSkillPanel p) {
		return PanelHost.find(p.rootLayout, l -> l instanceof LevelUpClickListener);
	}

	@Test
	public void learningAndLevellingAFollowerSkillPaysRaisesItsLevelAndStatAndIsRefusedWithoutMoney() {
		HeroSkillPanel p = PanelHost.open(a, "petButton", () -> a.shopView);
		int hp = AttrDatabase.loadFollowSoldierAttr(0).getMaxHPValue();

		PanelHost.click(p.handler, PanelHost.find(p.rootLayout, l -> l instanceof ImageSwitchClickListener));
		PanelHost.click(p.handler, ((ViewGroup) p.detailPanel.getChildAt(0)).getChildAt(4));
		PanelHost.click(p.handler, learnButton(p));
		assertEquals(1, AttrDatabase.loadFollowSkillAttr(0, 4).getLevel());
		assertEquals(500, a.getProfile().getMoneyValue());
		assertEquals(hp + 40, AttrDatabase.loadFollowSoldierAttr(0).getMaxHPValue());

		PanelHost.click(p.handler, learnButton(p));
		assertEquals(2, AttrDatabase.loadFollowSkillAttr(0, 4).getLevel());
		assertEquals(400, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(hp + 80, AttrDatabase.loadFollowSoldierAttr(0).getMaxHPValue());
		assertEquals("400", p.levelText.getText().toString());
		assertTrue(PanelHost.texts(p.rootLayout).toString(), PanelHost.texts(p.rootLayout).contains("当前生命：" + (hp + 80)));

		PanelHost.click(p.handler, learnButton(p));
		PanelHost.click(p.handler, learnButton(p));
		assertEquals("金币不足", PanelHost.lastToast());
		assertEquals(3, AttrDatabase.loadFollowSkillAttr(0, 4).getLevel());
		assertEquals(200, AttrDatabase.loadGameAttr().getMoneyValue());

		PanelHost.click(p.handler, p.toggleButton);
		PanelHost.close(a, p, p.handler, p.toggleButton);
		assertFalse(a.gameView.isPaused());
	}
}
