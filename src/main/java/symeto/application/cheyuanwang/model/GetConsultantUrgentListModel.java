/*
 * Requests one page of the quicknesslist of a given type for a user and parses the reply into an
 * UrgentListEntity, whose list and page getResult and getPage return once parsModel has run.
 * buildPath also replaces the token before appending it.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.UrgentListEntity;
import symeto.application.cheyuanwang.util.FinalContent;

public class GetConsultantUrgentListModel extends BaseModel{
	private UrgentListEntity mess;
	private String type;
	private int page;
	private String uid;
	public GetConsultantUrgentListModel(String type,int page,String uid){
		this.type = type;
		this.page = page;
		this.uid = uid;
	}
	/**
	 * Lets callers read back which type this request was built for.
	 */
	public String getType() {
		return type;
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

	private UrgentListEntity getMessage(String data) {
		return new Gson().fromJson(data, UrgentListEntity.class);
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
		// Type "1" and page 3 give "&a=quicknesslist&type=1&page=3".
		path += "&a=quicknesslist&type="+this.type+"&page=" +page;
		// this request sends the user id in front of the app token
		String newtoken = uid+"#"+FinalContent.TOKEN;
		this.setToken(newtoken);
		path += "&token="+this.token;
	}
}
