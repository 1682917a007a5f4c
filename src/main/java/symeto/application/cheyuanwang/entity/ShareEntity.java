/*
 * Content to share, made of a title, an info text, a picture and a url, all strings.
 * UserDetailEntity carries one of these as share.
 */
package symeto.application.cheyuanwang.entity;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareEntity implements Serializable {

	private String title;
	private String info;
	private String pic;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}

	public String getPic() {
		return pic;
	}

	public String getUrl() {
		return url;
	}
}
