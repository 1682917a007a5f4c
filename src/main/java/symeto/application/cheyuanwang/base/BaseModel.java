/*
 * Base for request models. getPath resets the path to the base URL, re-encrypts
 * FinalContent.TOKEN, and then lets buildPath complete the URL. Subclasses supply parsing,
 * parameters, result and page.
 */
package symeto.application.cheyuanwang.base;

import java.net.URLEncoder;

import symeto.application.cheyuanwang.util.DesUtil;
import symeto.application.cheyuanwang.util.FinalContent;

public abstract class BaseModel {
	protected String path = FinalContent.USED_CAR_URL;
	protected String token = URLEncoder.encode(DesUtil.encryptDES(
			FinalContent.TOKEN, FinalContent.TOKEN_KEY));

	public abstract BaseMessage parsModel(String json);

	public abstract void buildPath();

	public abstract Object getParam();

	public abstract Object getResult();

	public abstract Object getPage();

	// 获得路径
	public String getPath() {
		// Resetting first means buildPath always starts from the base URL, even when getPath runs
		// again for a resent request.
		path = FinalContent.USED_CAR_URL;
		setToken(FinalContent.TOKEN);
		buildPath();
		return path;
	}

	// 添加Token
	public void setToken(String token) {
		// The token is DES-encrypted with TOKEN_KEY and then URL-encoded so it can go into a query
		// string.
		this.token = URLEncoder.encode(DesUtil.encryptDES(token,
				FinalContent.TOKEN_KEY));
	}
}
