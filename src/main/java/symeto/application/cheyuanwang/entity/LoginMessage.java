/*
 * Login result: succ and msg report the outcome, while userid, ischeck, usertype and mobilephone
 * describe the user.
 */
package symeto.application.cheyuanwang.entity;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 登录结果 (login)
 */
public class LoginMessage extends BaseMessage {

	private String succ;
	private String msg;
	private String userid;// 用户id
	private int ischeck;// 1：已认证经纪人
	/**
	 * Any usertype other than 1, such as 2, means an agent; ischeck then tells whether that agent
	 * is certified.
	 */
	private int usertype;// 1：普通会员，其他：经纪人
	private String mobilephone;

	public String getSucc() {
		return succ;
	}

	public String getMsg() {
		return msg;
	}

	public String getUserid() {
		return userid;
	}

	public int getIscheck() {
		return ischeck;
	}

	public int getUsertype() {
		return usertype;
	}

	public String getMobilephone() {
		return mobilephone;
	}
}
