package com.dranorex.data;

/**
 * 基本数据
 * 
 */
public class BaseStats {

	// 对应基本数据ID
	private int type;
	// 名称
	private String name;
	// 介绍
	private String introduce;
	// 等级
	private int level;
	// 攻击类型
	private int attackSort;
	// 血量
	private int HPValue;
	// 最大血量限制
	private int maxHPValue;
	// 魔法值
	private int MPValue;
	// 最大魔法值限制
	private int maxMPValue;
	// 攻击值
	private int minAttackValue;
	// 最大攻击值限制
	private int maxAttackValue;
	// 防御值
	private int minDefenseValue;
	// 最大防御值限制
	private int maxDefenseValue;
	// 命中率
	private float hitValue;
	// 暴击率
	private float deadlyValue;
	// 致命率
	private float critValue;
	// 闪避率
	private float missValue;
	// 攻击检测范围
	private int checkRangeValue;
	// 攻击累计值
	private int spanValue;
	// 攻击速度
	private float attackSpeedValue;
	// 掉落经验值
	private int dropExp;

	/**
	 * 获得名称
	 * 
	 * @return String
	 */
	public final String getName() {
		// May be null until setName is called.
		return name;
	}

	/**
	 * 获得攻击速度值
	 * 
	 * @return float
	 */
	public final float getAttackSpeedValue() {
		return attackSpeedValue;
	}

	/**
	 * 获得等级
	 * 
	 * @return int
	 */
	public final int getLevel() {
		return level;
	}

	/**
	 * 获得致命率
	 * 
	 * @return float
	 */
	public final float getCritValue() {
		return critValue;
	}

	/**
	 * 获得闪避率
	 * 
	 * @return float
	 */
	public final float getMissValue() {
		return missValue;
	}

	/**
	 * 获得血量
	 * 
	 * @return int
	 */
	public final int getHPValue() {
		return HPValue;
	}

	/**
	 * 获得最大血量
	 * 
	 * @return int
	 */
	public final int getMaxHPValue() {
		return maxHPValue;
	}

	/**
	 * 获得魔法值
	 * 
	 * @return int
	 */
	public final int getMPValue() {
		return MPValue;
	}

	/**
	 * 获得最大魔法值
	 * 
	 * @return int
	 */
	public final int getMaxMPValue() {
		return maxMPValue;
	}

	/**
	 * 获得命中率
	 * 
	 * @return float
	 */
	public final float getHitValue() {
		return hitValue;
	}

	/**
	 * 获得暴击率
	 * 
	 * @return float
	 */
	public final float getDeadlyValue() {
		return deadlyValue;
	}

