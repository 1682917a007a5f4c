/*
 * Fetches the peccancy rules for one city and parses the reply into an IllegalRuleEntity, which
 * getResult returns whole.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.IllegalRuleEntity;

public class GetIllegalRuleModel extends BaseModel{

	private IllegalRuleEntity mess;
	private String cid;
	
	public GetIllegalRuleModel(String cid){
		this.cid = cid;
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

	private IllegalRuleEntity getMessage(String data) {
		return new Gson().fromJson(data, IllegalRuleEntity.class);
	}

	@Override
	public Object getResult() {
		// Returns null until parsModel has stored a parsed entity.
		return mess;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		// The constructor's cid goes out under the key cityid, so "21" gives
		// "&a=peccancyrules&cityid=21".
		path += "&a=peccancyrules&cityid=" + cid;
		path += "&token="+this.token;
	}
}
