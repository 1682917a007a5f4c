/*
 * Request model that posts a crash text as the "bugcode" parameter to the inherited path with
 * "&a=bug" appended. It parses the reply with Gson into a ResponseMessage, which it keeps for
 * getResult.
 */
package symeto.application.cheyuanwang.crash;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;

public class SubmitCrushModel extends BaseModel {
	private String message;
	private ResponseMessage baseMessage;

	public SubmitCrushModel(String message) {
		this.message = message;
	}

	@Override
	public Object getParam() {
		AjaxParams param = new AjaxParams();
		param.put("bugcode", message);
		return param;
	}

	@Override
	public Object getResult() {

		return baseMessage;
	}

	@Override
	public Object getPage() {

		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		baseMessage = getMessage(data);
		return baseMessage;
	}

	public ResponseMessage getMessage(String json) {
		// Any parsing exception is swallowed, so malformed JSON yields null from both this method
		// and parsModel.
		ResponseMessage mes = null;
		try {
			Gson gson = new Gson();
			mes = gson.fromJson(json, ResponseMessage.class);
		} catch (Exception e) {
		}
		return mes;
	}

	@Override
	public void buildPath() {
		// Appends on every call, so calling it twice adds the suffix twice.
		path += "&a=bug";
		System.out.println("path++++++++" + path);
	}

}
