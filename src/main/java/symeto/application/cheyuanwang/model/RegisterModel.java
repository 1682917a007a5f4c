/*
 * Sends a registration form and parses the server's JSON answer into a ResponseMessage. getParam
 * copies the password, mobile phone, text code and agent flag from the RegisterMessage. buildPath
 * appends the register action with the inherited token, which this model never sets itself.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.RegisterMessage;
import symeto.application.cheyuanwang.entity.ResponseMessage;

public class RegisterModel extends BaseModel {

	private RegisterMessage remsg;
	private ResponseMessage result;
	public RegisterModel(RegisterMessage remsg) {
		this.remsg=remsg;
	}

	@Override
	public Object getParam() {
		AjaxParams params =new AjaxParams();
		params.put("password", remsg.getPassword());
		params.put("mobilephone", remsg.getMobilephone());
		params.put("telcode", remsg.getTelcode());
		// The int flag is sent as text, so 1 becomes "1".
		params.put("isagent", remsg.getIsagent()+"");
		// Only an isagent value of exactly 1 adds aid, cid, rid and dealerid. A value of 0, or any
		// other value, leaves those four fields out of the form.
		if (remsg.getIsagent()==1) {
			
			params.put("aid",remsg.getAid());
			params.put("cid", remsg.getCid());
			params.put("rid",remsg.getRid());
			params.put("dealerid",remsg.getDealerid());
		}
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
	public ResponseMessage getMessage(String data) {
		ResponseMessage item = null;
		try {
			item = new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return item;
	}

	@Override
	public void buildPath() {
		path=path+"&a=register&token="+token;
	}

}
