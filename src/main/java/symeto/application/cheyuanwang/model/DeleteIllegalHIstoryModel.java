/*
 * Deletes one violation payment record for the logged-in user. The record id is a String carried
 * only inside the token, and parsModel stores the parsed ResponseMessage for getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description:删除违章缴费记录
 */

public class DeleteIllegalHIstoryModel extends BaseModel {
	private ResponseMessage result;
	private String id;

	public DeleteIllegalHIstoryModel(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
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
		path = path + "&a=delpeccancyhistory";
		// Because id is a String, a null id makes the token end in "#null". FinalContent.userinfo
		// must be set.
		String newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN + "#"
				+ id;
		setToken(newToken);
		path = path + "&token=" + token;
	}

}
