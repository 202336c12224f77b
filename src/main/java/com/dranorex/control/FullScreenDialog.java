/*
 * Untitled full-screen AlertDialog whose whole content is one RelativeLayout sized to the display.
 * Callers add their views with addToRoot before the dialog is shown, and onCreate installs the
 * layout at full display size. A focus flag follows window focus changes and can also be cleared
 * by hand.
 */
package com.dranorex.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class FullScreenDialog
    extends AlertDialog {

  private DisplayMetrics metrics;
  private RelativeLayout root = null;
  private boolean focused = true;
  Context context = null;

  /**
   * The context is cast to Activity to measure the display, so it must be an Activity or the cast
   * throws.
   */
  public FullScreenDialog(Context context) {
    super(context);
    this.context = context;
    // The no-title feature is requested here because window features must be requested before the
    // content view is set, which happens in onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                              WindowManager.LayoutParams.FLAG_FULLSCREEN);
    metrics = new DisplayMetrics();
    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    root = new RelativeLayout(context);
    root.setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels,
                                                    metrics.heightPixels));
  }

  public final void addToRoot(View view) {
    root.addView(view);
  }

  public final boolean isFocused() {
    return focused;
  }

  public final void markUnfocused() {
    focused = false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.getWindow().setLayout(metrics.widthPixels,
                               metrics.heightPixels);
    // Both the window and the content are forced to the measured pixel size, so the dialog fills
    // the screen rather than using the usual AlertDialog width.
    this.setContentView(root,
                        new ViewGroup.LayoutParams(metrics.widthPixels,
        metrics.heightPixels));
    this.setCanceledOnTouchOutside(false);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Window focus events overwrite any earlier markUnfocused call.
    focused = hasFocus;
  }

}
