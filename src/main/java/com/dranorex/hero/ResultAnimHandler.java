/*
 * Shows and hides the result dialog through messages, so senders on any thread reach its views on
 * this handler's looper. Message 1 shows the layout, refreshes gold and gems and starts two
 * endless animations, and message 0 stops them and hides the layout; other codes are ignored.
 */
package com.dranorex.hero;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * 结果界面的动画处理器：消息0停止动画并隐藏，消息1刷新金币/钻石并开始动画。
 */
final class ResultAnimHandler extends Handler {
    final ResultDialog owner;
    
	ResultAnimHandler(ResultDialog owner) {
	    this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);

		switch (msg.what) {
		case 0:
		    // Both endless animations are cleared before hiding, so they do not stay attached to
		    // the hidden views.
		    owner.loseIcon.clearAnimation();
		    owner.storeButton.clearAnimation();
			owner.rootLayout.setVisibility(View.GONE);
			break;
		case 1:
		    // Sound is switched off on the store button before it starts pulsing.
		    owner.storeButton.setSoundEnabled(false);
			owner.rootLayout.setVisibility(View.VISIBLE);
			
			// The gold and gem labels read fresh profile values each time the layout is shown.
			owner.goldLabel.setText(new StringBuilder().append(owner
                            .gameView.activity.getProfile().getMoneyValue()).toString());
		    owner.gemLabel.setText(new StringBuilder().append(owner.gameView.activity.getProfile().getDiamondValue())
                            .toString());
			
			// The store button pulses between 80% and full size around its centre, 300 ms each
			// way, reversing without end.
			ScaleAnimation sa = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			sa.setDuration(300);
			sa.setRepeatMode(Animation.REVERSE);
			sa.setRepeatCount(Animation.INFINITE);
			owner.storeButton.startAnimation(sa);

            // 失败图标旋转
            RotateAnimation ra = new RotateAnimation(
                    0, 360, 
                    Animation.RELATIVE_TO_SELF, 0.5f, 
                    Animation.RELATIVE_TO_SELF, 0.5f);  
            ra.setDuration(500);                         //设置动画持续时间  
            ra.setRepeatMode(Animation.RESTART);  
            ra.setRepeatCount(Animation.INFINITE);                    //设置重复次数  
            
            ra.setInterpolator(new LinearInterpolator());        //设置插值器 
            owner.loseIcon.startAnimation(ra);  //开始动画  
			
			break;
		default:
			break;
		}
	}
}
