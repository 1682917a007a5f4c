/*
 * Fetches the styles for a brand id and parses the reply into a CarTypeMessage that getResult
 * returns whole.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CarTypeMessage;

public class GetCarTypeDetailModel extends BaseModel{

	private CarTypeMessage result;
	private String id;
	
	public GetCarTypeDetailModel(String id){
		this.id = id;
	}
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public Object getResult() {
		return result;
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
	public CarTypeMessage getMessage(String data)
	{
		// A Gson exception is caught and leaves null, so parsModel and getResult may hand back
		// null instead of throwing.
		CarTypeMessage result = null;
		try{
			result = new Gson().fromJson(data, CarTypeMessage.class);
		}catch( Exception e)
		{
			
		}
		return result;
	}

	@Override
	public void buildPath() {
		// Sent as brand, so id "8" gives "&a=styles&brand=8".
		path += "&a=styles&brand=" + id;
		path += "&token="+this.token;
	}

}
