/*
 * Result of an image upload, given as succ, pics and msg strings.
 */
package symeto.application.cheyuanwang.entity;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 图片上传结果：pics 为以 "|" 分隔的相对路径
 */
public class UpPicEntity extends BaseMessage {

	private String succ;
	/**
	 * For example, "a.jpg|b.jpg" holds two paths. Split on the pipe, which must be escaped in a
	 * regex, as split("\\|").
	 */
	private String pics;
	private String msg;

	public String getSucc() {
		return succ;
	}

	public String getPics() {
		return pics;
	}

	public String getMsg() {
		return msg;
	}
}
