/*
 * One agent in the consultant list, made of an id, logo, nicname, city, region, dealer and an
 * authentication flag, all strings.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 顾问列表中的一位经纪人
 */
public class ConsultantEntity {

	private String id;// 用户id
	private String logo;
	private String nicname;
	private String city;
	private String region;
	private String dealer;
	/**
	 * Compared as a string, so the text "1", not the number 1, marks an authenticated agent.
	 */
	private String ischeckagent;// "1"：认证经纪人

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getNicname() {
		return nicname;
	}

	public String getCity() {
		return city;
	}

	public String getRegion() {
		return region;
	}

	public String getDealer() {
		return dealer;
	}

	public String getIscheckagent() {
		return ischeckagent;
	}
}
