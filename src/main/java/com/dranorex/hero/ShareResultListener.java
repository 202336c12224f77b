/*
 * Receives the result of a posted share and gives feedback. Any status other than 200 shows an
 * error toast. A 200 either grants the first-share bonus once or shows a plain success toast. The
 * activity is reached through the ShareClickListener that created this listener.
 */
package com.dranorex.hero;

import com.dranorex.control.ToastHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class ShareResultListener implements SnsPostListener {
    final ShareClickListener listener;

    ShareResultListener(ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		if (stCode == 200) {
			// On the first success, isFinishShare is stored as 1 before the bonus, so later
			// successes take the else branch. Diamonds then rise by 50, read from the profile
			// returned by the previous update; for example, 120 becomes 170.
			if (!listener.adapter.owner.activity.getProfile().isFinishShare()) {
				ToastHelper.show(listener.adapter.owner.activity, listener.adapter.owner.activity.getResources().getString(R.string.firstShareSuccess), 1);

				listener.adapter.owner.activity.setProfile(AttrDatabase.updateGameAttrClamped("isFinishShare", 1));

				listener.adapter.owner.activity.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", listener.adapter.owner.activity.getProfile().getDiamondValue() + 50));
			} else {
				ToastHelper.show(listener.adapter.owner.activity, listener.adapter.owner.activity.getResources().getString(R.string.shareSuccess), 0);
			}
		} else {
			ToastHelper.show(listener.adapter.owner.activity, listener.adapter.owner.activity.getResources().getString(R.string.shareError), 0);
		}
    }

    @Override
    public final void onStart() {
    }
}
