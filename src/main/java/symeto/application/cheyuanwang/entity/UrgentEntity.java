/*
 * An urgent buy or sell post. It records who posted it and when, the car by name and brand levels,
 * the aid and cid ids with the city, several price fields, a reward and which side pays it, and
 * free text. id, uid, username, logo, tel, addtime, city and buyprice have getters only. The
 * remaining read fields also have setters, so a new post can be filled in before it is sent.
 */
package symeto.application.cheyuanwang.entity;

import java.io.Serializable;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 急求/急售信息 (quickness)；type "1"：急求，"2"：急售
 */
public class UrgentEntity extends BaseMessage implements Serializable {

	private String id;
	/**
	 * Kept as a string, so "1" and "2" must be compared with equals rather than ==.
	 */
	private String type;
	private String uid;// 发布者id
	private String username;
	private String logo;
	private String tel;
	private String addtime;
	private String carname;
	private String brand;
	private String subbrand;
	private String subsubbrand;
	/**
	 * aid and cid are ids, while city is a display name read only through its getter.
	 */
	private String aid;
	private String cid;
	private String city;
	private String buyprice;
	/**
	 * maxprice and minprice form a price range. Like every price here, they are strings and must
	 * be parsed before any comparison.
	 */
	private String maxprice;
	private String minprice;
	private String yearsold;
	private String price;
	private String regdate;
	/**
	 * In yuan, unlike the car prices in DefaultDataMessage, which are in ten thousand yuan. For
	 * example, "500" here means five hundred yuan.
	 */
	private String teaprice;// 酬金（元）
	private String payment;// "1"：完成后付你，"2"：完成后付我
	/**
	 * Free text written by the poster, settable along with the other post fields.
	 */
	private String info;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getLogo() {
		return logo;
	}

	public String getTel() {
		return tel;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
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

	public String getCity() {
		return city;
	}

	public String getBuyprice() {
		return buyprice;
	}

	public String getMaxprice() {
		return maxprice;
	}

	public void setMaxprice(String maxprice) {
		this.maxprice = maxprice;
	}

	public String getMinprice() {
		return minprice;
	}

	public void setMinprice(String minprice) {
		this.minprice = minprice;
	}

	public String getYearsold() {
		return yearsold;
	}

	public void setYearsold(String yearsold) {
		this.yearsold = yearsold;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getTeaprice() {
		return teaprice;
	}

	public void setTeaprice(String teaprice) {
		this.teaprice = teaprice;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
