package com.dranorex.data;

/**
 * 怪物C数据
 * 
 */
public final class MonsterStatsC extends BaseStats {

	/** 数据字段 */
	public static String[] propertyNames = { "type", "name", "introduce",
			"level", "attackSort", "HPValue", "maxHPValue", "MPValue",
			"maxMPValue", "minAttackValue", "maxAttackValue",
			"minDefenseValue", "maxDefenseValue", "hitValue", "deadlyValue",
			"critValue", "missValue", "checkRangeValue", "attackSpeedValue",
			"dropExp" };

}
