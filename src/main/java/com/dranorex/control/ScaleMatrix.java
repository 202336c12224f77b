package com.dranorex.control;

import android.graphics.Matrix;

/** A personal version of Matrix that keeps track of its scale. **/
public final class ScaleMatrix extends Matrix
{
	protected float scaleX = 1.0f;
	protected float scaleY = 1.0f;
	
	/** Sets the scale of this matrix **/
	public final void setScale(float sx, float sy)
	{
		// The superclass is updated first, so the tracked values always match the applied scale.
		super.setScale(sx, sy);
		scaleX = sx;
		scaleY = sy;
	}
}
