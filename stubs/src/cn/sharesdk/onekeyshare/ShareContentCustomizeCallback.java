// Stand-in for the ShareSDK share service's ShareContentCustomizeCallback, written for this project.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Lets the app change the content just before it is shared to a platform. */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
