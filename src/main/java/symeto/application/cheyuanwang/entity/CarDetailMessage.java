/*
 * Data holder for one car's detail: int identifiers and codes, descriptive text, several string
 * lists, contact numbers and a ShareEntity. Each field has a plain getter and setter that does no
 * checking or conversion. It extends BaseMessage and implements Serializable, so an instance can
 * be put into an Intent or Bundle as long as its ShareEntity value is serializable too.
 */
package symeto.application.cheyuanwang.entity;

import java.io.Serializable;
import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized instances fail to deserialize.
 */
public class CarDetailMessage extends BaseMessage implements Serializable{

	/**
	 * aid, _id, cid and the later id are four separate int fields with their own accessors; none
	 * is derived from another, and each reads 0 until set.
	 */
	private int aid;
	private int _id;
	private int cid;
	/**
	 * The four p_ codes are ints that read 0 when unset; the String field model is separate from
	 * p_model.
	 */
	private int p_brand;
	private int p_subbrand;
	private int p_subsubbrand;
	private int p_model;
	private String carname;
	private String model;
	private String address;
	/**
	 * p_pics, p_pics_inside and piclist are three independent string lists. Each stays null until
	 * set, and their getters hand back the stored list itself, so changing a returned list changes
	 * this object.
	 */
	private List<String> p_pics;
	private String city;
	/**
	 * Every price field here (price, salprice, traprice, showprice) is a String, so any arithmetic
	 * needs parsing first, and the caller must handle null or non-numeric text.
	 */
	private String price;
	private String color;
	private String transmission;
	private String kilometre;
	private String gas;
	private String country;
	/**
	 * details and details_inside are separate free-text Strings with no length limit imposed here.
	 */
	private String details;
	private String regdate;
	private String mainpic;
	private String username;
	private String uid;
	private String fuel;
	private String emission;
	/**
	 * issell is an int that defaults to 0, while iscollect below is a String that stays null until
	 * set, so the two need different checks.
	 */
	private int issell;
	private String logo;
	private String incolor;
	private String details_inside;
	private String salprice;
	private String traprice;
	/**
	 * acccheck through surdetails come in check/details pairs, all Strings, with no link enforced
	 * between the two values of a pair.
	 */
	private String acccheck;
	private String accdetails;
	private String safcheck;
	private String safdetails;
	private String dricheck;
    private String dridetails;
    private String surcheck;
    private String surdetails;
    private String remarks;
    private List<String> p_pics_inside;
    /**
     * tel, dno and virtualnolist are stored independently; nothing in this class picks among them
     * or validates them.
     */
    private String tel;
    private String iscollect;
    private ShareEntity share;
    private List<String> piclist;
    /**虚拟号码**/
    private String dno;
    /**虚拟呼叫其他号码列表**/
    private String[] virtualnolist;
    /**
     * listtime is kept as raw text; no date parsing happens here.
     */
    private String listtime;
    
    private int id;
    
    private String showprice;
    
	/**
	 * get_id returns _id, not id; getId further down reads the separate id field.
	 */
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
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
	public int getP_brand() {
		return p_brand;
	}
	public void setP_brand(int p_brand) {
		this.p_brand = p_brand;
	}
	public int getP_subbrand() {
		return p_subbrand;
	}
	public void setP_subbrand(int p_subbrand) {
		this.p_subbrand = p_subbrand;
	}
	public int getP_subsubbrand() {
		return p_subsubbrand;
	}
	public void setP_subsubbrand(int p_subsubbrand) {
		this.p_subsubbrand = p_subsubbrand;
	}
	public String getListtime() {
		return listtime;
	}
	public void setListtime(String listtime) {
		this.listtime = listtime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCarname() {
		return carname;
	}
	public void setCarname(String carname) {
		this.carname = carname;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public int getP_model() {
		return p_model;
	}
	public void setP_model(int p_model) {
		this.p_model = p_model;
	}
	public List<String> getP_pics() {
		return p_pics;
	}
	public void setP_pics(List<String> p_pics) {
		this.p_pics = p_pics;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getTransmission() {
		return transmission;
	}
	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}
	public String getKilometre() {
		return kilometre;
	}
	public void setKilometre(String kilometre) {
		this.kilometre = kilometre;
	}
	public String getGas() {
		return gas;
	}
	public void setGas(String gas) {
		this.gas = gas;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public String getRegdate() {
		return regdate;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	public String getMainpic() {
		return mainpic;
	}
	public void setMainpic(String mainpic) {
		this.mainpic = mainpic;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getFuel() {
		return fuel;
	}
	public void setFuel(String fuel) {
		this.fuel = fuel;
	}
	public String getEmission() {
		return emission;
	}
	public void setEmission(String emission) {
		this.emission = emission;
	}
	public int getIssell() {
		return issell;
	}
	public void setIssell(int issell) {
		this.issell = issell;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getIncolor() {
		return incolor;
	}
	public void setIncolor(String incolor) {
		this.incolor = incolor;
	}
	public String getDetails_inside() {
		return details_inside;
	}
	public void setDetails_inside(String details_inside) {
		this.details_inside = details_inside;
	}
	public String getSalprice() {
		return salprice;
	}
	public void setSalprice(String salprice) {
		this.salprice = salprice;
	}
	public String getTraprice() {
		return traprice;
	}
	public void setTraprice(String traprice) {
		this.traprice = traprice;
	}
	public String getAcccheck() {
		return acccheck;
	}
	public void setAcccheck(String acccheck) {
		this.acccheck = acccheck;
	}
	public String getAccdetails() {
		return accdetails;
	}
	public void setAccdetails(String accdetails) {
		this.accdetails = accdetails;
	}
	public String getSafcheck() {
		return safcheck;
	}
	public void setSafcheck(String safcheck) {
		this.safcheck = safcheck;
	}
	public String getSafdetails() {
		return safdetails;
	}
	public void setSafdetails(String safdetails) {
		this.safdetails = safdetails;
	}
	public String getDricheck() {
		return dricheck;
	}
	public void setDricheck(String dricheck) {
		this.dricheck = dricheck;
	}
	public String getDridetails() {
		return dridetails;
	}
	public void setDridetails(String dridetails) {
		this.dridetails = dridetails;
	}
	public String getSurcheck() {
		return surcheck;
	}
	public void setSurcheck(String surcheck) {
		this.surcheck = surcheck;
	}
	public String getSurdetails() {
		return surdetails;
	}
	public void setSurdetails(String surdetails) {
		this.surdetails = surdetails;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public List<String> getP_pics_inside() {
		return p_pics_inside;
	}
	public void setP_pics_inside(List<String> p_pics_inside) {
		this.p_pics_inside = p_pics_inside;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getIscollect() {
		return iscollect;
	}
	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}
	public ShareEntity getShare() {
		return share;
	}
	public void setShare(ShareEntity share) {
		this.share = share;
	}
	public List<String> getPiclist() {
		return piclist;
	}
	public void setPiclist(List<String> piclist) {
		this.piclist = piclist;
	}
	public String getDno() {
		return dno;
	}
	public void setDno(String dno) {
		this.dno = dno;
	}
	/**
	 * Returns the stored array itself, so writing into it changes this object's state.
	 */
	public String[] getVirtualnolist() {
		return virtualnolist;
	}
	public void setVirtualnolist(String[] virtualnolist) {
		this.virtualnolist = virtualnolist;
	}
	public String getShowprice() {
		return showprice;
	}
	public void setShowprice(String showprice) {
		this.showprice = showprice;
	}
	
	
}
