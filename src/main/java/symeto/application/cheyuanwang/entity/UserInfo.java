/*
 * Plain bean for the logged-in user, with a getter and setter for every field and no logic, so
 * whatever stores or loads it decides what each value means.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 登录用户（存于本地数据库）
 */
public class UserInfo {

	/**
	 * An int, so it reads 0 until set and can never be null, unlike the String fields.
	 */
	private int id;
	private String uid;
	private String telnum;
	private String password;
	private int ischeck;// 1：已认证经纪人
	private int usertype;// 1：普通会员
	private String mobilephone;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTelnum() {
		return telnum;
	}

	public void setTelnum(String telnum) {
		this.telnum = telnum;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getIscheck() {
		return ischeck;
	}

	public void setIscheck(int ischeck) {
		this.ischeck = ischeck;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
}
