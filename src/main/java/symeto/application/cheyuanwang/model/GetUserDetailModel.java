/*
 * Fetches the details for the uid given at construction and parses the JSON into a
 * UserDetailEntity, which parsModel and getResult both return.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.UserDetailEntity;
import symeto.application.cheyuanwang.util.FinalContent;

public class GetUserDetailModel extends BaseModel {
	private String uid;

	public GetUserDetailModel(String uid) {
		this.uid = uid;
	}

	private UserDetailEntity entity;

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public Object getResult() {
		return entity;
	}
	

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		entity = getMessage(data);
		return entity;
	}

	/**
	 * Parse failures are caught and give null rather than an exception.
	 */
	public UserDetailEntity getMessage(String data) {
		UserDetailEntity result=null;
		try {
			result=new Gson().fromJson(data,
					UserDetailEntity.class);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void buildPath() {
		path = path + "&a=userinfo";
		// The token is built from the constructor's uid rather than from FinalContent.userinfo, so
		// it names the requested user. A null uid yields "null#" followed by the global token.
		String newtoken = uid + "#" + FinalContent.TOKEN;
		setToken(newtoken);
		path = path + "&token=" + token;
	}
}
