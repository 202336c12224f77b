package com.dranorex.control;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/** Helper for vibrating the device. **/
public final class VibrationHelper {
	

    /** Vibrate with the given time in milliseconds **/
    final public static void vibrate(Activity activity, long milliseconds)
    {
    	((Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
    }
    
}
