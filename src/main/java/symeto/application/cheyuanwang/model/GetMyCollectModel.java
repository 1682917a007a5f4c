/*
 * Fetches the collected cars of the user held in FinalContent.userinfo and parses the reply into
 * an SMessage, which getResult returns whole rather than just its list.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.SMessage;
import symeto.application.cheyuanwang.util.FinalContent;

public class GetMyCollectModel extends BaseModel{

	private SMessage mess;
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.mess = getMessage(data);
		return mess;
	}

	private SMessage getMessage(String data) {
		return new Gson().fromJson(data, SMessage.class);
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
		// The uid is read from the static FinalContent.userinfo when buildPath runs, so userinfo
		// must be set by then or this throws NullPointerException.
		path += "&a=collectcars&uid="+FinalContent.userinfo.getUid();
		path += "&token="+this.token;
	}

}
