/*
 * Holds the player character's stats: BaseStats fields plus current experience and the experience
 * needed for the next level. Its propertyNames matches CompanionExpStats key for key, so both
 * records share one field order and neither lists dropExp.
 */
package com.dranorex.data;

/**
 * 主角经验数据
 * 
 */
public final class PlayerExpStats extends BaseStats {

	/** 数据字段 */
	public static String[] propertyNames = { "type", "name", "introduce",
			"level", "nowExp", "updateExp", "attackSort", "HPValue",
			"maxHPValue", "MPValue", "maxMPValue", "minAttackValue",
			"maxAttackValue", "minDefenseValue", "maxDefenseValue",
			"hitValue", "deadlyValue", "critValue", "missValue",
			"checkRangeValue", "attackSpeedValue", "spanValue" };

	// 当前经验值
	private int nowExp;
	// 升级到下级的经验值
	private int updateExp;

	/**
	 * 设置升级下级经验值
	 * 
	 * @param updateExp
	 *            升级下级经验值
	 */
	public final void setUpdateExp(int updateExp) {
		// The setters keep no rule between the two values; nowExp can be set above updateExp.
		this.updateExp = updateExp;
	}

	/**
	 * 设置当前经验值
	 * 
	 * @param nowExp
	 *            当前经验值
	 */
	public final void setNowExp(int nowExp) {
		this.nowExp = nowExp;
	}

	/**
	 * 获得升级下级经验值
	 * 
	 * @return int
	 */
	public final int getUpdateExp() {
		return updateExp;
	}

	/**
	 * 获得当前经验值
	 * 
	 * @return int
	 */
	public final int getNowExp() {
		return nowExp;
	}

}
