/*
 * Fetches one page of the agentcarlist for a user and parses the reply into an SMessage; getResult
 * gives its list and getPage its paging data, and both need parsModel first.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.SMessage;

public class GeConsultantRecommendModel extends BaseModel{

	private SMessage mess;
	private int page;
	private String uid;
	
	public GeConsultantRecommendModel(int page,String uid){
		this.page = page;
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
		// For page 2 and uid "7" this appends "&a=agentcarlist&page=2&uid=7" before the token.
		path += "&a=agentcarlist&page=" + page+"&uid="+uid;
		path += "&token="+this.token;
	}

}
