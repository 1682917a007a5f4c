/*
 * Fetches the city list under a parent id and parses the reply into a CityEntity, which getResult
 * returns whole and getPage never fills.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CityEntity;

public class GetCityModel extends BaseModel{

	private CityEntity mess;
	private String id;
	
	public GetCityModel(String id){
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

	private CityEntity getMessage(String data) {
		return new Gson().fromJson(data, CityEntity.class);
	}

	@Override
	public Object getResult() {
		return mess;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		// With id "3" the suffix is "&a=citylist&id=3" and then the token pair, appended to the
		// path already held.
		path += "&a=citylist&id=" + id;
		path += "&token="+this.token;
	}

}
