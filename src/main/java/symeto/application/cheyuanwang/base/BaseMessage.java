/*
 * Reply header holding istoken; the request classes treat "0" as an invalid token and retry once.
 */
package symeto.application.cheyuanwang.base;

public class BaseMessage {
	public String istoken;

	public String getIstoken() {
		return istoken;
	}

	public void setIstoken(String istoken) {
		this.istoken = istoken;
	}
}
