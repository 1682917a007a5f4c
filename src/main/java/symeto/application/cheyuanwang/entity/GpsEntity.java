/*
 * The city found by location, given as cid, cname and the plate short name. Each field has a
 * setter as well as a getter.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 定位到的城市
 */
public class GpsEntity {

	private String cid;
	private String cname;
	private String shortname;// 车牌简称

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
}
