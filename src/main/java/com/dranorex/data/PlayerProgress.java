package com.dranorex.data;

/**
 * 游戏进度
 * 
 */
public final class PlayerProgress {

	/** 数据字段 */
	public static String[] propertyNames = { "stageId", "isOpenMediaPlayer",
			"isOpenGameSound", "moneyValue", "diamondValue", "keyValue",
			"isNewGame", "noviceOpeID", "dayTimes", "signDays", "isUnLockStage",
			"isUnResurrection", "isFinishShare" };

	// 当前关卡ID
	private int stageId = 0;
	// 是否开启背景音乐
	private boolean isOpenMediaPlayer = true;
	// 是否开启音效
	private boolean isOpenGameSound = true;
	// 金币值
	private int moneyValue = 0;
	// 元宝值
	private int diamondValue = 0;
	// 钥匙值
	private int keyValue = 0;
	// 是否是新游戏
	private boolean isNewGame = true;
	// 玩家名称
	private String playerName = null;
	// 新手操作ID
	private int noviceOpeId;
	// 天数累计值
	private int dayTimes = 0;
	// 是否解锁关卡
	private boolean isUnLockStage;
	// 每日是否免费复活
	private boolean isUnResurrection;
	// 是否执行过分享功能
	private boolean isFinishShare;

	/**
	 * 获得是否开启音效
	 * 
	 * @return boolean
	 */
	public final boolean isOpenGameSound() {
		// Sound and music both default to on.
		return isOpenGameSound;
	}

	/**
	 * 获得是否开启背景音乐
	 * 
	 * @return boolean
	 */
	public final boolean isOpenMediaPlayer() {
		return isOpenMediaPlayer;
	}

	/**
	 * 获得当前关卡ID
	 * 
	 * @return int
	 */
	public final int getStageId() {
		return stageId;
	}

	/**
	 * 设置是否开启音效
	 * 
	 * @param isOpenGameSound
	 *            是否开启音效
	 */
	public final void setOpenGameSound(boolean isOpenGameSound) {
		this.isOpenGameSound = isOpenGameSound;
	}

	/**
	 * 设置当前关卡ID
	 * 
	 * @param stageId
	 *            当前关卡ID
	 */
	public final void setStageId(int stageId) {
		// Defaults to 0 before any progress is loaded.
		this.stageId = stageId;
	}

	/**
	 * 设置玩家名称
	 * 
	 * @param playerName
	 *            玩家名称
	 */
	public final void setPlayerName(String playerName) {
		// playerName has no entry in propertyNames.
		this.playerName = playerName;
	}

	/**
	 * 设置是否开启背景音乐
	 * 
	 * @param isOpenMediaPlayer
	 *            是否开启背景音乐
	 */
	public final void setOpenMediaPlayer(boolean isOpenMediaPlayer) {
		this.isOpenMediaPlayer = isOpenMediaPlayer;
	}

	/**
	 * 设置金钱数量
	 * 
	 * @param moneyValue
	 *            金钱数量
	 */
	public final void setMoneyValue(int moneyValue) {
		// Money, diamonds and keys start at 0; setters accept negative values.
		this.moneyValue = moneyValue;
	}

	/**
	 * 设置钥匙数量
	 * 
	 * @param keyValue
	 *            钥匙数量
	 */
	public final void setKeyValue(int keyValue) {
		this.keyValue = keyValue;
	}

	/**
	 * 设置是否是新游戏
	 * 
	 * @param isNewGame
	 *            是否是新游戏
	 */
	public final void setNewGame(boolean isNewGame) {
		// Defaults to true, so a fresh object counts as a new game.
		this.isNewGame = isNewGame;
	}

	/**
	 * 设置钻石数量
	 * 
	 * @param diamondValue
	 *            钻石数量
	 */
	public final void setDiamondValue(int diamondValue) {
		this.diamondValue = diamondValue;
	}

	/**
	 * 获得金钱数量
	 * 
	 * @return int
	 */
	public final int getMoneyValue() {
		return moneyValue;
	}

	/**
	 * 获得是否是新游戏
	 * 
	 * @return boolean
	 */
	public final boolean isNewGame() {
		return isNewGame;
	}

	/**
	 * 获得钥匙数量
	 * 
	 * @return int
	 */
	public final int getKeyValue() {
		return keyValue;
	}

	/**
	 * 获得钻石数量
	 * 
	 * @return int
	 */
	public final int getDiamondValue() {
		return diamondValue;
	}

	/**
	 * 获得玩家名称
	 * 
	 * @return String
	 */
	public final String getPlayerName() {
		return playerName;
	}

	/**
	 * 设置新手操作ID
	 * 
	 * @param noviceOpeId
	 *            int
	 */
	public final void setNoviceOpeId(int noviceOpeId) {
		// propertyNames calls this "noviceOpeID".
		this.noviceOpeId = noviceOpeId;
	}

	/**
	 * 获得新手操作ID
	 * 
	 * @return int
	 */
	public final int getNoviceOpeId() {
		return noviceOpeId;
	}

	/**
	 * 设置天数累计值
	 * 
	 * @param dayTimes
	 *            int
	 */
	public final void setDayTimes(int dayTimes) {
		// Starts at 0; this class never increments it.
		this.dayTimes = dayTimes;
	}

	/**
	 * 获得天数累计值
	 * 
	 * @return int
	 */
	public final int getDayTimes() {
		return dayTimes;
	}

	/**
	 * 设置是否解锁关卡
	 * 
	 * @param isUnLockStage
	 *            是否解锁关卡
	 */
	public final void setUnLockStage(boolean isUnLockStage) {
		// Defaults to false, and so do the resurrection and share flags.
		this.isUnLockStage = isUnLockStage;
	}

	/**
	 * 获得是否解锁关卡
	 * 
	 * @return boolean
	 */
	public final boolean isUnLockStage() {
		return isUnLockStage;
	}

	/**
	 * 设置每日是否免费复活
	 * 
	 * @param isUnResurrection
	 *            每日是否免费复活
	 */
	public final void setUnResurrection(boolean isUnResurrection) {
		// Stored as a plain flag; any daily reset happens outside this class.
		this.isUnResurrection = isUnResurrection;
	}

	/**
	 * 获得每日是否免费复活
	 * 
	 * @return boolean
	 */
	public final boolean isUnResurrection() {
		return isUnResurrection;
	}

	/**
	 * 设置是否执行分享功能
	 * 
	 * @param isFinishShare
	 *            boolean
	 */
	public final void setFinishShare(boolean isFinishShare) {
		// propertyNames lists this as "isFinishShare".
		this.isFinishShare = isFinishShare;
	}

	/**
	 * 获得是否执行分享功能
	 * 
	 * @return boolean
	 */
	public final boolean isFinishShare() {
		return isFinishShare;
	}

}
