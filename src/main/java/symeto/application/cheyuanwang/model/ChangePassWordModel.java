/*
 * Asks the server to change the logged-in user's password. getParam posts the current and new
 * password, and buildPath adds the action with a uid#TOKEN token. parsModel keeps the parsed
 * ResponseMessage for getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description: 修改密码
 */

public class ChangePassWordModel extends BaseModel {
	private ResponseMessage result;
	private String nowpsw;
	private String newpsw;

	public ChangePassWordModel(String nowpsw, String newpsw) {
		this.nowpsw = nowpsw;
		this.newpsw = newpsw;
	}

	@Override
	public Object getParam() {
		AjaxParams params = new AjaxParams();
		// Both values are sent exactly as given; nothing here checks that they are non-null or
		// different.
		params.put("oldpwd", nowpsw);
		params.put("newpwd", newpsw);
		return params;
	}

	@Override
	public Object getResult() {
		return result;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		result = getMessage(data);
		return result;
	}

	public ResponseMessage getMessage(String data) {
		ResponseMessage model = null;
		// Malformed data yields null without logging.
		try {
			model = new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return model;
	}

	@Override
	public void buildPath() {
		path = path + "&a=modifypwd";
		
		// Requires FinalContent.userinfo to be set. Unlike the per-item actions, no extra id is
		// appended to the token.
		String newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN;
		setToken(newToken);
		path = path + "&token=" + token;
	}

}
