/*
 * Submits an urgent listing, or edits one when where is "edit". getParam turns the UrgentEntity
 * into form fields and picks the price fields by listing type, buildPath builds a user-bound token
 * when someone is signed in, and parsModel parses the server reply into a ResponseMessage.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.entity.UrgentEntity;
import symeto.application.cheyuanwang.util.FinalContent;

public class PublicUrgentModel extends BaseModel {
	private UrgentEntity entity;
	private String where;

	public PublicUrgentModel(UrgentEntity entity,String where) {
		this.entity = entity;
		this.where = where;
	}

	@Override
	public Object getParam() {
		AjaxParams param = new AjaxParams();
		// Only the "edit" mode sends carid; a null where is treated like any other non-edit value.
		if (where != null && where.equals("edit")) {
			param.put("carid", entity.getId());
		}
		param.put("aid", entity.getAid());
		param.put("cid", entity.getCid());
		param.put("brand", entity.getBrand());
		param.put("subbrand", entity.getSubbrand());
		param.put("carname", entity.getCarname());
		System.out.println("type" + entity.getType());
		// Type "1" sends a price range and yearsold, and type "2" sends a single price and
		// regdate. Any other value sends no type field and neither set of price fields.
		if (entity.getType().equals("1")) {
			param.put("type", entity.getType());
			System.out.println("type" + entity.getType());
			param.put("maxprice", entity.getMaxprice());
			param.put("minprice", entity.getMinprice());
			param.put("yearsold", entity.getYearsold());
		} else if (entity.getType().equals("2")) {
			System.out.println("type" + entity.getType());
			param.put("type", entity.getType());

			param.put("price", entity.getPrice());
			param.put("regdate", entity.getRegdate());
		}

		param.put("teaprice", entity.getTeaprice());
		param.put("payment", entity.getPayment());
		param.put("info", entity.getInfo());
		// The id is also sent under its own key whenever it is non-null and non-empty, whatever
		// where says.
		if (entity.getId() != null && !entity.getId().equals("")) {
			param.put("id", entity.getId());
		}
		return param;
	}

	private ResponseMessage result;

	@Override
	public BaseMessage parsModel(String data) {
		System.out.println("data = " + data);
		result = getResult(data);
		return result;
	}

	@Override
	public Object getResult() {
		return result;
	}

	@Override
	public Object getPage() {
		return null;
	}

	/**
	 * This String overload of getResult does the parsing. On failure it prints the stack trace and
	 * returns null.
	 */
	private ResponseMessage getResult(String data) {

		ResponseMessage result = null;
		try {
			result = new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void buildPath() {
		path = path + "&a=subquickness";
		String newtoken = null;
		// With no signed-in user, setToken receives null before the token is appended.
		if (FinalContent.userinfo != null) {
			newtoken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN;
		}

		setToken(newtoken);
		path = path + "&token=" + token;
	}

}
