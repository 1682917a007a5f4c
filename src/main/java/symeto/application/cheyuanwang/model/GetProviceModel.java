/*
 * Fetches the province list. buildPath adds the action and the shared token, parsModel turns the
 * JSON reply into a ProviceEntity and keeps it, and getResult returns that whole entity rather
 * than a list.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ProviceEntity;

public class GetProviceModel extends BaseModel {
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		mess = getMessage(data);
		return mess;
	}

	private ProviceEntity mess;

	/**
	 * Gson errors are not caught here, so malformed JSON throws out to the caller of parsModel.
	 */
	private ProviceEntity getMessage(String data) {
		return new Gson().fromJson(data, ProviceEntity.class);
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
		path = path + "&a=provincelist";
		path = path + "&token=" + token;
	}
}
