package com.dranorex.control;

import java.util.ArrayList;

/** Utility class for dealing with display parameters. This class contains various dimension constants and methods. **/
public class DisplayUtil {
    /** Frame rate to keep game at **/
    public static int  frameRate = 60;
    /** Phone's display width in pixels **/
    public static final int screenWidth = TDActivity.getScreenWidth();
    /** Phone's display height in pixels **/
    public static final int screenHeight = TDActivity.getScreenHeight();
    /** Content's width in pixels (game's width). **/
    public static final int contentWidth = TDActivity.getDesignWidth();
    /** Content's height in pixels (game's height). **/
    public static final int contentHeight = TDActivity.getDesignHeight();
    /**
     * 80dp scaled by the uniform scale factor
     */
    public static float scaledDistance = TDActivity.getUniformScaleFactor() * 80f;
    
    public static float scaleDp(float dp)
    {
    		return TDActivity.getUniformScaleFactor() * dp;
    }
    
    public static float angleBetween(float x1, float y1, float x2, float y2)
    {
    	final double PI = 3.141592653589793;
    	final float offset = 0;
    	// The angle is in degrees from atan2, so the range is -180 to 180; for example, straight
    	// down in screen coordinates gives 90.
    	float alpha = ((float)(180*Math.atan2((y2-y1),(x2-x1))/PI)) + offset;
    	return alpha;
    }

    public static int scaleDpToInt(float dp)
    {
    		// The result is truncated toward zero, not rounded: 1.5 * 15 = 22.5 becomes 22.
    		return (int)(TDActivity.getUniformScaleFactor() * dp);
    }

    public static int offsetX = 0;

    public static int offsetY = 0;

    private static ArrayList items = new ArrayList();

}
