/*
 * One car in a car-source list, with its price, mileage, registration, city, pictures, seller and
 * visibility type. It is Serializable and has getters only.
 */
package symeto.application.cheyuanwang.entity;

import java.io.Serializable;

/**
 * 车源列表中的一辆车
 */
public class DefaultDataMessage implements Serializable {

	/**
	 * This is the only int field; every other value, including the prices, is a string.
	 */
	private int id;// 车源id
	private String carname;
	/**
	 * In units of ten thousand yuan, so "12.8" means 128,000 yuan.
	 */
	private String price;// 万
	private String kilometre;// 万公里
	private String regdate;
	private String city;
	private String mainpic;
	private String logo;
	private String username;
	private String listtime;
	private String traprice;// 批发价
	private String uid;// 发布者id
	/**
	 * The values are strings, so a check against "3" must use equals rather than ==.
	 */
	private String p_cartype;// "1"：外网可见，"2"：内网可见，"3"：内外网可见

	public int getId() {
		return id;
	}

	public String getCarname() {
		return carname;
	}

	public String getPrice() {
		return price;
	}

	public String getKilometre() {
		return kilometre;
	}

	public String getRegdate() {
		return regdate;
	}

	public String getCity() {
		return city;
	}

	public String getMainpic() {
		return mainpic;
	}

	public String getLogo() {
		return logo;
	}

	public String getUsername() {
		return username;
	}

	public String getListtime() {
		return listtime;
	}

	public String getTraprice() {
		return traprice;
	}

	public String getUid() {
		return uid;
	}

	public String getP_cartype() {
		return p_cartype;
	}
}
