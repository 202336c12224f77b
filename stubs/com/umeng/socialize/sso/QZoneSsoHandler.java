// Stand-in for the Umeng social share SDK, which no registry serves: a sign-on handler (not rebuilt).
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.controller.UMSsoHandler;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity) {
		super(3);
	}
}
