/*
 * Lists the current user's cars of one car type, one page at a time, and parses the reply into an
 * SMessage whose list and page it exposes. buildPath also replaces the model's token before
 * appending it.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.SMessage;
import symeto.application.cheyuanwang.util.FinalContent;

public class GetAlreadyPublicListModel extends BaseModel{
	private SMessage mess;
	private int page;
	private int cartype;
	private String uid;
	
	public GetAlreadyPublicListModel(int page,int cartype,String uid){
		this.page = page;
		this.cartype = cartype;
		this.uid = uid;
	}
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.mess = getMessage(data);
		return mess;
	}

	private SMessage getMessage(String data) {
		return new Gson().fromJson(data, SMessage.class);
	}

	@Override
	public Object getResult() {
		return mess.getList();
	}

	@Override
	public Object getPage() {
		return mess.getPage();
	}

	@Override
	public void buildPath() {
		path += "&a=mycarslist&page=" + page+"&cartype="+cartype;
		// this request sends the user id in front of the app token
		String newtoken = uid+"#"+FinalContent.TOKEN;
		// setToken runs before the append so the token pair carries the combined value; it is
		// rebuilt from FinalContent.TOKEN on each call, so repeat calls do not stack uids.
		this.setToken(newtoken);
		path += "&token="+this.token;
	}
}
