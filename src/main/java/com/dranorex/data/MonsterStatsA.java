package com.dranorex.data;

/**
 * 怪物A数据
 * 
 */
public final class MonsterStatsA extends BaseStats {

	/** 数据字段 */
	public static String[] propertyNames = { "type", "name", "introduce",
			"level", "attackSort", "HPValue", "maxHPValue", "MPValue",
			"maxMPValue", "minAttackValue", "maxAttackValue",
			"minDefenseValue", "maxDefenseValue", "hitValue", "deadlyValue",
			"critValue", "missValue", "checkRangeValue", "attackSpeedValue",
			"spanValue", "dropExp" };

}
