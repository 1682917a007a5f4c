/*
 * Searches counselors page by page using filters taken from a CounsultantEntity, and parses the
 * reply into a GetConsultantEntity holding the list and paging data. buildPath reads the entity,
 * so it must be non-null by then.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import java.net.URLEncoder;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CounsultantEntity;
import symeto.application.cheyuanwang.entity.GetConsultantEntity;

public class GetConsultantModel extends BaseModel{
	private GetConsultantEntity result;
	private CounsultantEntity entity;
	private int page;
	public GetConsultantModel(CounsultantEntity entity,int page)
	{
		this.entity = entity;
		this.page = page;
	}
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public Object getResult() {
		// Also returns null when parsModel was never called.
		return result == null ? null : result.getList();
	}

	@Override
	public Object getPage() {
		return result.getPage();
	}

	@Override
	public BaseMessage parsModel(String data) {
		result = getMessage(data);
		return result;
	}
	/**
	 * Parse exceptions yield null here; getResult then returns null, but getPage requires a
	 * non-null result.
	 */
	public GetConsultantEntity getMessage(String data)
	{
		GetConsultantEntity result = null;
		try{
			result = new Gson().fromJson(data, GetConsultantEntity.class);
		}catch( Exception e)
		{
			
		}
		return result;
	}
	@Override
	public void buildPath() {
		// cid and page are always sent; a null cid would be concatenated as the text "null".
		path +="&a=counselorlist&cid="+entity.getCid()+"&page="+page;
		// rid and keywords are optional filters added only when set; cid 2, page 1, rid 5 and no
		// keywords give "&a=counselorlist&cid=2&page=1&rid=5".
		if( entity.getRid() != null )
		{
			path += "&rid="+entity.getRid();
		}
		if( entity.getKeywords() != null )
		{
			// The one-argument URLEncoder.encode uses the platform default charset and turns a
			// space into "+", so free text cannot split the query.
			path+= "&keywords="+URLEncoder.encode(entity.getKeywords());
		}
		
		path += "&token="+this.token;
	}

}
