/*
 * A generic result made of two strings. succ is compared as text, so "true" here is not a boolean.
 */
package symeto.application.cheyuanwang.entity;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 通用操作结果（succ 为 "true" 表示成功，失败时 msg 为提示）
 */
public class ResponseMessage extends BaseMessage {

	private String succ;
	private String msg;

	public String getSucc() {
		return succ;
	}

	public String getMsg() {
		return msg;
	}
}
