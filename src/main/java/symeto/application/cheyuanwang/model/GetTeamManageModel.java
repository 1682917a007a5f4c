/*
 * Fetches the signed-in user's team list. buildPath replaces the token with one built from the
 * current uid and the global token, and parsModel stores the parsed GetTeamManageListEntity, whose
 * list getResult returns.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.GetTeamManageListEntity;
import symeto.application.cheyuanwang.util.FinalContent;

public class GetTeamManageModel extends BaseModel {
	private GetTeamManageListEntity result;

	@Override
	public Object getParam() {
		return null;
	}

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
	 * Parse errors are swallowed and yield null. getResult reads the list from the stored value,
	 * so call it only after a successful parse.
	 */
	public GetTeamManageListEntity getMessage(String data) {
		GetTeamManageListEntity result=null;
		try {
			result=new Gson().fromJson(data,
					GetTeamManageListEntity.class);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void buildPath() {
		path = path + "&a=teamlist";
		// Needs FinalContent.userinfo to be set. For example, uid "7" gives "7#" followed by
		// FinalContent.TOKEN.
		String newtoken = FinalContent.userinfo.getUid() + "#"
				+ FinalContent.TOKEN;
		setToken(newtoken);
		path = path + "&token=" + token;
	}
}
