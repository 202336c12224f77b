// Stand-in for the Umeng social share SDK, which no registry serves: the post that a share made.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
	public final String descriptor;
	public final String content;
	public final UMImage media;

	public SocializeEntity(String descriptor, String content, UMImage media) {
		this.descriptor = descriptor;
		this.content = content;
		this.media = media;
	}
}
