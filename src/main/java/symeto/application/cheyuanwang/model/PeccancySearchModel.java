/*
 * Queries the selectdealer action for a region id and parses the reply into a PeccancyEntity.
 * Unlike most of the models here, it does not catch Gson exceptions, so bad JSON throws out of
 * parsModel.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.PeccancyEntity;

public class PeccancySearchModel extends BaseModel {
	private String id;

	public PeccancySearchModel(String id) {
		this.id = id;
	}

	@Override
	public Object getParam() {
		return null;
	}

	private PeccancyEntity mess;

	@Override
	public BaseMessage parsModel(String data) {
		mess = getMessage(data);
		return mess;
	}

	private PeccancyEntity getMessage(String data) {
		return new Gson().fromJson(data, PeccancyEntity.class);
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
		// The id is appended as the regionid parameter: "5" gives "&a=selectdealer&regionid=5",
		// followed by the shared token.
		path = path + "&a=selectdealer&regionid=" + this.id;
		path = path + "&token=" + token;
	}
}
