/*
 * Fetches the detail record for one car, identified only through the query string. parsModel
 * stores the parsed CarDetailMessage, which getResult returns.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CarDetailMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description: 车辆详情
 */

public class CarDetailModel extends BaseModel {
	private CarDetailMessage sMessage;
	private int ids;
	private int agentid;
	
	/**
	 * Leaves agentid at 0, which makes buildPath skip the agentid parameter.
	 */
	public CarDetailModel(int ids) {
		this.ids = ids;
	}
	public CarDetailModel(int ids,int agentid) {
		this.ids = ids;
		this.agentid=agentid;
	}
	
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		sMessage = getPriceMessage(data);
		return sMessage;
	}

	private CarDetailMessage getPriceMessage(String data) {
		CarDetailMessage model = null;
		// Malformed JSON is logged and gives null.
		try {
			model = new Gson().fromJson(data, CarDetailMessage.class);
		} catch (Exception e) {
			model = null;
			e.printStackTrace();
		}
		return model;
	}

	@Override
	public Object getResult() {
		return sMessage;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		// Each call appends to path again, so buildPath is meant to run once per instance.
		path = path + "&a=cars&id=" + ids;
		// Logged-out viewers are sent as uid 0. For example, car 5 with no user gives
		// "&a=cars&id=5&uid=0&token=" plus the current token.
		if (FinalContent.userinfo != null) {
			path = path + "&uid=" + FinalContent.userinfo.getUid();
		} else {
			path = path + "&uid=0";
		}
		if(agentid!=0){
			path = path + "&agentid=" + agentid;
		}
		path = path + "&token=" + token;

	}

}
