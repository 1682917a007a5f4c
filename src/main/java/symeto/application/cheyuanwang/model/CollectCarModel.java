/*
 * Adds one car to the logged-in user's collection, passing the car id inside the token. parsModel
 * stores the parsed reply for getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description:添加收藏
 */

public class CollectCarModel extends BaseModel {
	private ResponseMessage mess;
	private int carid;

	public CollectCarModel(int carid) {
		this.carid = carid;
	}

	@Override
	public Object getParam() {

		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		mess = getMessage(data);
		return mess;
	}

	private ResponseMessage getMessage(String data) {
		// There is no try/catch here, so a malformed body throws out of parsModel instead of
		// yielding null.
		return new Gson().fromJson(data, ResponseMessage.class);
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
		path = path + "&a=collect";
		// Uses the same uid#TOKEN#carid form as the other per-item actions, so
		// FinalContent.userinfo must be set.
		String newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN + "#"
				+ carid;
		setToken(newToken);
		path = path + "&token=" + token;

	}
}
