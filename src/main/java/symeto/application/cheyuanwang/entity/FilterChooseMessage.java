/*
 * Serializable bundle of search filter choices. It holds int codes such as brand, subbrand, price,
 * years and kilometre, and Strings such as samePrice, keyWordBrand, cityname and uid. Each field
 * has a plain getter and setter, unset ints read 0 and unset Strings read null, and toString
 * prints every instance field except pifafiltersArray.
 */
package symeto.application.cheyuanwang.entity;

import java.io.Serializable;

/**筛选车源选择条件
 */
public class FilterChooseMessage implements Serializable{

	/**
	 * A fixed serialVersionUID lets instances written before a compatible field change still
	 * deserialize.
	 */
	private static final long serialVersionUID = -2417336503055367646L;
	/**
	 * Static, so one array is shared by every instance and every caller, and it is never part of
	 * the serialized form; it stays null until assigned.
	 */
	public static String[] filtersArray = null;
	/**
	 * Unlike filtersArray, this per-instance array is serialized with the object, and it is left
	 * out of toString.
	 */
	public String[] pifafiltersArray = null;
	private int brand;
	private int subbrand;
	/**
	 * price is an int here, whereas samePrice below is a String.
	 */
	private int price;
	private int years;
	private int kilometre;
	private int transmission;
	private int gas;
	private int model;
	private int aid;
	private int cid;
	private int sameBrand;
	private String samePrice;
	private String keyWordBrand;
	/**
	 * 车贩子搜索为1，车主搜索为2（非必传参数）
	 */
	private int searchtype;
	/**
	 * 来自哪里，1：表示来自详情页的同品牌，2：表示来自详情页的相似车源车源
	 */
	private int fromwhere;
	/**
	 * 车贩子车源专用字段，车品牌名称
	 */
	private String carbrandname;
	/**
	 * 车源类型：整车：1，配件：2
	 */
	private int cartype;
	private int emission;
	private String cityname;
	private String uid;
	/**
	 * 批发车源：2；其他为车源
	 */
	private String iswholesale;
	public int getSubbrand() {
		return subbrand;
	}
	public void setSubbrand(int subbrand) {
		this.subbrand = subbrand;
	}
	public int getBrand() {
		return brand;
	}
	public void setBrand(int brand) {
		this.brand = brand;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getYears() {
		return years;
	}
	public void setYears(int years) {
		this.years = years;
	}
	public int getKilometre() {
		return kilometre;
	}
	public void setKilometre(int kilometre) {
		this.kilometre = kilometre;
	}
	public int getTransmission() {
		return transmission;
	}
	public void setTransmission(int transmission) {
		this.transmission = transmission;
	}
	public int getGas() {
		return gas;
	}
	public void setGas(int gas) {
		this.gas = gas;
	}
	public int getModel() {
		return model;
	}
	public void setModel(int model) {
		this.model = model;
	}
	public int getAid() {
		return aid;
	}
	public void setAid(int aid) {
		this.aid = aid;
	}
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public int getSameBrand() {
		return sameBrand;
	}
	public void setSameBrand(int sameBrand) {
		this.sameBrand = sameBrand;
	}
	public String getSamePrice() {
		return samePrice;
	}
	public void setSamePrice(String samePrice) {
		this.samePrice = samePrice;
	}
	public String getKeyWordBrand() {
		return keyWordBrand;
	}
	public void setKeyWordBrand(String keyWordBrand) {
		this.keyWordBrand = keyWordBrand;
	}
	
	/**
	 * Reads 0 when never set, which matches neither documented value.
	 */
	public int getSearchtype() {
		return searchtype;
	}
	
	public void setSearchtype(int searchtype) {
		this.searchtype = searchtype;
	}
	
	public int getFromwhere() {
		return fromwhere;
	}
	
	public void setFromwhere(int fromwhere) {
		this.fromwhere = fromwhere;
	}
	public String getCarbrandname() {
		return carbrandname;
	}
	public void setCarbrandname(String carbrandname) {
		this.carbrandname = carbrandname;
	}
	/**
	 * Likewise reads 0 when unset, which is neither 1 nor 2.
	 */
	public int getCartype() {
		return cartype;
	}
	public void setCartype(int cartype) {
		this.cartype = cartype;
	}
	public int getEmission() {
		return emission;
	}
	public void setEmission(int emission) {
		this.emission = emission;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * Kept as a String, so test for "2" with equals; null means it was never set.
	 */
	public String getIswholesale() {
		return iswholesale;
	}
	public void setIswholesale(String iswholesale) {
		this.iswholesale = iswholesale;
	}
	@Override
	public String toString() {
		// Builds the text by plain concatenation, so null Strings print as null. Nothing adds a
		// new field here automatically, so it must be added by hand.
		return "FilterChooseMessage [brand=" + brand + ", subbrand="
				+ subbrand + ", price=" + price + ", years=" + years
				+ ", kilometre=" + kilometre + ", transmission=" + transmission
				+ ", gas=" + gas + ", model=" + model + ", aid=" + aid
				+ ", cid=" + cid + ", sameBrand=" + sameBrand + ", samePrice="
				+ samePrice + ", keyWordBrand=" + keyWordBrand
				+ ", searchtype=" + searchtype + ", fromwhere=" + fromwhere
				+ ", carbrandname=" + carbrandname + ", cartype=" + cartype
				+ ", emission=" + emission + ", cityname=" + cityname + ", uid="
				+ uid + ", iswholesale=" + iswholesale + "]";
	}
	
	
}
