/*
 * Marks one car through the resellcars action. buildPath adds that action and a token that joins
 * the logged-in user's id, FinalContent.TOKEN and the car id with '#'. The car id travels only
 * inside the token, since getParam sends no form. The JSON reply is parsed into a ResponseMessage
 * for getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

public class SetNoSellModel extends BaseModel {

	private ResponseMessage result;
	private int carid;
	public SetNoSellModel(int carid) {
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
		
		path=path+"&a=resellcars";
		String tok=FinalContent.userinfo.getUid()+"#"+FinalContent.TOKEN+"#"+carid;
		setToken(tok);
		// This appends the value that setToken stored just above, so the two calls must stay in
		// this order.
		path=path+"&token="+token;
	}

}
