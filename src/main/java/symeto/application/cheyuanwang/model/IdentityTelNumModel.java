/*
 * Sends a phone number to the regjudge action and parses the reply into a ResponseMessage, which
 * is kept for getResult. Apart from the action name, it follows the same steps as
 * GetSecurityCodeModel.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;

public class IdentityTelNumModel extends BaseModel {
	private String mobilephone;
	private ResponseMessage baseMessage;

	public IdentityTelNumModel(String phone) {
		this.mobilephone = phone;
	}

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public Object getResult() {
		return baseMessage;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		baseMessage = getMessage(data);
		return baseMessage;
	}

	/**
	 * Exceptions from Gson are caught and ignored, so unparseable data gives null, and parsModel
	 * passes that null on unchanged.
	 */
	public ResponseMessage getMessage(String data) {
		ResponseMessage baseMessage=null;
		try {
			baseMessage=new Gson().fromJson(data,
					ResponseMessage.class);
		} catch (Exception e) {
		}
		return baseMessage;
	}

	@Override
	public void buildPath() {
		// The phone number is appended unencoded, and the shared token is appended without being
		// replaced.
		path = path + "&a=regjudge&mobilephone=" + mobilephone;
		path = path + "&token=" + token;
	}

}
