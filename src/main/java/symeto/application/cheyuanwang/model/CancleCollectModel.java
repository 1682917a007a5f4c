/*
 * Removes one car from the logged-in user's collection. buildPath names the action and folds the
 * car id into the token, and parsModel turns the reply into a ResponseMessage that getResult
 * returns.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description: 取消收藏
 */

public class CancleCollectModel extends BaseModel {
	private ResponseMessage result;
	private int carid;

	public CancleCollectModel(int carid) {
		this.carid = carid;
	}

	@Override
	public Object getParam() {
		// Nothing is posted; the whole request is the path built by buildPath.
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
		// Any parse failure is dropped silently and null is returned.
		try {
			model = new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return model;
	}

	@Override
	public void buildPath() {
		path = path + "&a=delcollect";
		// Requires FinalContent.userinfo to be set. For uid 12 and car 34 the token is "12#", then
		// FinalContent.TOKEN, then "#34".
		String newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN
				+ "#" + carid;
		setToken(newToken);
		path = path + "&token=" + token;

	}

}
