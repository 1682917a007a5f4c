/*
 * Fetches the regions under a parent id and parses the reply into a CountyEntity that getResult
 * returns whole; no paging is offered.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CountyEntity;

public class GetCountyModel extends BaseModel{

	private CountyEntity mess;
	private String id;
	
	public GetCountyModel(String id){
		this.id = id;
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

	private CountyEntity getMessage(String data) {
		return new Gson().fromJson(data, CountyEntity.class);
	}

	@Override
	public Object getResult() {
		// Null until parsModel stores a parsed entity.
		return mess;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		// The id is sent as id, so "14" gives "&a=regionlist&id=14" before the token pair.
		path += "&a=regionlist&id="+id;
		path += "&token="+this.token;
	}

}
