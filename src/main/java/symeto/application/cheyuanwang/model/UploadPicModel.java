/*
 * Uploads pictures to the upload action, each as a numbered pic field, and parses the reply into
 * an UpPicEntity. Unlike the per-car models, its token joins only the user id and
 * FinalContent.TOKEN.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.UpPicEntity;
import symeto.application.cheyuanwang.util.FinalContent;

public class UploadPicModel extends BaseModel {
	private UpPicEntity result;
	private List<String> infolist;

	public UploadPicModel(List<String> infolist) {
		this.infolist = infolist;
	}

	@Override
	public Object getParam() {
		
		AjaxParams param = new AjaxParams();
		// A null list sends an empty form instead of failing.
		if (infolist != null) {
			for (int i = 0; i < infolist.size(); i++) {
				// Only entries longer than 100 characters are sent, and each field number follows
				// the list position. A short second entry therefore leaves a gap between pic1 and
				// pic3.
				if (infolist.get(i).length()>100) {
					
					param.put("pic" + (i + 1), infolist.get(i));
				}
			}
		}
		return param;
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

	public UpPicEntity getMessage(String data) {
		UpPicEntity item = null;
		try {
			item = new Gson().fromJson(data, UpPicEntity.class);
		} catch (Exception e) {
		}
		return item;
	}

	@Override
	public void buildPath() {
		path = path + "&a=upload";
		String tok = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN;
		setToken(tok);
		path = path + "&token=" + token;
	}
}
