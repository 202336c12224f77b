// Stand-in for the Umeng social share SDK, which no registry serves. No platform is reached from
// here: a post completes locally, is kept in the service's list of posts and is reported to the
// listener with status 200.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class UMServiceFactory {
	public static final List<SocializeEntity> posts = new ArrayList<SocializeEntity>();

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new LocalService(descriptor);
	}

	static final class LocalService implements UMSocialService {
		private final String descriptor;
		private final SocializeConfig config = new SocializeConfig();
		private String content = null;
		private UMImage media = null;

		LocalService(String descriptor) {
			this.descriptor = descriptor;
		}

		public SocializeConfig getConfig() {
			return config;
		}

		public void setShareContent(String content) {
			this.content = content;
		}

		public void setShareMedia(UMImage media) {
			this.media = media;
		}

		public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
			listener.onStart();
			SocializeEntity entity = new SocializeEntity(descriptor, content, media);
			posts.add(entity);
			listener.onComplete(platform, 200, entity);
		}
	}
}
