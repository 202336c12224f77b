package com.dranorex.data;

/**
 * 技能数据
 * 
 */
public final class SkillData {

	/** 数据字段 */
	public static String[] propertyNames = { "id", "name", "introduce",
			"needLevel", "level", "maxLevel", "moneyValue", "useMpValue",
			"addAttrValue", "coolTimes" };

	// ID
	private int id;
	// 名称
	private String name;
	// 介绍
	private String introduce;
	// 需求等级
	private int needLevel;
	// 当前等级
	private int level;
	// 最大等级
	private int maxLevel;
	// 购买价格
	private int moneyValue;
	// 使用后增加的能量
	private int useMpValue;
	// 升级后提高的数值
	private int addAttrValue;
	// 需要等待的时间
	private int coolTimes;

	/**
	 * 获得ID 
	 * 
	 * @return int
	 */
	public final int getId() {
		// id may be 0 until setId is called.
		return id;
	}

	/**
	 * 设置技能名称
	 * 
	 * @param name
	 *            技能名称
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 获得技能名称
	 * 
	 * @return String
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 设置当前等级
	 * 
	 * @param level
	 *            当前等级
	 */
	public final void setLevel(int level) {
		// Not clamped to maxLevel.
		this.level = level;
	}

	/**
	 * 设置ID
	 * 
	 * @param id
	 *            ID
	 */
	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * 获得信息介绍
	 * 
	 * @return String
	 */
	public final String getIntroduce() {
		return introduce;
	}

	/**
	 * 设置技能信息
	 * 
	 * @param introduce
	 *            技能信息
	 */
	public final void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * 设置最大等级
	 * 
	 * @param maxLevel
	 *            最大等级
	 */
	public final void setMaxLevel(int maxLevel) {
		// There is no check that level stays at or below this value.
		this.maxLevel = maxLevel;
	}

	/**
	 * 获得当前等级
	 * 
	 * @return int
	 */
	public final int getLevel() {
		return level;
	}

	/**
	 * 设置需求等级
	 * 
	 * @param needLevel
	 *            需求等级
	 */
	public final void setNeedLevel(int needLevel) {
		this.needLevel = needLevel;
	}

	/**
	 * 获得最大等级
	 * 
	 * @return int
	 */
	public final int getMaxLevel() {
		return maxLevel;
	}

	/**
	 * 设置购买价格
	 * 
	 * @param moneyValue
	 *            购买价格
	 */
	public final void setMoneyValue(int moneyValue) {
		this.moneyValue = moneyValue;
	}

	/**
	 * 获得需求等级
	 * 
	 * @return int
	 */
	public final int getNeedLevel() {
		return needLevel;
	}

	/**
	 * 设置使用后加的能量值
	 * 
	 * @param useMpValue
	 *            使用后加的能量值
	 */
	public final void setUseMpValue(int useMpValue) {
		// Despite the name, the comments describe this as energy gained on use.
		this.useMpValue = useMpValue;
	}

	/**
	 * 获得购买金额
	 * 
	 * @return int
	 */
	public final int getMoneyValue() {
		return moneyValue;
	}

	/**
	 * 设置升级后增加值
	 * 
	 * @param addAttrValue
	 *            升级后增加值
	 */
	public final void setAddAttrValue(int addAttrValue) {
		this.addAttrValue = addAttrValue;
	}

	/**
	 * 获得使用加的能量
	 * 
	 * @return int
	 */
	public final int getUseMpValue() {
		return useMpValue;
	}

	/**
	 * 设置需要等待的时间
	 * 
	 * @param coolTimes
	 *            需要等待的时间
	 */
	public final void setCoolTimes(int coolTimes) {
		// Cooldown value, stored with no unit check.
		this.coolTimes = coolTimes;
	}

	/**
	 * 获得升级后提供的属性值
	 * 
	 * @return int
	 */
	public final int getAddAttrValue() {
		return addAttrValue;
	}

	/**
	 * 获得技能使用CD时间
	 * 
	 * @return int
	 */
	public final int getCoolTimes() {
		return coolTimes;
	}

}
