package com.dranorex.data;

/** 装备属性 */
public final class EquipmentData {

	/** 数据字段 */
	public static final String[] propertyNames = {"sort", "id", "name", "needLevel", "starLevel", "sellMoney",
		"isUse", "maxHPValue", "addHPValue", "maxMPValue", "addMPValue",
		"minAttackValue", "maxAttackValue", "addAttackValue",
		"minDefenseValue", "maxDefenseValue", "addDefenseValue",
		"hitValue", "addHitValue","deadlyValue","addDeadlyValue",
		"critValue","addCritValue","missValue","addMissValue"
	};

	/** 包含数据库字段编号的数据字段 */
	public static final String[] propertyNamesWithSeqId = {
        "seqID", "sort", "id", "name", "needLevel", "starLevel", "sellMoney",
        "isUse", "maxHPValue", "addHPValue", "maxMPValue", "addMPValue",
        "minAttackValue", "maxAttackValue", "addAttackValue",
        "minDefenseValue", "maxDefenseValue", "addDefenseValue",
        "hitValue", "addHitValue","deadlyValue","addDeadlyValue",
        "critValue","addCritValue","missValue","addMissValue"
    };

	// 装备分类
	private int sort;
	// 装备ID
	private int id;
	// 装备名称
	private String name;
	// 需求等级
	private int needLevel;
	// 星级
	private int starLevel;
	//卖出钱数
	private int sellMoney;
	// 装备血量
	private int maxHPValue;
	// 增加血量
	private int addHPValue;
	// 装备魔法值
	private int maxMPValue;
	// 增加魔法值
	private int addMPValue;
	// 装备最小攻击值
	private int minAttackValue;
	// 装备最大攻击值
	private int maxAttackValue;
	// 增加攻击值
	private int addAttackValue;
	// 装备最小防御值
	private int minDefenseValue;
	// 装备最大防御值
	private int maxDefenseValue;
	// 增加防御值
	private int addDefenseValue;
	// 命中率
	private float hitValue;
	// 增加命中率
	private float addHitValue;
	// 暴击率
	private float deadlyValue;
	// 增加暴击率
	private float addDeadlyValue;
	// 致命率
	private float critValue;
	// 增加致命率
	private float addCritValue;
	// 闪避率
	private float missValue;
	// 增加闪避率
	private float addMissValue;
	//自增序列编号
	private int seqId = 0;
	// 装备是否在使用中
	private boolean isUse = false;

	/**
	 * 获得装备分类
	 *
	 * @return int
	 */
	public final int getSort() {
		// The category value is stored as is, with no range check.
		return sort;
	}

	/**
	 * 设置装备命中率
	 *
	 * @param hitValue 命中率
	 */
	public final void setHitValue(float hitValue) {
		this.hitValue = hitValue;
	}

	/**
	 * 设置装备分类
	 *
	 * @param sort 装备分类
	 */
	public final void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * 设置装备名称
	 *
	 * @param name 装备名称
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置装备是否在使用中
	 *
	 * @param isUse boolean
	 */
	public final void setUse(boolean isUse) {
		// Defaults to false; propertyNames lists this flag as "isUse".
		this.isUse = isUse;
	}

	/**
	 * 获得装备名称
	 *
	 * @return String
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 设置装备增加命中率
	 *
	 * @param addHitValue 装备增加命中率
	 */
	public final void setAddHitValue(float addHitValue) {
		this.addHitValue = addHitValue;
	}

	/**
	 * 设置装备需求等级
	 *
	 * @param needLevel 装备需求等级
	 */
	public final void setNeedLevel(int needLevel) {
		// Stored only; the player's level is not compared here.
		this.needLevel = needLevel;
	}

	/**
	 * 获得装备需求等级
	 *
	 * @return int
	 */
	public final int getNeedLevel() {
		return needLevel;
	}

