/*
 * Asks the server to refresh one car listing by its id. buildPath appends the refreshcars action
 * and a token built from the logged-in user's id, FinalContent.TOKEN and the car id. parsModel
 * turns the JSON reply into a ResponseMessage, which getResult then returns.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

public class RefreshCarModel extends BaseModel {

	private ResponseMessage result;
	private int carid;
	public RefreshCarModel(int carid) {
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
			// Any parse failure is swallowed, so a reply Gson cannot read gives null.
			item = new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return item;
	}

	@Override
	public void buildPath() {
		path=path+"&a=refreshcars";
		String tok=FinalContent.userinfo.getUid()+"#"+FinalContent.TOKEN+"#"+carid;
		// setToken has to run before the next line, because that line appends whatever setToken
		// stored in token.
		setToken(tok);
		path=path+"&token="+token;
	}

}
