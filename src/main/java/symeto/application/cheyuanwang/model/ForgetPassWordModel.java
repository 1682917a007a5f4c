/*
 * Resets a password: the phone number, check code and new password go out as form parameters from
 * getParam, while buildPath adds the action and token to the query. The reply is parsed into a
 * ResponseMessage that getResult returns as is.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;

public class ForgetPassWordModel extends BaseModel { 

	private String tel;
	private String code;
	private String psw;
	
	private ResponseMessage result;
	
	public ForgetPassWordModel(String tel , String code , String psw )
	{
		this.tel = tel;
		this.code = code  ;
		this.psw = psw;
	}
	@Override
	public Object getParam() {
		// Each constructor value is sent under its own key, and a new AjaxParams is built on every
		// call.
		AjaxParams params = new AjaxParams();
		params.put("mobilephone", tel);
		params.put("checkcode", code);
		params.put("newpwd", psw);
		return params;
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
	
	
	public ResponseMessage getMessage(String data)
	{
		// Any Gson failure is swallowed and leaves result null, which parsModel then stores and
		// returns.
		ResponseMessage result = null;
		try{
			result = new Gson().fromJson(data, ResponseMessage.class);
		}catch( Exception e)
		{
			
		}
		return result;
	}
	
	@Override
	public void buildPath() {
		
		path+="&a=forgetpwd";
		path += "&token="+this.token;
	}

}
