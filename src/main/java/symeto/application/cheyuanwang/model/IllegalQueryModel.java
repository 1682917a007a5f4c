/*
 * Submits a query built from an IllegalQueryEntity. getParam packs the city id, number, engine
 * number and frame number into AjaxParams, buildPath adds the action and a token, and parsModel
 * parses the reply into an IllegalResultEntity that getResult returns whole.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.IllegalQueryEntity;
import symeto.application.cheyuanwang.entity.IllegalResultEntity;
import symeto.application.cheyuanwang.util.FinalContent;

public class IllegalQueryModel extends BaseModel {
	private IllegalQueryEntity entity;

	public IllegalQueryModel(IllegalQueryEntity entity) {
		this.entity = entity;
	}

	@Override
	public Object getParam() {
		AjaxParams params =new AjaxParams();
		// The form keys differ from the entity's getter names: getCid is sent as "cityid", getNum
		// as "hphm" and getFramenum as "classno".
		params.put("cityid", entity.getCid());
		params.put("hphm", entity.getNum());
		params.put("engineno", entity.getEnginenum());
		params.put("classno", entity.getFramenum());
		return params;
	}

	private IllegalResultEntity result;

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

	/**
	 * Prints the reply to standard output. Any Gson exception is swallowed, so bad data gives
	 * null.
	 */
	public IllegalResultEntity getMessage(String data){
		System.out.println("data"+data);
		IllegalResultEntity result=null;
		try {
			result=new Gson().fromJson(data,
					IllegalResultEntity.class);
		} catch (Exception e) {
		}
		return result;
	}
	@Override
	public void buildPath() {
		path = path + "&a=peccancylist";
		// Without a signed-in user the token is not replaced, so the path carries whatever token
		// the model already holds.
		if(FinalContent.userinfo!=null){
			String newtoken = FinalContent.userinfo.getUid() + "#"
					+ FinalContent.TOKEN;
			setToken(newtoken);
		}
		path = path + "&token=" + token;
	}
}
