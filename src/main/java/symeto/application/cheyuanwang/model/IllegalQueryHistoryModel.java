/*
 * Fetches the signed-in user's list from the peccancyhistorylist action and parses the reply into
 * an IllegalHistory. getResult returns only that object's list, so parsModel must have succeeded
 * first.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.IllegalHistory;
import symeto.application.cheyuanwang.util.FinalContent;

public class IllegalQueryHistoryModel extends BaseModel {
	@Override
	public Object getParam() {
		return null;
	}

	private IllegalHistory result;

	@Override
	public Object getResult() {
		return result.getList();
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

	/**
	 * Prints the raw reply to standard output, then parses it. Any Gson exception is discarded and
	 * null is returned.
	 */
	public IllegalHistory getMessage(String data){
		System.out.println("data"+data);
		IllegalHistory result=null;
		try {
			result=new Gson().fromJson(data,
					IllegalHistory.class);
		} catch (Exception e) {
		}
		return result;
	}
	@Override
	public void buildPath() {
		path = path + "&a=peccancyhistorylist";
		// FinalContent.userinfo must be non-null here, because its uid is read without a check.
		String newtoken = FinalContent.userinfo.getUid() + "#"
				+ FinalContent.TOKEN;
		setToken(newtoken);
		path = path + "&token=" + token;
	}
}
