/*
 * Loads one urgent listing by its numeric id and parses the reply into an UrgentEntity. parsModel
 * narrows its return type to UrgentEntity, so callers get the typed entity without a cast.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.UrgentEntity;

public class GetUrgentDetailModel extends BaseModel {
	private int carid;
	private UrgentEntity result;

	public GetUrgentDetailModel(int carid) {
		this.carid = carid;
	}

	@Override
	public Object getParam() {
		return null;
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
	public UrgentEntity parsModel(String data) {
		result = getMessage(data);
		return result;
	}

	/**
	 * Returns null instead of throwing when Gson cannot parse the data.
	 */
	public UrgentEntity getMessage(String data) {
		UrgentEntity result=null;
		try {
			result=new Gson().fromJson(data,
					UrgentEntity.class);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void buildPath() {
		// For example, carid 15 appends "&a=quickness&id=15" before the shared token.
		path = path + "&a=quickness&id=" + carid;
		path = path + "&token=" + token;
	}
}
