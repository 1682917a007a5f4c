/*
 * Requests one page of urgent listings of a given type, parses the JSON reply with Gson into an
 * UrgentListEntity, and exposes its list and its page info. parsModel must run before getResult or
 * getPage, because both read the entity it stores.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.UrgentListEntity;
import symeto.application.cheyuanwang.util.FinalContent;

public class GetMyUrgentListModel extends BaseModel {
	private String type;
	private int page;
	public String where;

	public GetMyUrgentListModel(String type, int page, String where) {
		this.type = type;
		this.page = page;
		this.where = where;
	}

	private UrgentListEntity mess;

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		mess = getMessage(data);
		return mess;
	}

	private UrgentListEntity getMessage(String data) {
		return new Gson().fromJson(data,
				UrgentListEntity.class);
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
		// With type "2" and page 3 this appends "&a=quicknesslist&type=2&page=3". The token is
		// appended last, so it includes any change made by setToken.
		path = path + "&a=quicknesslist&type=" + type + "&page=" + page;
		// Only the "my" view swaps in a token built from the user's uid, so FinalContent.userinfo
		// must be set whenever where is "my".
		if ("my".equals(where)) {
			String newtoken = FinalContent.userinfo.getUid() + "#"
					+ FinalContent.TOKEN;
			setToken(newtoken);
		}
		path = path + "&token=" + token;
	}
}
