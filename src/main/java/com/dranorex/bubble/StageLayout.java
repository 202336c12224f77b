package com.dranorex.bubble;

import com.dranorex.control.DisplayUtil;

/** 游戏界面布局信息 */
public final class StageLayout extends DisplayUtil{
	
	/**
	 * Top of the playfield band, kept mutable so other code can change it at run time.
	 */
	public static int playfieldTop = 384;
	
	public static final int playfieldBottom = 780;
	
	/**
	 * Listed in ascending order, with each breakpoint double the one before.
	 */
	public static final float[] scaleBreakpoints = {853f, 1706f, 2560f};
	
	/** pos x, y */
	public static float[][] spawnPoints = {
			{258, 15}, {461, 81}, {469, 199}, {259, 260}, {62, 200},
			{63, 78}, {258, 88}, {354, 169}, {161, 169}, {258, 140}
	};
	
	public static float[][] spawnOffsets = {
			{-100, 438}, {-32, 303}, {55, 567}
	};

	/** 截断为整数 */
	public static int floatToInt(float value) {
		// The cast truncates toward zero, so 2.9f gives 2 and -2.9f gives -2.
		return (int) value;
	}

	public static float toFloat(float value) {
		// Returns the value unchanged.
		return value;
	}
}
