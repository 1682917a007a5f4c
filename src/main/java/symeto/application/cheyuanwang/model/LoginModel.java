/*
 * Logs a user in. getParam sends the phone number, password and the device's unique code as form
 * fields, the path carries only the action and the current token, and the reply is parsed into a
 * LoginMessage kept for getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.LoginMessage;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.Syso;

public class LoginModel extends BaseModel {
	private String phonenm;
	private String password;

	public LoginModel(String phonenm, String password) {
		this.phonenm = phonenm;
		this.password = password;
	}

	@Override
	public Object getParam() {
		AjaxParams params = new AjaxParams();
		params.put("mobilephone", phonenm);
		params.put("password", password);
		params.put("mobilecode", FinalContent.UNIQUE_MOBILECODE);
		return params;
	}

	private LoginMessage loginMessage;

	@Override
	public Object getResult() {
		return loginMessage;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		// Passes the raw reply to Syso.println before parsing.
		Syso.println("data = " + data);
		loginMessage = getMessage(data);
		return loginMessage;
	}

	/**
	 * Returns null for data Gson cannot parse, because the exception is swallowed.
	 */
	public LoginMessage getMessage(String data) {
		LoginMessage loginMessage=null;
		try {
			loginMessage=new Gson().fromJson(data,
					LoginMessage.class);
		} catch (Exception e) {
		}
		return loginMessage;
	}

	@Override
	public void buildPath() {
		// The credentials travel in getParam's form fields, not in this path.
		path = path + "&a=login&token=" + token;
	}

}
