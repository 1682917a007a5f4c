/*
 * Asks for the dealers in one region and parses the reply into a GetCarShopEntity, which getResult
 * returns whole rather than a list from it.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.GetCarShopEntity;

public class GetCarShopModel extends BaseModel{

	private GetCarShopEntity mess;
	private String id;
	
	public GetCarShopModel(String id){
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

	private GetCarShopEntity getMessage(String data) {
		return new Gson().fromJson(data, GetCarShopEntity.class);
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
		// The id goes in under regionid as given; for "31" the suffix is
		// "&a=selectdealer&regionid=31".
		path += "&a=selectdealer&regionid=" + id;
		path += "&token="+this.token;
	}
}
