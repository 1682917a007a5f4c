/*
 * Sends a car's details to the server for a price assessment and keeps the parsed reply. The
 * caller takes the form from getParam and the URL from buildPath, then passes the response body to
 * parsModel. After that, getResult returns the stored AssessmentEntity. FinalContent.userinfo
 * decides both whether contact fields are sent and how the token is formed.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.AssessmentCarEntity;
import symeto.application.cheyuanwang.entity.AssessmentEntity;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description:车辆评估 返回价格
 */

public class AssessmentCarModel extends BaseModel {
	private AssessmentCarEntity assment;
	private AssessmentEntity sMessage;
	/*
	 * 车辆信息
	 */
	public AssessmentCarModel(AssessmentCarEntity assment) {
		this.assment = assment;
	}

	@Override
	public Object getParam() {
		AjaxParams param=new AjaxParams();
		param.put("aid", assment.getAid());
		param.put("cid", assment.getCid());
		param.put("brand", assment.getBrand());
		param.put("subbrand", assment.getSubbrand());
		param.put("subsubbrand", assment.getSubsubbrand());
		param.put("ontime", assment.getOntime());
		param.put("kilometre", assment.getKilometre());
		// A logged-out user has no stored identity, so their name and phone are sent with the form
		// instead.
		if(FinalContent.userinfo==null){
			param.put("name", assment.getName());
			param.put("tel", assment.getTel());
		}
		return param;
	}

	@Override
	public BaseMessage parsModel(String data) {
		sMessage=getPriceMessage(data);
		return sMessage;
	}

	private AssessmentEntity  getPriceMessage(String data) {
		AssessmentEntity model=null;
		// Malformed JSON is logged and yields null, so getResult then returns null as well.
		try {
			model=new Gson().fromJson(data, AssessmentEntity.class);
		} catch (Exception e) {
			model=null;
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
		path=path+"&a=assesscar";
		// When logged in, the token becomes uid#TOKEN (for uid 12: "12#" followed by
		// FinalContent.TOKEN). Otherwise the token field keeps whatever value it already held.
		if(FinalContent.userinfo!=null) {
			String newToken=FinalContent.userinfo.getUid()+"#"+FinalContent.TOKEN;
			setToken(newToken);
		}
		path=path+"&token="+token;
	}

}
