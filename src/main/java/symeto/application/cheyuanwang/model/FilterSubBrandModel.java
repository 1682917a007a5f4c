/*
 * Requests the sub-brands under one brand id and parses the JSON reply into a
 * GetSubCarBrandEntity, exposing its list as the result once parsModel has stored it.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.GetSubCarBrandEntity;

public class FilterSubBrandModel extends BaseModel{
	private GetSubCarBrandEntity sMessage;
    private int id;
	
    public FilterSubBrandModel(int id){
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

	private GetSubCarBrandEntity getMessage(String data) {
		return new Gson().fromJson(data, GetSubCarBrandEntity.class);
	}
	@Override
	public Object getResult() {
		// Throws NullPointerException if called before parsModel, since sMessage starts null.
		return sMessage.getList();
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		
		// With id 5 the suffix is "&a=subbrand&brand=5" followed by the token pair.
		path += "&a=subbrand&brand="+id;
		path += "&token="+this.token;
	}
}
