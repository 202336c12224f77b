package com.dranorex.data;

/**
 * 游戏道具数据
 * 
 */
public final class ItemData {

	/** 数据字段 */
	public static String[] propertyNames = { "sort", "type", "name",
			"introduce", "needLevel", "paySort", "payValue", "addSort",
			"addValue", "useTime", "count", "paySuccessMsg" };

	// 类型
	private int sort;
	// 类型ID
	private int type;
	// 名称
	private String name;
	// 介绍
	private String introduce;
	// 需求等级
	private int needLevel;
	// 价格类型
	private int paySort;
	// 价格数量
	private int payValue;
	// 附加值类型
	private int addSort;
	// 附加值
	private int addValue;
	// 效果时间
	private int useTime;
	// 数量
	private int count;
	// 支付成功返回消息
	private String paySuccessMsg;

	/**
	 * 构造函数
	 */
	public ItemData() {
		// paySuccessMsg starts empty rather than null, unlike name and introduce.
		this.paySuccessMsg = "";
	}

	/**
	 * 获得类型
	 * 
	 * @return int
	 */
	public final int getSort() {
		return sort;
	}

	/**
	 * 设置类型
	 * 
	 * @param sort
	 *            类型
	 */
	public final void setSort(int sort) {
		this.sort = sort;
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
	 * 获得类型ID
	 * 
	 * @return int
	 */
	public final int getType() {
		return type;
	}

	/**
	 * 设置类型ID
	 * 
	 * @param type
	 *            类型ID
	 */
	public final void setType(int type) {
		// type is the id within a category; sort is the category itself.
		this.type = type;
	}

	/**
	 * 设置效果说明
	 * 
	 * @param introduce
	 *            效果说明
	 */
	public final void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * 获得道具名称
	 * 
	 * @return String
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 设置使用需求等级
	 * 
	 * @param needLevel
	 *            使用需求等级
	 */
	public final void setNeedLevel(int needLevel) {
		this.needLevel = needLevel;
	}

	/**
	 * 设置购买成功时系统返回信息
	 * 
	 * @param paySuccessMsg
	 *            购买成功时系统返回信息
	 */
	public final void setPaySuccessMsg(String paySuccessMsg) {
		this.paySuccessMsg = paySuccessMsg;
	}

	/**
	 * 获得效果说明
	 * 
	 * @return String
	 */
	public final String getIntroduce() {
		return introduce;
	}

	/**
	 * 设置购买信息
	 * 
	 * @param paySort
	 *            支付类型
	 */
	public final void setPaySort(int paySort) {
		// The payment kind is kept separate from the amount in payValue.
		this.paySort = paySort;
	}

	/**
	 * 获得购买支付类型
	 * 
	 * @return int
	 */
	public final int getPaySort() {
		return paySort;
	}

	/**
	 * 设置购买属性信息
	 * 
	 * @param payValue
	 *            购买属性信息
	 */
	public final void setPayValue(int payValue) {
		this.payValue = payValue;
	}

	/**
	 * 获得购买属性信息
	 * 
	 * @return int
	 */
	public final int getPayValue() {
		return payValue;
	}

	/**
	 * 设置购买后添加属性信息
	 * 
	 * @param addSort
	 *            购买后添加属性信息
	 */
	public final void setAddSort(int addSort) {
		// addSort selects what is raised; addValue is the amount.
		this.addSort = addSort;
	}

	/**
	 * 获得购买后添加属性信息
	 * 
	 * @return int
	 */
	public final int getAddSort() {
		return addSort;
	}

	/**
	 * 设置购买后添加的值
	 * 
	 * @param addValue
	 *            购买后添加的值
	 */
	public final void setAddValue(int addValue) {
		this.addValue = addValue;
	}

	/**
	 * 获得购买后添加属性值
	 * 
	 * @return int
	 */
	public final int getAddValue() {
		return addValue;
	}

	/**
	 * 设置购买后效果维持时间
	 * 
	 * @param useTime
	 *            购买后效果维持时间
	 */
	public final void setUseTime(int useTime) {
		// Duration of the effect, in units the caller decides.
		this.useTime = useTime;
	}

	/**
	 * 获得道具维持时间
	 * 
	 * @return int
	 */
	public final int getUseTime() {
		return useTime;
	}

	/**
	 * 设置道具数量
	 * 
	 * @param count
	 *            道具数量
	 */
	public final void setCount(int count) {
		// No lower bound, so the count may go negative.
		this.count = count;
	}

	/**
	 * 获得道具数量
	 * 
	 * @return int
	 */
	public final int getCount() {
		return count;
	}

	/**
	 * 获得支付成功后系统返回信息
	 * 
	 * @return String
	 */
	public final String getPaySuccessMsg() {
		return paySuccessMsg;
	}

}
