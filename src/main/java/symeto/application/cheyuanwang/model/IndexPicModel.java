/*
 * Fetches the index ad data. When the parse succeeds, it copies the server-issued token and option
 * version into the FinalContent globals, which the other models read when they build their own
 * tokens.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.IndexPicMessage;
import symeto.application.cheyuanwang.util.FinalContent;

public class IndexPicModel extends BaseModel {
	private IndexPicMessage indexPicMessage;

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public Object getResult() {
		return indexPicMessage;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		indexPicMessage = getMessage(data);
		if (indexPicMessage != null) {
			// A blank token leaves both the previous global token and the option version
			// untouched; the two are only replaced together.
			if (indexPicMessage.getToken().trim().length() > 0) {
				FinalContent.TOKEN = indexPicMessage
						.getToken();
				FinalContent.optionversion = indexPicMessage.getOptionversion();
			}
		}
		return indexPicMessage;
	}

	private IndexPicMessage getMessage(String data) {
		IndexPicMessage result=null;
		try {
			result=new Gson().fromJson(data,
					IndexPicMessage.class);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void buildPath() {
		path = path + "&a=indexad";
		// This path identifies the app and the device through appid, appkey and mobilecode instead
		// of appending a token.
		path = path + "&appid=" + FinalContent.APPID + "&appkey="
				+ FinalContent.APPKEY + "&mobilecode="
				+ FinalContent.UNIQUE_MOBILECODE;
	}

}
