/*
 * Builds and shows the shared toast on the thread that owns ToastHelper's handler. It reads the
 * settings ToastHelper stored before it sent the message. On the first message it creates the
 * toast, its LinearLayout and an outlined centred text view. Every message then applies the
 * current gravity, background, text colour, text, width and duration before showing the toast.
 */
package com.dranorex.control;

import android.view.Gravity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dranorex.tszk.activity.wipay.mms.R;

final class ToastHandler extends Handler {

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
    case 0:
      // The toast and its views are created only once, with the application context of the first
      // context passed to show; later contexts are ignored here.
      if (ToastHelper.toast == null) {
        ToastHelper.toast = new Toast(ToastHelper.context.getApplicationContext());
        ToastHelper.layout = new LinearLayout(ToastHelper.context.getApplicationContext());
        ToastHelper.textView = new OutlinedTextView(ToastHelper.context.getApplicationContext());
        ToastHelper.textView.setGravity(Gravity.CENTER);
        ToastHelper.textView.setTextSize(24);
        ToastHelper.layout.addView(ToastHelper.textView);
      }

      if (ToastHelper.toast != null)
      {
        // A value of −1 means gravity was never set, so the toast keeps its default position.
        if (ToastHelper.gravity != -1) {
          ToastHelper.toast.setGravity(ToastHelper.gravity,
                                       ToastHelper.gravityX,
                                       ToastHelper.gravityY);
        }
        // When no custom background was chosen, the default toast_init_bgstyle drawable is reset
        // here on every show.
        if (ToastHelper.backgroundRes != -1) {
          ToastHelper.layout.setBackgroundResource(ToastHelper.backgroundRes);
        }
        else {
          ToastHelper.layout.setBackgroundResource(R.drawable.toast_init_bgstyle);
        }
        if (ToastHelper.textColor != -1) {
          ToastHelper.textView.setTextColor(ToastHelper.textColor);
        }
        else {
          ToastHelper.textView.setTextColor(Color.WHITE);
        }
        ToastHelper.textView.setText(ToastHelper.text);
        // Width grows by 24dp per character, capped at screen width; e.g. 10 characters at a 2.0
        // scale factor gives 480 px.
        int width = (int) (DisplayUtil.scaleDp(24) * ToastHelper.text.length());
        if(width>DisplayUtil.screenWidth)
          width = DisplayUtil.screenWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                                                                         LinearLayout.LayoutParams.WRAP_CONTENT);
        ToastHelper.textView.setLayoutParams(params);
        ToastHelper.layout.setLayoutParams(new ViewGroup.LayoutParams(width,
                                                                      LinearLayout.LayoutParams.WRAP_CONTENT));
        // The duration is handed straight to Toast, so callers pass Toast.LENGTH_SHORT or
        // LENGTH_LONG.
        ToastHelper.toast.setDuration(ToastHelper.duration);
        ToastHelper.toast.setView(ToastHelper.layout);

      }
      break;
    }

    // show runs for every message. The toast only exists once a message with what 0 has created
    // it, and ToastHelper sends only 0.
    ToastHelper.toast.show();

  }
}
