/*
 * Removes one employee, identified by eid, from the logged-in user's team. The id is carried only
 * inside the token, and parsModel stores the parsed ResponseMessage for getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description: 移除同事
 */

public class DeleteTeamItemModel extends BaseModel {
	private ResponseMessage result;
	private int eid;

	public DeleteTeamItemModel(int eid) {
		this.eid = eid;
	}

	@Override
	public Object getParam() {
		// Nothing is posted; the request is the path alone.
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
		try {
			// Parse errors are swallowed and give null.
			model = new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return model;
	}

	@Override
	public void buildPath() {
		path = path + "&a=delemployee";
		// For uid 7 and eid 15 the token is "7#", then FinalContent.TOKEN, then "#15".
		// FinalContent.userinfo must be set.
		String newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN + "#"
				+ eid;
		setToken(newToken);
		path = path + "&token=" + token;

	}
	
}
