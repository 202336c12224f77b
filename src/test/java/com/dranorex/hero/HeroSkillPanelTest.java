/*
 * Robolectric tests of the follower panel opened from the hub's pet button. Each test first stores
 * follower 0 as joined at a chosen level, then opens that follower's page with
 * ImageSwitchClickListener and learns skills from its detail grid. The checks follow HeroPanelTest
 * but read the follower's rows, with skill levels from loadFollowSkillAttr and stats from
 * loadFollowSoldierAttr. Setup stops at the menu, so the hub is only entered once joinAndOpen has
 * written the follower.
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeroSkillPanelTest {
	TSZDActivity a;

	@Before
	public void start() {
		GameHost.install();
		a = GameHost.startToMenu();
	}

	/**
	 * A saved game where follower 0 has joined at the hero's level: stage 1's opening script
	 * stores the hero's level and experience bar in its FollowSoldierAttr row (OpeningStageScript).
	 */
	HeroSkillPanel joinAndOpen(int level) {
		// The hero and follower 0 get the same level.
		AttrDatabase.updateHeroAttr("level", level);
		AttrDatabase.updateFollowSoldierAttr("level", level, 0);
		// The experience bar is 2000 times the level squared, so level 10 stores 200000.
		AttrDatabase.updateFollowSoldierAttr("updateExp", 2000 * level * level, 0);
		// The hub is entered only now, after the rows are written.
		PanelHost.toHub(a);
		return PanelHost.open(a, "petButton", () -> a.heroSkillPanel);
	}

	static View skill(HeroSkillPanel p, int skill) {
		// The skills are the children of the detail panel's first child, indexed by skill number.
		return ((ViewGroup) p.detailPanel.getChildAt(0)).getChildAt(skill);
	}

	static View learnButton(HeroSkillPanel p) {
		return PanelHost.find(p.rootLayout, LevelUpClickListener.class);
	}

	@Test
	public void learningAndLevellingAFollowerSkillPaysRaisesItsLevelAndStatAndIsRefusedWithoutMoney() {
		HeroSkillPanel p = joinAndOpen(10);
		int hp = AttrDatabase.loadFollowSoldierAttr(0).getMaxHPValue();

		// This opens follower 0's page, where the skill grid is.
		PanelHost.tap(p.handler, p.rootLayout, ImageSwitchClickListener.class);
		PanelHost.click(p.handler, skill(p, 4));
		PanelHost.click(p.handler, learnButton(p));
		assertEquals(1, AttrDatabase.loadFollowSkillAttr(0, 4).getLevel());
		assertEquals(500, a.getProfile().getMoneyValue());
		// Level 1 is free and adds 40 max HP.
		assertEquals(hp + 40, AttrDatabase.loadFollowSoldierAttr(0).getMaxHPValue());

		PanelHost.click(p.handler, learnButton(p));
		assertEquals(2, AttrDatabase.loadFollowSkillAttr(0, 4).getLevel());
		// Level 2 costs 100 gold and adds another 40 max HP.
		assertEquals(400, AttrDatabase.loadGameAttr().getMoneyValue());
		assertEquals(hp + 80, AttrDatabase.loadFollowSoldierAttr(0).getMaxHPValue());
		assertEquals("400", p.moneyText.getText().toString());
		assertTrue(PanelHost.texts(p.rootLayout).toString(), PanelHost.texts(p.rootLayout).contains("当前生命：" + (hp + 80)));

		PanelHost.click(p.handler, learnButton(p));
		PanelHost.click(p.handler, learnButton(p));
		// Level 3 leaves 200 gold, and the next press is refused.
		assertEquals("金币不足", PanelHost.lastToast());
		assertEquals(3, AttrDatabase.loadFollowSkillAttr(0, 4).getLevel());
		assertEquals(200, AttrDatabase.loadGameAttr().getMoneyValue());

		PanelHost.click(p.handler, p.toggleButton);
		PanelHost.close(a, p, p.handler, p.toggleButton);
		assertFalse(a.gameView.isPaused());
	}

	@Test
	public void onlyJoinedFollowersAreListedTheirPageShowsTheStatsASkillGivesAndSkillsAboveTheirLevelAreLocked() {
		// Level 1, so skills that need level 2 are locked.
		HeroSkillPanel p = joinAndOpen(1);
		List<String> home = PanelHost.texts(p.rootLayout);
		// Only the joined follower's name is listed; the other name checked has not joined.
		assertTrue(home.contains("铁牛"));
		assertFalse(home.contains("青鸾"));

		PanelHost.tap(p.handler, p.rootLayout, ImageSwitchClickListener.class);
		// Waits until the page shows level 1 before reading the grid.
		PanelHost.waitShown(p.handler, p.levelPage, "等级：1");
		assertTrue(PanelHost.texts(skill(p, 1)).contains("需要2级"));
		PanelHost.click(p.handler, skill(p, 1));
		assertFalse(learnButton(p).isEnabled());

		// Skill 0 is learned free of charge.
		PanelHost.click(p.handler, skill(p, 0));
		PanelHost.click(p.handler, learnButton(p));
		assertEquals(500, AttrDatabase.loadGameAttr().getMoneyValue());
		// Back to the list of followers, then the follower's page again: its grid shows the hit.
		PanelHost.click(p.handler, p.toggleButton);
		PanelHost.tap(p.handler, p.rootLayout, ImageSwitchClickListener.class);
		// The page is reopened before the grid shows the new hit value.
		PanelHost.waitShown(p.handler, p.levelPage, String.valueOf(AttrDatabase.loadFollowSoldierAttr(0).getHitValue()));
		// The learned skill raises hit from 85 to 87.
		assertEquals(85 + 2, AttrDatabase.loadFollowSoldierAttr(0).getHitValue(), 0.001);

		PanelHost.click(p.handler, p.toggleButton);
		PanelHost.close(a, p, p.handler, p.toggleButton);
		assertFalse(a.gameView.isPaused());
	}
}
