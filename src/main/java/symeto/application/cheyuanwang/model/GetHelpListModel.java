/*
 * Fetches the help list, which needs no arguments, and parses the reply into a GetHelpEntity whose
 * list is the result.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.GetHelpEntity;

public class GetHelpListModel extends BaseModel{

	private GetHelpEntity mess;
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.mess = getMessage(data);
		return mess;
	}

	private GetHelpEntity getMessage(String data) {
		// Gson exceptions are not caught here, so a malformed reply propagates out of parsModel.
		return new Gson().fromJson(data, GetHelpEntity.class);
	}

	@Override
	public Object getResult() {
		// mess is only set by parsModel, so calling this first throws NullPointerException.
		return mess.getList();
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		path += "&a=helplist";
		path += "&token="+this.token;
	}

}