	/**
	 * 获得攻击类型
	 * 
	 * @return int
	 */
	public final int getAttackSort() {
		return attackSort;
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 *            名称
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置类型
	 * 
	 * @param type
	 *            类型
	 */
	public final void setType(int type) {
		// Type can be set but has no getter in this class.
		this.type = type;
	}

	/**
	 * 设置攻击速度值
	 * 
	 * @param attackSpeedValue
	 *            攻击速度值
	 */
	public final void setAttackSpeedValue(float attackSpeedValue) {
		this.attackSpeedValue = attackSpeedValue;
	}

	/**
	 * 设置等级
	 * 
	 * @param level
	 *            等级
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 设置介绍
	 * 
	 * @param introduce
	 *            介绍
	 */
	public final void setIntroduce(String introduce) {
		// Introduce has a setter but no getter here.
		this.introduce = introduce;
	}

	/**
	 * 设置致命率
	 * 
	 * @param critValue
	 *            致命率
	 */
	public final void setCritValue(float critValue) {
		// critValue and deadlyValue are separate fields; keep their setters apart when filling
		// data.
		this.critValue = critValue;
	}

	/**
	 * 获得攻击检测范围
	 * 
	 * @return int
	 */
	public final int getCheckRangeValue() {
		return checkRangeValue;
	}

	/**
	 * 设置闪避率
	 * 
	 * @param missValue
	 *            闪避率
	 */
	public final void setMissValue(float missValue) {
		this.missValue = missValue;
	}

	/**
	 * 设置攻击检测范围
	 * 
	 * @param checkRangeValue
	 *            攻击检测范围
	 */
	public final void setCheckRangeValue(int checkRangeValue) {
		this.checkRangeValue = checkRangeValue;
	}

	/**
	 * 设置攻击类型
	 * 
	 * @param attackSort
	 *            攻击类型
	 */
	public final void setAttackSort(int attackSort) {
		this.attackSort = attackSort;
	}

	/**
	 * 获得攻击累计值
	 * 
	 * @return int
	 */
	public final int getSpanValue() {
		// In the propertyNames arrays this value comes after attackSpeedValue.
		return spanValue;
	}

	/**
	 * 设置命中率
	 * 
	 * @param hitValue
	 *            命中率
	 */
	public final void setHitValue(float hitValue) {
		this.hitValue = hitValue;
	}

	/**
	 * 设置攻击累计值
	 * 
	 * @param spanValue
	 *            攻击累计值
	 */
	public final void setSpanValue(int spanValue) {
		this.spanValue = spanValue;
	}

	/**
	 * 设置暴击率
	 * 
	 * @param deadlyValue
	 *            暴击率
	 */
	public final void setDeadlyValue(float deadlyValue) {
		this.deadlyValue = deadlyValue;
	}

	/**
	 * 设置血量
	 * 
	 * @param HPValue
	 *            血量
	 */
	public final void setHPValue(int HPValue) {
		// No check against maxHPValue; the current value may exceed the limit.
		this.HPValue = HPValue;
	}

	/**
	 * 设置血量限制
	 * 
	 * @param maxHPValue
	 *            血量
	 */
	public final void setMaxHPValue(int maxHPValue) {
		this.maxHPValue = maxHPValue;
	}

	/**
	 * 设置魔法值
	 * 
	 * @param MPValue
	 *            魔法值
	 */
	public final void setMPValue(int MPValue) {
		// No check against maxMPValue.
		this.MPValue = MPValue;
	}

	/**
	 * 设置魔法值限制
	 * 
	 * @param maxMPValue
	 *            魔法值限制
	 */
	public final void setMaxMPValue(int maxMPValue) {
		this.maxMPValue = maxMPValue;
	}

	/**
	 * 设置最小攻击值
	 * 
	 * @param minAttackValue
	 *            最小攻击值
	 */
	public final void setMinAttackValue(int minAttackValue) {
		// The min/max attack pair is not checked for order; min may end up above max.
		this.minAttackValue = minAttackValue;
	}

	/**
	 * 获得最小攻击值
	 * 
	 * @return int
	 */
	public final int getMinAttackValue() {
		return minAttackValue;
	}

	/**
	 * 设置最大攻击值
	 * 
	 * @param maxAttackValue
	 *            最大攻击值
	 */
	public final void setMaxAttackValue(int maxAttackValue) {
		this.maxAttackValue = maxAttackValue;
	}

	/**
	 * 获得最大攻击值
	 * 
	 * @return int
	 */
	public final int getMaxAttackValue() {
		return maxAttackValue;
	}

	/**
	 * 设置最小防御值
	 * 
	 * @param minDefenseValue
	 *            最小防御值
	 */
	public final void setMinDefenseValue(int minDefenseValue) {
		// The min/max defense pair is likewise stored without an order check.
		this.minDefenseValue = minDefenseValue;
	}

	/**
	 * 获得最小防御值
	 * 
	 * @return int
	 */
	public final int getMinDefenseValue() {
		return minDefenseValue;
	}

	/**
	 * 设置最大防御值
	 * 
	 * @param maxDefenseValue
	 *            最大防御值
	 */
	public final void setMaxDefenseValue(int maxDefenseValue) {
		this.maxDefenseValue = maxDefenseValue;
	}

	/**
	 * 获得最大防御值
	 * 
	 * @return int
	 */
	public final int getMaxDefenseValue() {
		return maxDefenseValue;
	}

	/**
	 * 设置掉落经验值
	 * 
	 * @param dropExp
	 *            掉落经验
	 */
	public final void setDropExp(int dropExp) {
		// Monster and player stats lists use this value differently; the player list has no
		// dropExp entry.
		this.dropExp = dropExp;
	}

	/**
	 * 获得掉落经验值
	 * 
	 * @return int
	 */
	public final int getDropExp() {
		return dropExp;
	}

}
