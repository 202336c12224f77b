/*
 * Holds a companion's stats: every BaseStats field plus current experience and experience needed
 * to level up. propertyNames lists the record's keys in order, with nowExp and updateExp right
 * after level. It leaves out dropExp, although this class inherits that field.
 */
package com.dranorex.data;

/**
 * 宠物数据
 * 
 */
public final class CompanionExpStats extends BaseStats {

	/** 数据字段 */
	public static String[] propertyNames = { "type", "name", "introduce",
			"level", "nowExp", "updateExp", "attackSort", "HPValue",
			"maxHPValue", "MPValue", "maxMPValue", "minAttackValue",
			"maxAttackValue", "minDefenseValue", "maxDefenseValue",
			"hitValue", "deadlyValue", "critValue", "missValue",
			"checkRangeValue", "attackSpeedValue", "spanValue" };

	// 当前经验值
	private int nowExp;
	// 升级经验值
	private int updateExp;

	/**
	 * 获得升级经验
	 * 
	 * @return int
	 */
	public final int getUpdateExp() {
		return updateExp;
	}

	/**
	 * 获得当前经验
	 * 
	 * @return int
	 */
	public final int getNowExp() {
		return nowExp;
	}

	/**
	 * 设置升级经验
	 * 
	 * @param updateExp
	 *            升级经验
	 */
	public final void setUpdateExp(int updateExp) {
		this.updateExp = updateExp;
	}

	/**
	 * 设置当前经验
	 * 
	 * @param nowExp
	 *            当前经验
	 */
	public final void setNowExp(int nowExp) {
		this.nowExp = nowExp;
	}

}
