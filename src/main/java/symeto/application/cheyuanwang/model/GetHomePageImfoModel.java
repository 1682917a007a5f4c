/*
 * Requests the home page data, with no arguments, and parses the reply into a HomePageInfo object
 * that getResult returns whole.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.HomePageInfo;

public class GetHomePageImfoModel extends BaseModel{

	private HomePageInfo mess;
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.mess = getMessage(data);
		return mess;
	}

	private HomePageInfo getMessage(String data) {
		// Gson parse errors are not caught, so they propagate through parsModel to its caller.
		return new Gson().fromJson(data, HomePageInfo.class);
	}

	@Override
	public Object getResult() {
		return mess;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		path += "&a=indexdata";
		path += "&token="+this.token;
	}

}
