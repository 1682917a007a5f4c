/*
 * Looks up a city's id by sending the city string in the query and parses the reply into a
 * GetCarIdEntity, which getResult returns whole.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.GetCarIdEntity;

public class GetCityIdModel extends BaseModel{

	private GetCarIdEntity mess;
	private String city;
	
	public GetCityIdModel(String city){
		this.city = city;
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

	private GetCarIdEntity getMessage(String data) {
		return new Gson().fromJson(data, GetCarIdEntity.class);
	}

	@Override
	public Object getResult() {
		// Returns null until parsModel has run, since mess starts null.
		return mess;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		path += "&a=getcityid&city="+city;
		path += "&token="+this.token;
	}

}