	/**
	 * 设置装备暴击率
	 *
	 * @param deadlyValue 装备暴击率
	 */
	public final void setDeadlyValue(float deadlyValue) {
		this.deadlyValue = deadlyValue;
	}

	/**
	 * 设置装备星级
	 *
	 * @param starLevel 装备星级
	 */
	public final void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	/**
	 * 获得装备星级
	 *
	 * @return int
	 */
	public final int getStarLevel() {
		return starLevel;
	}

	/**
	 * 设置装备增加暴击率
	 *
	 * @param addDeadlyValue 装备增加暴击率
	 */
	public final void setAddDeadlyValue(float addDeadlyValue) {
		this.addDeadlyValue = addDeadlyValue;
	}

	/**
	 * 设置卖出钱数
	 *
	 * @param sellMoney 卖出钱数
	 */
	public final void setSellMoney(int sellMoney) {
		this.sellMoney = sellMoney;
	}

	/**
	 * 获得卖出钱数
	 *
	 * @return int
	 */
	public final int getSellMoney() {
		return sellMoney;
	}

	/**
	 * 设置装备致命率
	 *
	 * @param critValue 装备致命率
	 */
	public final void setCritValue(float critValue) {
		this.critValue = critValue;
	}

	/**
	 * 设置装备血量
	 *
	 * @param maxHPValue 装备血量
	 */
	public final void setMaxHPValue(int maxHPValue) {
		// Base HP the item carries; addHPValue holds the separate bonus.
		this.maxHPValue = maxHPValue;
	}

	/**
	 * 获得装备是否被使用
	 *
	 * @return boolean
	 */
	public final boolean isUse() {
		return isUse;
	}

	/**
	 * 设置装备增加致命率
	 *
	 * @param addCritValue 装备增加致命率
	 */
	public final void setAddCritValue(float addCritValue) {
		this.addCritValue = addCritValue;
	}

	/**
	 * 设置装备增加血量
	 *
	 * @param addHPValue 装备增加血量
	 */
	public final void setAddHPValue(int addHPValue) {
		this.addHPValue = addHPValue;
	}

	/**
	 * 获得装备血量
	 *
	 * @return int
	 */
	public final int getMaxHPValue() {
		return maxHPValue;
	}

	/**
	 * 设置装备闪避率
	 *
	 * @param missValue 装备闪避率
	 */
	public final void setMissValue(float missValue) {
		this.missValue = missValue;
	}

	/**
	 * 设置装备魔法值
	 *
	 * @param maxMPValue 装备魔法值
	 */
	public final void setMaxMPValue(int maxMPValue) {
		this.maxMPValue = maxMPValue;
	}

	/**
	 * 获得装备增加血量
	 *
	 * @return int
	 */
	public final int getAddHPValue() {
		return addHPValue;
	}

	/**
	 * 设置装备增加闪避率
	 *
	 * @param addMissValue 装备增加闪避率
	 */
	public final void setAddMissValue(float addMissValue) {
		this.addMissValue = addMissValue;
	}

	/**
	 * 设置装备增加魔法值
	 *
	 * @param addMPValue 装备增加魔法值
	 */
	public final void setAddMPValue(int addMPValue) {
		this.addMPValue = addMPValue;
	}

	/**
	 * 获得装备魔法值
	 *
	 * @return int
	 */
	public final int getMaxMPValue() {
		return maxMPValue;
	}

	/**
	 * 设置装备最小攻击值
	 *
	 * @param minAttackValue 装备最小攻击值
	 */
	public final void setMinAttackValue(int minAttackValue) {
		// Min and max attack are not checked against each other.
		this.minAttackValue = minAttackValue;
	}

	/**
	 * 获得装备增加魔法值
	 *
	 * @return int
	 */
	public final int getAddMPValue() {
		return addMPValue;
	}

	/**
	 * 设置装备最大攻击值
	 *
	 * @param maxAttackValue 装备最大攻击值
	 */
	public final void setMaxAttackValue(int maxAttackValue) {
		this.maxAttackValue = maxAttackValue;
	}

