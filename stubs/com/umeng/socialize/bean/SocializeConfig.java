// Stand-in for the Umeng social share SDK, which no registry serves: a service's platform settings.
package com.umeng.socialize.bean;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.controller.UMSsoHandler;

import java.util.HashMap;

public class SocializeConfig {
	private final HashMap<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();

	// no toast is shown by this stand-in, and no platform needs an app registered
	public void closeToast() {
	}

	public void supportWXPlatform(Context context, String appId, String url) {
	}

	public void supportWXCirclePlatform(Context context, String appId, String url) {
	}

	public void supportQQPlatform(Activity activity, String url) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}
}
