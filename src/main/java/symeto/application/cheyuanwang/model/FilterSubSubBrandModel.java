/*
 * Requests the third brand level under a given id and parses the reply into a
 * GetSubSubCarBrandEntity; the query that buildPath builds carries the request data, since
 * getParam supplies none.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.GetSubSubCarBrandEntity;

public class FilterSubSubBrandModel extends BaseModel{
	private GetSubSubCarBrandEntity sMessage;
    private int id;
	
    public FilterSubSubBrandModel(int id){
    	this.id = id;
    }
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.sMessage = getMessage(data);
		return sMessage;
	}

	private GetSubSubCarBrandEntity getMessage(String data) {
		return new Gson().fromJson(data, GetSubSubCarBrandEntity.class);
	}
	@Override
	public Object getResult() {
		// sMessage stays null until parsModel runs, so calling this first throws
		// NullPointerException.
		return sMessage.getList();
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		
		// An id of 12 gives "&a=subsubbrand&brand=12".
		path += "&a=subsubbrand&brand="+id;
		path += "&token="+this.token;
	}
}
