package com.dranorex.control;

/** A plain point with just coordX and coordY. **/
public final class Point2
{
	/** Coordinate X **/
	public float coordX;
	/** Coordinate Y **/
	public float coordY;


	/** Creates a new point with coordX and coordY being 0. **/
	public Point2()
	{
		// The float fields would default to zero anyway; this makes it explicit.
		coordX = 0f;
		coordY = 0f;
	}
	
	/** Creates a new point with the given coordinates. **/
	public Point2(float x, float y)
	{
		coordX = x;
		coordY = y;
	}
}
