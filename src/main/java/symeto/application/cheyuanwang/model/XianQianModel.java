/*
 * Queries the movein action with either an emission value or a city id and parses the reply into
 * an XianQianResult. Each constructor sets only one of the two fields, and getParam sends only a
 * field that was set.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.XianQianResult;

public class XianQianModel extends BaseModel {
	private XianQianResult result;
	private String emission;
	private int cid;
	public XianQianModel(int cid) {
		this.cid=cid;
	}

	public XianQianModel(String emiss) {
		this.emission=emiss;
	}

	@Override
	public Object getParam() {
		AjaxParams param=new AjaxParams();
		if (emission!=null) {
			param.put("emission", emission);
		}
		// A cid of 0 counts as unset, so new XianQianModel(0) sends an empty form, while a cid of
		// 5 sends cityid "5".
		if (cid!=0) {
			param.put("cityid", cid+"");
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
	public XianQianResult getMessage(String data) {
		XianQianResult item = null;
		try {
			item = new Gson().fromJson(data, XianQianResult.class);
		} catch (Exception e) {
		}
		return item;
	}

	@Override
	public void buildPath() {
		path=path+"&a=movein";
		path=path+"&token="+token;
	}

}
