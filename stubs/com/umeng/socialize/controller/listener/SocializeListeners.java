// Stand-in for the Umeng social share SDK, which no registry serves: the callbacks of a share.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
	public interface SnsPostListener {
		void onStart();

		// stCode 200 is a completed post
		void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
	}
}
