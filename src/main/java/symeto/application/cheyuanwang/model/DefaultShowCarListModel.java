/*
 * Builds a paged car search from a FilterChooseMessage and parses the reply. buildPath turns the
 * sort order, the page and the filter fields into query parameters, while getParam posts nothing.
 * parsModel stores the SMessage, from which getResult takes the car list and getPage the paging
 * data. The filter is read only while the path is being built.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.SMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description: 用于网络请求的model 获取车辆列表的
 */

public class DefaultShowCarListModel extends BaseModel {
	private SMessage sMessage;
	private FilterChooseMessage filterChooseMessage;
	private int intPage = 1;//页码，默认为1
	private int orderby;
	/**
	 * Filled from the filter inside buildPath, not by the constructors.
	 */
	private String samePrice;
	private int sameBrand;
	private String keyWordBrand;
	/**
	 * Zero means buildPath adds no explicit uid parameter.
	 */
	private int uid;
	
	public DefaultShowCarListModel(int intPage,
			FilterChooseMessage filterChooseMessage,int orderby) {
		this.intPage = intPage;
		this.orderby=orderby;
		// A null filter is replaced with an empty one so buildPath can call its getters without
		// null checks.
		this.filterChooseMessage = filterChooseMessage==null?new FilterChooseMessage():filterChooseMessage;
	}
	
	public DefaultShowCarListModel(int intPage, FilterChooseMessage filterChooseMessage,
			int orderby,int uid) {
		super();
		this.intPage = intPage;
		this.orderby = orderby;
		this.filterChooseMessage = filterChooseMessage==null?new FilterChooseMessage():filterChooseMessage;
		this.uid = uid;
	}

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		sMessage = getMessage(data);
		return sMessage;
	}

	private SMessage getMessage(String data) {
		SMessage model = null;
		try {
			Type type = new TypeToken<SMessage>(){}.getType();
			model = new Gson().fromJson(data, type);
		} catch (Exception e) {
			model = null;
			e.printStackTrace();
		}
		return model;
	}

	@Override
	public Object getResult() {
		// Returns only the list, or null when parsing failed or the reply had no list.
		return sMessage!=null&&sMessage.getList()!=null?sMessage.getList():null;
	}

	@Override
	public Object getPage() {

		return sMessage.getPage();
	}

	@Override
	public void buildPath() {
		// Example: orderby 2 and page 3 start the query with "&a=search&s=2&page=3".
		path = path + "&a=search&s="
				+ orderby + "&page=" + intPage;
		path=path+"&ischeck="+filterChooseMessage.getCartype();
		samePrice=filterChooseMessage.getSamePrice();
		sameBrand=filterChooseMessage.getSameBrand();
		keyWordBrand=filterChooseMessage.getKeyWordBrand();
		// The keyword is free text, so it is URL-encoded; a null or empty keyword is omitted.
		if(keyWordBrand!=null&&!keyWordBrand.equals("")){
			path=path+"&keywords="+URLEncoder.encode(keyWordBrand);
		}
		if(samePrice!=null&&!samePrice.equals("")){
			path=path+"&sameprice="+samePrice;
		}
		if(sameBrand!=0){
			path=path+"&samebrand="+sameBrand;
		}
		// These filters are appended on every call, even when unset, using whatever values the
		// getters return.
		path = path + "&brand="
				+ filterChooseMessage.getBrand() + "&subbrand="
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
		// Search type 1 adds the logged-in user's uid, so FinalContent.userinfo must be set in
		// that case.
		if(filterChooseMessage.getSearchtype()==1){
			path=path+"&uid="+FinalContent.userinfo.getUid();
		}
		if(uid!=0){
			path=path+"&uid="+uid;
		}
		// Only the exact value "1" adds the wholesale parameter.
		if(filterChooseMessage.getIswholesale()!=null&&filterChooseMessage.getIswholesale().equals("1")){
			path=path+"&iswholesale="+filterChooseMessage.getIswholesale();
		}
		path=path+"&token="+token;
	}

}
