/*
 * Sets the hero's timed goods through updateGoodsAttr and reloads the hero after each step,
 * comparing its maximum HP and minimum attack with a baseline read before any goods were set.
 */
package com.dranorex.data;

import static org.junit.Assert.assertEquals;

import com.dranorex.tszk.activity.wipay.mms.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttrDatabaseTest {

	/** Timed goods 1/4 raise attack by 20%/80%, goods 2/5 raise HP by 20%/80%; goods 3 (exp) neither. */
	@Test
	public void timedGoodsMultiplyTheHerosAttackAndHp() {
		GameHost.install();
		new AttrDatabase(RuntimeEnvironment.getApplication(), "TSZKDATA", "TSZKIMG").openDatabases();
		CompanionExpStats base = AttrDatabase.loadHeroAttr();

		AttrDatabase.updateGoodsAttr("useTime", 300, 2, 3);
		assertEquals(base.getMaxHPValue(), AttrDatabase.loadHeroAttr().getMaxHPValue());
		assertEquals(base.getMinAttackValue(), AttrDatabase.loadHeroAttr().getMinAttackValue());

		AttrDatabase.updateGoodsAttr("useTime", 300, 2, 5);
		AttrDatabase.updateGoodsAttr("useTime", 300, 2, 1);
		// With goods 5 and 1 active the factors are 1.8 and 1.2, cast to int after the product: a
		// base attack of 50 expects 60.
		assertEquals((int) (base.getMaxHPValue() * 1.8f), AttrDatabase.loadHeroAttr().getMaxHPValue());
		assertEquals((int) (base.getMinAttackValue() * 1.2f), AttrDatabase.loadHeroAttr().getMinAttackValue());

		AttrDatabase.updateGoodsAttr("useTime", 300, 2, 2);
		AttrDatabase.updateGoodsAttr("useTime", 300, 2, 4);
		// Goods 2 and 4 stack on the 5 and 1 still active, their 20% and 80% adding up to a factor
		// of 2 for both values rather than multiplying.
		assertEquals((int) (base.getMaxHPValue() * 2f), AttrDatabase.loadHeroAttr().getMaxHPValue());
		assertEquals((int) (base.getMinAttackValue() * 2f), AttrDatabase.loadHeroAttr().getMinAttackValue());
	}
}
