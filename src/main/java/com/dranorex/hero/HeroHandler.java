/*
 * Applies show and hide requests to HeroPanel.rootLayout through the message queue: what 0 sets it
 * GONE, what 1 sets it VISIBLE, and any other value changes nothing. The no-argument constructor
 * binds the handler to the creating thread's looper.
 */
package com.dranorex.hero;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HeroHandler extends Handler {
    final HeroPanel panel;

    HeroHandler(final HeroPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0: {
                this.panel.rootLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                this.panel.rootLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
