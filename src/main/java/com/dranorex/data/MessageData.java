package com.dranorex.data;

/**
 * 系统提示信息
 * 
 */
public final class MessageData {

	/** 数据字段 */
	public static String[] propertyNames = { "id", "msg", "isFinish" };

	// ID
	private int id;
	// 消息内容
	private String msg;

	/**
	 * 设置ID
	 * 
	 * @param id
	 *            ID
	 */
	public final void setId(int id) {
		// There is no getter for id, and "isFinish" has no backing field.
		this.id = id;
	}

	/**
	 * 设置消息内容
	 * 
	 * @param msg
	 *            消息内容
	 */
	public final void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * 获得消息内容
	 * 
	 * @return String
	 */
	public final String getMsg() {
		return msg;
	}

}
