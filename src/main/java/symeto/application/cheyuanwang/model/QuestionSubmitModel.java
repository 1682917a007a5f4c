/*
 * Sends feedback text as the "message" form field to the feedback action and parses the reply into
 * a ResponseMessage. getResult returns the value parsModel stored, so it is null before parsing or
 * after a failed parse.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

public class QuestionSubmitModel extends BaseModel {
	private String message;
	public QuestionSubmitModel(String message) {
		this.message=message;
	}
	@Override
	public Object getParam() {
		AjaxParams param=new AjaxParams();
		param.put("message", message);
		return param;
	}
	private ResponseMessage result;
	@Override
	public BaseMessage parsModel(String data) {
		result=getResult(data);
		return result;
	}
	@Override
	public Object getResult() {
		return result;
	}

	@Override
	public Object getPage() {
		return null;
	}
	/**
	 * This private getResult(String) overload does the Gson parsing. Exceptions are printed and
	 * null is returned.
	 */
	private ResponseMessage getResult(String data){
		ResponseMessage result=null;
		try {
			result=new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void buildPath() {
		path=path+"&a=feedback";
		String newtoken = null;
		// When nobody is signed in, setToken receives null. Otherwise the token is the uid, then
		// "#", then the global token.
		if (FinalContent.userinfo != null) {
			newtoken = FinalContent.userinfo.getUid() + "#"
					+ FinalContent.TOKEN;
		}
		setToken(newtoken);
		path = path + "&token=" + token;
	}

	
}
