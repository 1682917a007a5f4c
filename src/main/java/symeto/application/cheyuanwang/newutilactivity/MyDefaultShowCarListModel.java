/*
 * Builds the query string for a car search request from a filter object, sort field, page and
 * optional user id, then parses the JSON reply with Gson. buildPath appends parameters to the
 * inherited path. parsModel stores the parsed message in sMessage, which getResult and getPage
 * then read, so those two are only meaningful after parsModel has run.
 */
package symeto.application.cheyuanwang.newutilactivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.SMessage;

public class MyDefaultShowCarListModel extends BaseModel {

	private int intPage = 1; // 页数
	private int orderby; // 排序字段
	private FilterChooseMessage filterChooseMessage; // 筛选条件
	private SMessage sMessage;
	/**
	 * 以下3个属性用来组合查询
	 */
	private String samePrice; // 找相同价位
	private int sameBrand; // 找相同品牌，非0时发送
	private String keyWordBrand; // 找车品牌包含的关键词
	private int uid;

	public MyDefaultShowCarListModel(int page, FilterChooseMessage f, int orderby) {
		this.intPage = page;
		this.orderby = orderby;
		// A null filter is replaced with a fresh FilterChooseMessage, so buildPath can call its
		// getters without a null check.
		this.filterChooseMessage = f == null ? new FilterChooseMessage() : f;
	}
	public MyDefaultShowCarListModel(int page, FilterChooseMessage f, int orderby,int uid) {
		this.intPage = page;
		this.orderby = orderby;
		this.filterChooseMessage = f == null ? new FilterChooseMessage() : f;
		this.uid = uid;
	}

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String jsonString) {
		return sMessage = getMessage(jsonString);
	}

	/**
	 * Returns null when Gson throws, so sMessage also becomes null and getResult then returns
	 * null.
	 */
	private SMessage getMessage(String jsonString) {
		Type type = null;
		SMessage s = null;
		try {
			type = new TypeToken<SMessage>() {
			}.getType();
			s = new Gson().fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public Object getResult() {
		if (sMessage == null) {
			return null;
		} else {
			if (sMessage.getList() == null) {
				return null;
			} else {
				return sMessage.getList();
			}
		}
	}
	
	/**
	 * Dereferences sMessage directly, so call it only after parsModel has produced a non-null
	 * message.
	 */
	public Object getPage(){
		return sMessage.getPage();
	}
	
	@Override
	public void buildPath() {
		// Uses += on path, so each call appends another full set of parameters.
		path += "&a=search&s=" + orderby + "&page=" + intPage;
		path += "&ischeck=" + filterChooseMessage.getCartype();
		samePrice = filterChooseMessage.getSamePrice();
		sameBrand = filterChooseMessage.getSameBrand();
		keyWordBrand = filterChooseMessage.getKeyWordBrand();
		// Only the keyword is URL-encoded; the other values are appended as they are.
		if (keyWordBrand != null && !keyWordBrand.equals("")) {
			path += "&keywords=" + URLEncoder.encode(keyWordBrand);
		}
		if (samePrice != null && !samePrice.equals("")) {
			path += "&sameprice=" + samePrice;
		}
		if (sameBrand != 0) {
			path += "&samebrand=" + sameBrand;
		}

		path += "&brand=" + filterChooseMessage.getBrand() + "&subbrand="
				+ filterChooseMessage.getSubbrand() + "&price="
				+ filterChooseMessage.getPrice() + "&age="
				+ filterChooseMessage.getYears() + "&kilometre="
				+ filterChooseMessage.getKilometre() + "&transmission="
				+ filterChooseMessage.getTransmission() + "&gas="
				+ filterChooseMessage.getGas() + "&model="
				+ filterChooseMessage.getModel() + "&aid="
				+ filterChooseMessage.getAid() + "&cid="
				+ filterChooseMessage.getCid() + "&emission="
				+ filterChooseMessage.getEmission();
		// The filter's uid wins over the constructor's: with a filter uid of null and a
		// constructor uid of 7, uid=7 is sent, while a constructor uid of 0 sends no uid at all.
		if(filterChooseMessage.getUid() != null){
			path += "&uid=" + filterChooseMessage.getUid();
		}else if(uid != 0){
			path += "&uid=" + uid;
		}
		
		path += "&token=" + token;

	}
}
