/*
 * Asks the server to refresh a car's urgent listing through the refreshquickness action. The car
 * id given to the constructor becomes the last '#'-joined part of the token, after the user id and
 * FinalContent.TOKEN. No form fields are sent, and the JSON reply is kept as a ResponseMessage for
 * getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

public class RefreshUrgentModel extends BaseModel {

	private ResponseMessage result;
	private int carid;
	public RefreshUrgentModel(int carid) {
		this.carid=carid;
	}

	@Override
	public Object getParam() {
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
		ResponseMessage item = null;
		try {
			item = new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return item;
	}

	@Override
	public void buildPath() {
		
		path=path+"&a=refreshquickness";
		String tok=FinalContent.userinfo.getUid()+"#"+FinalContent.TOKEN+"#"+carid;
		setToken(tok);
		// The path only grows, so calling buildPath a second time appends the action and token
		// again.
		path=path+"&token="+token;
	}

}
