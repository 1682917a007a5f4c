// Stand-in for the ShareSDK share service's OnekeyShare, written for this project: it holds what the
// app hands it and sends nothing; show() only builds the share for the chosen platform and keeps it.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
	private static Platform lastPlatform;
	private static Platform.ShareParams lastShare;

	private String title;
	private String text;
	private String titleUrl;
	private String url;
	private String imageUrl;
	private String platform;
	private boolean dialogMode;
	private boolean ssoDisabled;
	private ShareContentCustomizeCallback callback;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/** The platform to share to, by its NAME. */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDialogMode() {
		dialogMode = true;
	}

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	/** Builds the share for the chosen platform, lets the callback customise it, and keeps it. */
	public void show(Context context) {
		Platform p = new Platform(platform);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setTitleUrl(titleUrl);
		sp.setUrl(url);
		sp.setImageUrl(imageUrl);
		if (callback != null) {
			callback.onShare(p, sp);
		}
		lastPlatform = p;
		lastShare = sp;
	}

	/** The platform of the last share shown, or null. */
	public static Platform getLastPlatform() {
		return lastPlatform;
	}

	/** The content of the last share shown, or null. */
	public static Platform.ShareParams getLastShare() {
		return lastShare;
	}
}
