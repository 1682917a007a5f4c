/*
 * Holds the car-valuation inputs as plain strings with getters and setters: the aid and cid ids,
 * brand, subbrand and subsubbrand, the registration time, the mileage, and the name and tel of the
 * person asking.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 估价请求的条件
 */
public class AssessmentCarEntity {

	private String aid;
	private String cid;
	/**
	 * Brand, subbrand and subsubbrand are the three levels of the car choice, each kept as a
	 * string.
	 */
	private String brand;
	private String subbrand;
	private String subsubbrand;
	private String ontime;// 上牌时间 yyyy-M
	/**
	 * Mileage is in units of ten thousand kilometres, so "3.5" means 35,000 km.
	 */
	private String kilometre;// 万公里
	/**
	 * name and tel are the contact details that go with the valuation conditions.
	 */
	private String name;
	private String tel;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSubbrand() {
		return subbrand;
	}

	public void setSubbrand(String subbrand) {
		this.subbrand = subbrand;
	}

	public String getSubsubbrand() {
		return subsubbrand;
	}

	public void setSubsubbrand(String subsubbrand) {
		this.subsubbrand = subsubbrand;
	}

	public String getOntime() {
		return ontime;
	}

	public void setOntime(String ontime) {
		this.ontime = ontime;
	}

	public String getKilometre() {
		return kilometre;
	}

	public void setKilometre(String kilometre) {
		this.kilometre = kilometre;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
