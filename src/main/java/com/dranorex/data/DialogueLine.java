package com.dranorex.data;

/**
 * 对话信息
 *
 */
public final class DialogueLine {
	/**
	 * Keys differ from the field names: "actorID", "imgID", "name" for speakerName, and "isShow"
	 * for visible.
	 */
	public static String[] propertyNames = {"id", "actorID", "imgID", "name", "dir", "msg", "isShow"};

	//对话ID
	private int id = 0;
	//目标ID
	private int actorId = 0;
	//图ID
	private int imgId = 0;
	//对话人名称
	private String speakerName = null;
	//显示位置
	private int dir = 0;
	//对话消息
	private String msg = null;
	//是否显示
	private boolean visible = false;

	/**
	 * 获得对话人名称
	 *
	 * @return String
	 */
	public final String getSpeakerName() {
		// Null until setSpeakerName is called.
		return speakerName;
	}

	/**
	 * 设置对话ID
	 *
	 * @param id
	 *       对话ID
	 */
	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * 设置对话人名称
	 *
	 * @param speakerName
	 *       对话人名称
	 */
	public final void setSpeakerName(String speakerName) {
		this.speakerName = speakerName;
	}

	/**
	 * 设置是否显示
	 *
	 * @param visible
	 *       boolean
	 */
	public final void setVisible(boolean visible) {
		// Defaults to false, so a line stays hidden unless this is set.
		this.visible = visible;
	}

	/**
	 * 获得对话显示位置
	 *
	 * @return int
	 */
	public final int getDir() {
		return dir;
	}

	/**
	 * 设置目标ID
	 *
	 * @param actorId
	 *       目标ID
	 */
	public final void setActorId(int actorId) {
		// There is no getter for actorId or id in this class.
		this.actorId = actorId;
	}

	/**
	 * 设置对话消息
	 *
	 * @param msg
	 *       String
	 */
	public final void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * 获得对话消息
	 *
	 * @return String
	 */
	public final String getMsg() {
		// Null until setMsg is called.
		return msg;
	}

	/**
	 * 设置对话显示位置
	 *
	 * @param dir
	 *       对话显示位置
	 */
	public final void setDir(int dir) {
		this.dir = dir;
	}

	/**
	 * 获得图ID
	 *
	 * @return int
	 */
	public final int getImgId() {
		return imgId;
	}

	/**
	 * 设置图ID
	 *
	 * @param imgId
	 *       图ID
	 */
	public final void setImgId(int imgId) {
		this.imgId = imgId;
	}

	/**
	 * 获得是否显示
	 *
	 * @return boolean
	 */
	public final boolean isVisible() {
		return visible;
	}

}
