/*
 * Lets callers post visibility changes for the lucky-draw root through a Handler, so the change
 * runs on this handler's looper; message codes other than 0 and 1 do nothing.
 */
package com.dranorex.hero;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 抽奖界面的消息处理器：0 隐藏界面，1 显示界面。
 */
final class LuckyDrawHandler extends Handler {
    final LuckyDrawView owner;
    
	LuckyDrawHandler(LuckyDrawView owner) {
	    this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
    	switch (msg.what) {
    	case 0:
    	    owner.root.setVisibility(View.GONE);
            break;
    	case 1:
    	    owner.root.setVisibility(View.VISIBLE);
            break;
    	}
    }
}
