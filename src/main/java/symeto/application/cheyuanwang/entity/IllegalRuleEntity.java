/*
 * One city's rules for a violation query.
 */
package symeto.application.cheyuanwang.entity;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 城市违章查询规则 (peccancyrules)
 */
public class IllegalRuleEntity extends BaseMessage {

	private String succ;
	private String msg;
	private String car_head;// 车牌前缀
	/**
	 * For example, "6" asks for only the last six characters of the frame number, "-1" asks for
	 * the full number, and "0" asks for none.
	 */
	private String classno;// 车架号："0" 不需要，"-1" 全部，N 后N位
	private String engineno;// 发动机号：同上

	public String getSucc() {
		return succ;
	}

	public String getMsg() {
		return msg;
	}

	public String getCar_head() {
		return car_head;
	}

	public String getClassno() {
		return classno;
	}

	public String getEngineno() {
		return engineno;
	}
}
