package com.dranorex.data;

/**
 * 成就数据
 * 
 */
public final class Achievement {

	/** 数据字段 */
	public static final String[] propertyNames = { "id", "name", "msg",
			"nowValue", "maxValue", "addValue", "rewardSort", "rewardValue",
			"addRewardValue", "isReceive", "isEndless", "receiveCount" };

	// 成就ID
	private int achievementId;
	// 成就名称
	private String name;
	// 成就描述
	private String message;
	// 进度初始值
	private int nowValue;
	// 对应成就最大值
	private int maxValue;
	// 每次成就积累值
	private int addValue;
	// 每次对应的奖励类型
	private int rewardSort;
	// 奖励的数值
	private int rewardValue;
	// 每次奖励递增的值
	private int addRewardValue;
	// 是否已经领取成就奖励
	private boolean receive;
	// 成就是否无限
	private boolean endless;
	// 累计领取成就奖励的次数
	private int receiveCount;

	/**
	 * 获得成就ID
	 * 
	 * @return int
	 */
	public final int getAchievementId() {
		// Returns the id set by setAchievementId; there is no propertyNames entry called
		// achievementId, only "id".
		return achievementId;
	}

	/**
	 * 设置成就ID
	 * 
	 * @param achievementId
	 *            成就ID
	 */
	public final void setAchievementId(int achievementId) {
		// The propertyNames array calls this field "id".
		this.achievementId = achievementId;
	}

	/**
	 * 设置成就名称
	 * 
	 * @param name
	 *            成就名称
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置成就是否已经领取
	 * 
	 * @param receive
	 *            boolean
	 */
	public final void setReceive(boolean receive) {
		// propertyNames calls this flag "isReceive" and the endless flag "isEndless", not by the
		// field names.
		this.receive = receive;
	}

	/**
	 * 获得成就名称
	 * 
	 * @return String
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 设置成就初始值
	 * 
	 * @param nowValue
	 *            成就初始值
	 */
	public final void setNowValue(int nowValue) {
		// Holds the current progress value; nothing here keeps it within maxValue.
		this.nowValue = nowValue;
	}

	/**
	 * 设置成就描述
	 * 
	 * @param message
	 *            String
	 */
	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 设置成就是否无限
	 * 
	 * @param endless
	 *            boolean
	 */
	public final void setEndless(boolean endless) {
		// Only stores the flag; nothing in this class repeats or resets progress when it is set.
		this.endless = endless;
	}

	/**
	 * 获得成就描述
	 * 
	 * @return String
	 */
	public final String getMessage() {
		return message;
	}

	/**
	 * 设置成就最大值
	 * 
	 * @param maxValue
	 *            maxValue
	 */
	public final void setMaxValue(int maxValue) {
		// Plain storage with no check against nowValue or addValue.
		this.maxValue = maxValue;
	}

	/**
	 * 获得成就初始值
	 * 
	 * @return int
	 */
	public final int getNowValue() {
		return nowValue;
	}

	/**
	 * 设置成就奖励类型
	 * 
	 * @param rewardSort
	 *            成就奖励类型
	 */
	public final void setRewardSort(int rewardSort) {
		this.rewardSort = rewardSort;
	}

	/**
	 * 获得成就最大值
	 * 
	 * @return int
	 */
	public final int getMaxValue() {
		return maxValue;
	}

	/**
	 * 设置成就奖励值
	 * 
	 * @param rewardValue
	 *            成就奖励值
	 */
	public final void setRewardValue(int rewardValue) {
		this.rewardValue = rewardValue;
	}

	/**
	 * 获得成就奖励类型
	 * 
	 * @return int
	 */
	public final int getRewardSort() {
		return rewardSort;
	}

	/**
	 * 设置每次成就累计值
	 * 
	 * @param addValue
	 *            每次成就累计值
	 */
	public final void setAddValue(int addValue) {
		this.addValue = addValue;
	}

	/**
	 * 获得成就奖励值
	 * 
	 * @return int
	 */
	public final int getRewardValue() {
		return rewardValue;
	}

	/**
	 * 设置每次递增的奖励值
	 * 
	 * @param addRewardValue
	 *            每次递增的奖励值
	 */
	public final void setAddRewardValue(int addRewardValue) {
		// The raise applied to each repeated reward; this class does no arithmetic with it.
		this.addRewardValue = addRewardValue;
	}

	/**
	 * 获得成就是否已经领取奖励
	 * 
	 * @return boolean
	 */
	public final boolean isReceive() {
		return receive;
	}

	/**
	 * 设置成就已经领取的次数
	 * 
	 * @param receiveCount
	 *            成就领取的次数
	 */
	public final void setReceiveCount(int receiveCount) {
		// Not tied to receive; both must be kept in step by the caller.
		this.receiveCount = receiveCount;
	}

	/**
	 * 获得每次成就累计值
	 * 
	 * @return int
	 */
	public final int getAddValue() {
		return addValue;
	}

	/**
	 * 获得每次递增的奖励值
	 * 
	 * @return int
	 */
	public final int getAddRewardValue() {
		return addRewardValue;
	}

	/**
	 * 获得成就是否无限
	 * 
	 * @return boolean
	 */
	public final boolean isEndless() {
		return endless;
	}

	/**
	 * 获得成就领取的次数
	 * 
	 * @return int
	 */
	public final int getReceiveCount() {
		return receiveCount;
	}

}
