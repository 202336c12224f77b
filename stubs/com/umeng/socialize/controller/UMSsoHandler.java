// Stand-in for the Umeng social share SDK, which no registry serves: a platform's single sign-on,
// which is not rebuilt; it only keeps the request code that its authorization result comes back with.
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {
	private final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
