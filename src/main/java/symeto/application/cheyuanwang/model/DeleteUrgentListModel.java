/*
 * Deletes one entry from the logged-in user's wanted list, identified by carid. The id is passed
 * inside the token, and parsModel stores the parsed ResponseMessage for getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description: 删除我需要的
 */

public class DeleteUrgentListModel extends BaseModel {
	private ResponseMessage result;
	private int carid;

	public DeleteUrgentListModel(int carid) {
		this.carid = carid;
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
		path = path + "&a=delquickness";
		// The token is uid#TOKEN#carid, matching the other delete actions, so
		// FinalContent.userinfo must be set.
		String newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN + "#"
				+ carid;
		setToken(newToken);
		path = path + "&token=" + token;

	}
	
}