	/**
	 * 获得装备最小攻击值
	 *
	 * @return int
	 */
	public final int getMinAttackValue() {
		return minAttackValue;
	}

	/**
	 * 设置装备增加攻击值
	 *
	 * @param addAttackValue 装备增加攻击值
	 */
	public final void setAddAttackValue(int addAttackValue) {
		this.addAttackValue = addAttackValue;
	}

	/**
	 * 获得装备最大攻击值
	 *
	 * @return int
	 */
	public final int getMaxAttackValue() {
		return maxAttackValue;
	}

	/**
	 * 设置装备最小防御值
	 *
	 * @param minDefenseValue 装备最小防御值
	 */
	public final void setMinDefenseValue(int minDefenseValue) {
		// Min and max defense are not checked against each other.
		this.minDefenseValue = minDefenseValue;
	}

	/**
	 * 获得装备增加攻击值
	 *
	 * @return int
	 */
	public final int getAddAttackValue() {
		return addAttackValue;
	}

	/**
	 * 设置装备最大防御值
	 *
	 * @param maxDefenseValue 装备最大防御值
	 */
	public final void setMaxDefenseValue(int maxDefenseValue) {
		this.maxDefenseValue = maxDefenseValue;
	}

	/**
	 * 获得装备最小防御值
	 *
	 * @return int
	 */
	public final int getMinDefenseValue() {
		return minDefenseValue;
	}

	/**
	 * 设置装备ID 
	 *
	 * @param id
	 *            装备ID
	 */
	public final void setId(int id) {
		// The item id from data, not the sequence number held in seqId.
		this.id = id;
	}

	/**
	 * 设置装备增加防御值
	 *
	 * @param addDefenseValue 装备增加防御值
	 */
	public final void setAddDefenseValue(int addDefenseValue) {
		this.addDefenseValue = addDefenseValue;
	}

	/**
	 * 获得装备最大防御值
	 *
	 * @return int
	 */
	public final int getMaxDefenseValue() {
		return maxDefenseValue;
	}

	/**
	 * 获得装备增加防御值
	 *
	 * @return int
	 */
	public final int getAddDefenseValue() {
		return addDefenseValue;
	}
	
	/**
	 * 设置装备序列编号
	 * 
	 * @param seqId int
	 */
	public final void setSeqId(int seqId) {
		// seqId appears only in propertyNamesWithSeqId, so it is read or written only when that
		// longer list is used.
		this.seqId = seqId;
	}
	
	/**
	 * 获得装备命中值
	 * @return float
	 */
	public final float getHitValue() {
		// The rate fields are floats, while the HP, MP, attack and defense fields are ints.
		return hitValue;
	}

	/**
	 * 获得装备增加命中值
	 * @return float
	 */
	public final float getAddHitValue() {
		return addHitValue;
	}

	/**
	 * 获得装备暴击值
	 * @return float
	 */
	public final float getDeadlyValue() {
		return deadlyValue;
	}

	/**
	 * 获得装备增加暴击值
	 * @return float
	 */
	public final float getAddDeadlyValue() {
		return addDeadlyValue;
	}
	/**
	 * 获得装备致命值
	 * @return float
	 */
	public final float getCritValue() {
		return critValue;
	}
	/**
	 * 获得装备增加致命值
	 * @return float
	 */
	public final float getAddCritValue() {
		return addCritValue;
	}
	/**
	 * 获得装备闪避值
	 * @return float
	 */
	public final float getMissValue() {
		return missValue;
	}
	/**
	 * 获得装备增加闪避值
	 * @return float
	 */
	public final float getAddMissValue() {
		return addMissValue;
	}
	/**
	 * 获得装备ID
	 * @return int
	 */
	public final int getId() {
		return id;
	}
	
	/**
	 * 获得序列编号
	 * @return int
	 */
	public final int getSeqId() {
		// Stays 0 until setSeqId is called.
		return seqId;
	}
}
