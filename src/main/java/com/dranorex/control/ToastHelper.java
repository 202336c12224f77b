/*
 * Static entry point for styled toasts. show stores the context, text and duration in package
 * fields and sends message 0 to a ToastHandler, which reads these fields when it handles the
 * message. Because the fields are read late, a second show before the first is handled makes both
 * toasts show the second text.
 */
package com.dranorex.control;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dranorex.tszk.activity.wipay.mms.R;

public final class ToastHelper {

  static Context context = null;
  static String text = null;
  static int duration;
  static Toast toast = null;
  static LinearLayout layout = null;
  static OutlinedTextView textView = null;
  /**
   * −1 in backgroundRes, gravity and textColor means the handler falls back to its default.
   */
  static int backgroundRes = -1;
  static int gravity = -1;
  static int gravityX = 0;
  static int gravityY = 0;
  static int textColor = -1;

  private static Handler handler = null;

  static {
    // The handler is created when the class loads, so it is bound to the looper of the thread that
    // first uses ToastHelper. That thread needs a looper.
    handler = new ToastHandler();
  }

  /**
   * Once set, the alternate background stays for all later toasts, because no call shown here
   * clears backgroundRes.
   */
  public static void setBackgroundStyle() {
    backgroundRes = R.drawable.toast_bgstyle;
  }

  /**
   * The horizontal offset is always 0, and the new gravity applies to every later toast.
   */
  public static void setGravity(int newGravity,
                                int yOffset) {
    gravity = newGravity;
    gravityX = 0;
    gravityY = yOffset;
  }

  public static void show(Context context,
                          String text,
                          int duration) {
    ToastHelper.context = context;
    ToastHelper.text = text;
    ToastHelper.duration = duration;
    handler.sendEmptyMessage(0);
  }

  public static void resetTextColor() {
    textColor = -1;
  }
}
