/*
 * Holds a monster stats record like the other BaseStats subclasses, plus an int excludeFlag, which
 * propertyNames lists as its last key.
 */
package com.dranorex.data;

/**
 * 怪物B数据
 */
public final class MonsterStatsB extends BaseStats{

	/** 数据字段 */
	public static String[] propertyNames = {"type", "name", "introduce",
		"level", "attackSort", "HPValue", "maxHPValue", "MPValue",
		"maxMPValue","minAttackValue", "maxAttackValue",
		"minDefenseValue", "maxDefenseValue", "hitValue",
		"deadlyValue", "critValue", "missValue", "checkRangeValue",
		"attackSpeedValue", "spanValue", "dropExp", "excludeFlag"};

	// 排除标记, 1 = 不用于波次
	private int excludeFlag;

	/**
	 * 设置排除标记
	 * 
	 * @param excludeFlag
	 *            排除标记
	 */
	public final void setExcludeFlag(int excludeFlag) {
		// Stores the value as given; nothing limits it to 0 or 1.
		this.excludeFlag = excludeFlag;
	}

	/**
	 * 获得排除标记
	 * 
	 * @return int
	 */
	public final int getExcludeFlag() {
		return excludeFlag;
	}

}
