package com.dranorex.data;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 关卡相关信息
 * 
 */
public final class StageData {

	/** 数据字段 */
	public static String[] propertyNames = { "stageId", "name", "difficulty",
			"enemyType", "stageCount", "stage1EnemyType", "stage2EnemyType",
			"stage3EnemyType", "towerEnemyType", "bossType", "needLevel",
			"introduce" };

	// 关卡ID
	private int stageId;
	// 关卡名称
	private String name;
	// 关卡介绍
	private String introduce;
	// 关卡难度系数
	private int difficulty;
	// 关卡怪物初始化类型
	private CopyOnWriteArrayList<Integer> enemyTypes;
	// 关卡行动阶数
	private int stageCount;
	// 第一步怪物类型
	private CopyOnWriteArrayList<Integer> stage1EnemyTypes;
	// 第二步怪物类型
	private CopyOnWriteArrayList<Integer> stage2EnemyTypes;
	// 第三步怪物类型
	private CopyOnWriteArrayList<Integer> stage3EnemyTypes;
	// 塔怪
	private CopyOnWriteArrayList<Integer> towerEnemyTypes;
	// 关卡当前Boss类型
	private CopyOnWriteArrayList<Integer> bossTypes;
	// 关卡需求等级
	private int needLevel;

	/**
	 * 构造函数
	 */
	public StageData() {
		// Every list is created here, so the list getters never return null.
		this.stageId = 0;
		this.name = null;
		this.stageCount = 0;
		this.enemyTypes = new CopyOnWriteArrayList();
		this.stage1EnemyTypes = new CopyOnWriteArrayList();
		this.stage2EnemyTypes = new CopyOnWriteArrayList();
		this.stage3EnemyTypes = new CopyOnWriteArrayList();
		this.towerEnemyTypes = new CopyOnWriteArrayList();
		this.bossTypes = new CopyOnWriteArrayList();
		this.needLevel = 0;
	}

	/**
	 * 获得当前关卡初始化怪物类型组
	 * 
	 * @return CopyOnWriteArrayList
	 */
	public final CopyOnWriteArrayList<Integer> getEnemyTypes() {
		// Returns the live list, not a copy, so changes by callers show here. The other list
		// getters behave the same way.
		return enemyTypes;
	}

	/**
	 * 设置关卡ID
	 * 
	 * @param stageId
	 *            关卡ID
	 */
	public final void setStageId(int stageId) {
		this.stageId = stageId;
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
	 * 获得关卡行动阶数
	 * 
	 * @return int
	 */
	public final int getStageCount() {
		return stageCount;
	}

	/**
	 * 设置关卡行动阶数
	 * 
	 * @param stageCount
	 *            关卡行动阶数
	 */
	public final void setStageCount(int stageCount) {
		// Not tied to how many of the stage lists are filled.
		this.stageCount = stageCount;
	}

	/**
	 * 设置关卡描述
	 * 
	 * @param introduce
	 *            关卡描述
	 */
	public final void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * 获得第一阶段怪物类型
	 * 
	 * @return CopyOnWriteArrayList
	 */
	public final CopyOnWriteArrayList<Integer> getStage1EnemyTypes() {
		return stage1EnemyTypes;
	}

	/**
	 * 设置关卡难度系数
	 * 
	 * @param difficulty
	 *            关卡难度系数
	 */
	public final void setDifficulty(int difficulty) {
		// Difficulty has no range check.
		this.difficulty = difficulty;
	}

	/**
	 * 获得第二阶段怪物类型
	 * 
	 * @return CopyOnWriteArrayList
	 */
	public final CopyOnWriteArrayList<Integer> getStage2EnemyTypes() {
		return stage2EnemyTypes;
	}

	/**
	 * 设置需求等级
	 * 
	 * @param needLevel
	 *            需求等级
	 */
	public final void setNeedLevel(int needLevel) {
		// Defaults to 0, so a stage with no level set has no requirement.
		this.needLevel = needLevel;
	}

	/**
	 * 获得第三阶段怪物类型
	 * 
	 * @return CopyOnWriteArrayList
	 */
	public final CopyOnWriteArrayList<Integer> getStage3EnemyTypes() {
		return stage3EnemyTypes;
	}

	/**
	 * 获得塔怪数据
	 * 
	 * @return CopyOnWriteArrayList
	 */
	public final CopyOnWriteArrayList<Integer> getTowerEnemyTypes() {
		return towerEnemyTypes;
	}

	/**
	 * 获得Boss怪数据
	 * 
	 * @return CopyOnWriteArrayList
	 */
	public final CopyOnWriteArrayList<Integer> getBossTypes() {
		// The propertyNames key for this list is the singular "bossType", and the other list keys
		// are singular too.
		return bossTypes;
	}

	/**
	 * 获得当前类型名称
	 * 
	 * @return String
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 获得关卡难度系数
	 * 
	 * @return int
	 */
	public final int getDifficulty() {
		return difficulty;
	}

	/**
	 * 获得关卡需求等级
	 * 
	 * @return int
	 */
	public final int getNeedLevel() {
		return needLevel;
	}

	/**
	 * 获得关卡介绍
	 * 
	 * @return String
	 */
	public final String getIntroduce() {
		return introduce;
	}

}
