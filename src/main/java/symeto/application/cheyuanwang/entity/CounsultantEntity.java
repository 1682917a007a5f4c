/*
 * Query conditions for the consultant list: cid, rid and a keyword string, each with a getter and
 * a setter. Fields left unset stay null.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 顾问列表的查询条件
 */
public class CounsultantEntity {

	private String cid;
	private String rid;
	private String keywords;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
