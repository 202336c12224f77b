// Stand-in for the Umeng social share SDK, which no registry serves: the platforms the game names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT, QZONE, QQ, RENREN, DOUBAN, EMAIL
}
