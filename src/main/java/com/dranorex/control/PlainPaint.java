package com.dranorex.control;

import android.graphics.Paint;

/** A plain subclass of Paint that adds nothing to it.
 * 
 */
public final class PlainPaint extends Paint
{

}
