/*
 * Fetches the option list through the optionlist action and the shared token, and parses the JSON
 * into an OptionListMessage that parsModel and getResult both return.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.OptionListMessage;

public class OptionListModel extends BaseModel {
	@Override
	public Object getParam() {
		return null;
	}

	private OptionListMessage result;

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
	 * Parse failures are caught and turned into a null result, which getResult then returns as is.
	 */
	public OptionListMessage getMessage(String data) {
		OptionListMessage result=null;
		try {
			result=new Gson().fromJson(data,
					OptionListMessage.class);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void buildPath() {
		path = path + "&a=optionlist";
		path = path + "&token=" + token;
	}
}
