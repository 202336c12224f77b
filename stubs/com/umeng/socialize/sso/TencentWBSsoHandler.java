// Stand-in for the Umeng social share SDK, which no registry serves: a sign-on handler (not rebuilt).
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class TencentWBSsoHandler extends UMSsoHandler {
	public TencentWBSsoHandler() {
		super(2);
	}
}
