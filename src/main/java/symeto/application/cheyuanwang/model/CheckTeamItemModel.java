/*
 * Approves one employee entry, identified by eid, for the logged-in user. The id travels only
 * inside the token, and parsModel stores the parsed ResponseMessage for getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description: 通过/同意
 */

public class CheckTeamItemModel extends BaseModel {
	private ResponseMessage result;
	private int eid;

	public CheckTeamItemModel(int eid) {
		this.eid = eid;
	}

	@Override
	public Object getParam() {
		// Nothing is posted; the request consists only of the path built by buildPath.
		return null;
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
		// Parse errors are swallowed and give null.
		try {
			model = new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return model;
	}

	@Override
	public void buildPath() {
		path = path + "&a=checkemployee";
		// For uid 7 and eid 15 the token is "7#", then FinalContent.TOKEN, then "#15".
		// FinalContent.userinfo must be set.
		String newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN + "#"
				+ eid;
		setToken(newToken);
		path = path + "&token=" + token;

	}
	
}
