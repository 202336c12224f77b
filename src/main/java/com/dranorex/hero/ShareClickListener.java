/*
 * Handles a tap on one share cell. It passes a focus check on the owning dialog, rebuilds the
 * activity's social service from the app's SHARE_URL meta-data, and sets the share text and image.
 * It then applies per-platform setup chosen by the cell index and posts the share. The index is
 * the grid position from ShareGridAdapter and also indexes ShareDialog.shareMedia, so the case
 * numbers here must follow that array's order. The post result goes to a ShareResultListener,
 * which reaches the activity back through this listener's adapter field.
 */
package com.dranorex.hero;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

final class ShareClickListener implements View.OnClickListener {
    /**
     * Package-visible so ShareResultListener can reach the dialog and the activity through it.
     */
    final ShareGridAdapter adapter;
    private final int shareIndex;

    ShareClickListener(ShareGridAdapter adapter, int shareIndex) {
	this.adapter = adapter;
	this.shareIndex = shareIndex;
    }

    @Override
    public final void onClick(View view) {
            // The share setup runs only while the dialog's isFocused() reports true, and
            // markUnfocused() is called before any service work.
            if (adapter.owner.isFocused()) {
                adapter.owner.markUnfocused();

		UMSocialService umService = adapter.owner.activity.socialService;

		String appId = "";
		try {
			ApplicationInfo appInfo = adapter.owner.activity.getPackageManager().getApplicationInfo(adapter.owner.activity.getPackageName(), PackageManager.GET_META_DATA);
			// This meta-data value is appended to the share text and passed to the per-platform
			// setup calls below. If the package lookup throws, appId keeps its initial value.
			appId = appInfo.metaData.getString("SHARE_URL");
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		adapter.owner.activity.socialService = null;
		// The activity field is reassigned here, so every later line configures the service
		// returned by this call.
		adapter.owner.activity.socialService = UMServiceFactory.getUMSocialService(appId, RequestType.SOCIAL);
		adapter.owner.activity.socialService.getConfig().closeToast();
		adapter.owner.activity.socialService.setShareContent("给惊呆的小伙伴们分享一款格斗闯关类手游《天师钟馗Ⅰ》！--->" + appId);
		// Media is cleared first, so the default branch ends with no image set.
		adapter.owner.activity.socialService.setShareMedia(null);

		// For example, index 2 maps to SHARE_MEDIA.SINA in shareMedia and gets the image plus a
		// SinaSsoHandler. Indexes 6 to 8 get only the image, with no extra platform setup.
		switch (shareIndex) {
		case 0: // To Weixin
			adapter.owner.activity.socialService.setShareMedia(new UMImage(adapter.owner.activity, "http://media.example/share/1.jpg"));
                	adapter.owner.activity.socialService.getConfig().supportWXPlatform(adapter.owner.activity, "YOUR_WEIXIN_APP_ID", appId);
			break;
		case 1: // To WeixinCircle
			adapter.owner.activity.socialService.setShareMedia(new UMImage(adapter.owner.activity, "http://media.example/share/1.jpg"));
                	adapter.owner.activity.socialService.getConfig().supportWXCirclePlatform(adapter.owner.activity, "YOUR_WEIXIN_APP_ID", appId);
			break;
		case 2: // To SinaWeibo
			adapter.owner.activity.socialService.setShareMedia(new UMImage(adapter.owner.activity, "http://media.example/share/1.jpg"));
			adapter.owner.activity.socialService.getConfig().setSsoHandler(new SinaSsoHandler());
			break;
		case 3: // To TencentWeibo
			adapter.owner.activity.socialService.setShareMedia(new UMImage(adapter.owner.activity, "http://media.example/share/1.jpg"));
                	adapter.owner.activity.socialService.getConfig().setSsoHandler(new TencentWBSsoHandler());
			break;
		case 4: // To QQzone
			adapter.owner.activity.socialService.setShareMedia(new UMImage(adapter.owner.activity, "http://media.example/share/1.jpg"));
                	adapter.owner.activity.socialService.getConfig().setSsoHandler(new QZoneSsoHandler(adapter.owner.activity));
			break;
		case 5: // To Qq
			adapter.owner.activity.socialService.setShareMedia(new UMImage(adapter.owner.activity, "http://media.example/share/1.jpg"));
                	// 添加QQ支持
                	adapter.owner.activity.socialService.getConfig().supportQQPlatform(adapter.owner.activity, appId);
			break;
		case 6: // To Renren
			adapter.owner.activity.socialService.setShareMedia(new UMImage(adapter.owner.activity, "http://media.example/share/1.jpg"));
			break;
		case 7: // To Douban
			adapter.owner.activity.socialService.setShareMedia(new UMImage(adapter.owner.activity, "http://media.example/share/1.jpg"));
			break;
		case 8: // To Email
			adapter.owner.activity.socialService.setShareMedia(new UMImage(adapter.owner.activity, "http://media.example/share/1.jpg"));
			break;
		default:
			break;
		}

		// shareMedia has nine entries, so shareIndex must be 0 to 8. The switch's default branch
		// does not stop an out-of-range index from failing on this array access.
		adapter.owner.activity.socialService.postShare(adapter.owner.activity, adapter.owner.shareMedia[shareIndex], new ShareResultListener(this));
            }
    }
}
