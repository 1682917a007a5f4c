/*
 * Marks one car through the sellcars action, keyed by the car id passed to the constructor. The id
 * is sent only inside the '#'-joined token, after the user id and FinalContent.TOKEN. parsModel
 * stores the ResponseMessage parsed from the reply, and getResult returns it, or null before
 * parsing or after a failed parse.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

public class SetSellModel extends BaseModel {

	private ResponseMessage result;
	private int carid;
	public SetSellModel(int carid) {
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
		
		path=path+"&a=sellcars";
		String tok=FinalContent.userinfo.getUid()+"#"+FinalContent.TOKEN+"#"+carid;
		setToken(tok);
		path=path+"&token="+token;
	}

}
