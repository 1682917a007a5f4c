/*
 * Holds a violation-query result: a status and historys, a list of IllegalResult records. Each
 * record has a description, place, date, handled flag, city, fine and points. Both classes are
 * Serializable, so the whole result can be passed on at once.
 */
package symeto.application.cheyuanwang.entity;

import java.io.Serializable;
import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 违章查询结果 (peccancylist)，status "2001" 表示有记录
 */
public class IllegalResultEntity extends BaseMessage implements Serializable {

	private String status;
	/**
	 * Read only when status is "2001"; for any other status there are no records to show.
	 */
	private List<IllegalResult> historys;

	public String getStatus() {
		return status;
	}

	public List<IllegalResult> getHistorys() {
		return historys;
	}

	/**
	 * 一条违章记录
	 */
	public static class IllegalResult implements Serializable {

		private String info;
		private String occur_area;
		private String occur_date;
		private String status;// "N"：未处理，"Y"：已处理
		private String city_name;
		private String money;
		/**
		 * Penalty points, kept as a string; money is also a string.
		 */
		private String fen;// 扣分

		public String getInfo() {
			return info;
		}

		public String getOccur_area() {
			return occur_area;
		}

		public String getOccur_date() {
			return occur_date;
		}

		public String getStatus() {
			return status;
		}

		public String getCity_name() {
			return city_name;
		}

		public String getMoney() {
			return money;
		}

		public String getFen() {
			return fen;
		}
	}
}
