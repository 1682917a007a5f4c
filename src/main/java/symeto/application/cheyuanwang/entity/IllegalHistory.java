/*
 * Holds the history of traffic-violation queries. Its list holds one Illegalentity per earlier
 * query, with its id, city id and city name, plate number, and the engineno and classno values
 * that were used.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 违章查询历史 (peccancyhistorylist)
 */
public class IllegalHistory extends BaseMessage {

	private List<Illegalentity> list;

	public List<Illegalentity> getList() {
		return list;
	}

	/**
	 * 一条查询记录
	 */
	public static class Illegalentity {

		private String id;
		private String cityid;
		private String city;
		private String hphm;// 车牌号
		private String engineno;
		private String classno;

		public String getId() {
			return id;
		}

		public String getCityid() {
			return cityid;
		}

		public String getCity() {
			return city;
		}

		public String getHphm() {
			return hphm;
		}

		public String getEngineno() {
			return engineno;
		}

		public String getClassno() {
			return classno;
		}
	}
}
