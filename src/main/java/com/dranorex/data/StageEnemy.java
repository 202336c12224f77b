package com.dranorex.data;

/**
 * 关卡怪物详情
 * 
 */
public final class StageEnemy {

	/** 数据字段 */
	public static String[] propertyNames = { "stageId", "enemyType",
			"bossEnemyType", "isBoss" };

	// 所属关卡ID
	private int stageId;
	// 关卡怪物类型
	private int enemyType;
	// BOSS怪物类型
	private int bossEnemyType;
	// 是否是BOSS怪物
	private boolean isBoss;

	/**
	 * 获得怪物类型
	 * 
	 * @return int
	 */
	public final int getEnemyType() {
		// enemyType and bossEnemyType are both stored whatever the value of isBoss.
		return enemyType;
	}

	/**
	 * 设置所属关卡ID
	 * 
	 * @param stageId
	 *            所属关卡ID
	 */
	public final void setStageId(int stageId) {
		this.stageId = stageId;
	}

	/**
	 * 设置是否是BOSS
	 * 
	 * @param isBoss
	 *            boolean
	 */
	public final void setBoss(boolean isBoss) {
		// propertyNames calls this flag "isBoss".
		this.isBoss = isBoss;
	}

	/**
	 * 获得Boss怪物类型
	 * 
	 * @return int
	 */
	public final int getBossEnemyType() {
		return bossEnemyType;
	}

	/**
	 * 设置怪物类型ID
	 * 
	 * @param enemyType
	 *            怪物类型ID
	 */
	public final void setEnemyType(int enemyType) {
		this.enemyType = enemyType;
	}

	/**
	 * 设置Boss怪物类型
	 * 
	 * @param bossEnemyType
	 *            bossEnemyType
	 */
	public final void setBossEnemyType(int bossEnemyType) {
		// Stored as is; nothing links it to the isBoss flag.
		this.bossEnemyType = bossEnemyType;
	}

	/**
	 * 判断是否是Boss
	 * 
	 * @return boolean
	 */
	public final boolean isBoss() {
		return isBoss;
	}

}
