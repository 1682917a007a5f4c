/*
 * A user's profile and statistics: identity and contact data, location, dealer ties, agent flags,
 * where the user's cars come from, daily report pictures, counts, and share content. Every field
 * has only a getter, and all values are strings except pics and share.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 用户详情 (userinfo)：个人资料及统计数
 */
public class UserDetailEntity extends BaseMessage {

	private String id;// 用户id
	private String nicname;
	private String logo;
	private String shopbackground;
	private String mobilephone;
	private String city;
	private String region;
	private String dealer;// 车商
	/**
	 * A value other than "0" ties the agent to the dealer named in dealer.
	 */
	private String dealerid;// "0"：独立经纪人
	private String rid;// 区县id
	private String ischeckagent;// "1"：认证经纪人
	private String ischeck;
	private String ismaster;
	private String isagent;
	private String carfrom;// "1"：导入车商车源，"2"：自己添加车源
	private String speciality;// 特长
	/**
	 * A list of picture addresses; getPics returns this list object itself.
	 */
	private List<String> pics;// 每日播报图片
	private String carscount;// 在售车
	private String sellcarscount;// 在售车
	private String carseconomy;// 优惠车
	/**
	 * The counts are strings, so they must be parsed before adding them. For example, "3" + "4"
	 * gives "34", not 7.
	 */
	private String buycount;// 收一手车
	private String sellcount;// 卖一手车
	/**
	 * Holds the title, info, picture and url used when this profile is shared.
	 */
	private ShareEntity share;

	public String getId() {
		return id;
	}

	public String getNicname() {
		return nicname;
	}

	public String getLogo() {
		return logo;
	}

	public String getShopbackground() {
		return shopbackground;
	}

	public String getMobilephone() {
		return mobilephone;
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

	public String getDealerid() {
		return dealerid;
	}

	public String getRid() {
		return rid;
	}

	public String getIscheckagent() {
		return ischeckagent;
	}

	public String getIscheck() {
		return ischeck;
	}

	public String getIsmaster() {
		return ismaster;
	}

	public String getIsagent() {
		return isagent;
	}

	public String getCarfrom() {
		return carfrom;
	}

	public String getSpeciality() {
		return speciality;
	}

	public List<String> getPics() {
		return pics;
	}

	public String getCarscount() {
		return carscount;
	}

	public String getSellcarscount() {
		return sellcarscount;
	}

	public String getCarseconomy() {
		return carseconomy;
	}

	public String getBuycount() {
		return buycount;
	}

	public String getSellcount() {
		return sellcount;
	}

	public ShareEntity getShare() {
		return share;
	}
}
