/*
 * Builds the request path for the brand list and parses the JSON reply into a GetCarBrandEntity
 * whose list becomes the result, so parsModel has to run before getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.GetCarBrandEntity;

public class FilterBrandModel extends BaseModel{

	private GetCarBrandEntity sMessage;
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.sMessage = getMessage(data);
		return sMessage;
	}

	private GetCarBrandEntity getMessage(String data) {
		return new Gson().fromJson(data, GetCarBrandEntity.class);
	}
	@Override
	public Object getResult() {
		return sMessage.getList();
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		
		// Appends to whatever path already holds, so calling buildPath twice would repeat both
		// pairs.
		path += "&a=brand";
		path += "&token="+this.token;
	}

}
