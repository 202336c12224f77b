package com.dranorex.control;

/** Specifies the way how a button responds to user clicking/touching (how the image style changes). **/
public enum ImageStyle
{
	/** Scales the button up **/
	SCALE_STYLE,
	/** No pressed image is prepared **/
	CHANGE_STYLE,
	/** Changes the color of the button **/
	COLOR_STYLE,
}
