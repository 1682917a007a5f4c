/*
 * Share callback that, for WechatMoments, SinaWeibo, TencentWeibo and ShortMessage, replaces the
 * share text with an empty string. Other platforms keep the text they were given.
 */
package symeto.application.cheyuanwang.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		String text="";
		System.out.println("platform.getName()" + platform.getName());
		// Platform names must match exactly, including case.
		if ("WechatMoments".equals(platform.getName())) {
			
			paramsToShare.setText(text);
			
		} else if ("SinaWeibo".equals(platform.getName())) {
		    
			paramsToShare.setText(text);
		} else if ("TencentWeibo".equals(platform.getName())) {
		    paramsToShare.setText(text);
		} else if ("ShortMessage".equals(platform.getName())) {
		    
			paramsToShare.setText(text);
		}
	}
}
