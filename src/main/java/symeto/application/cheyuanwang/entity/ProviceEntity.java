/*
 * Holds a province-list result: its list holds provice entries, each with a prov_id, a prov_name
 * and a plate short name, all strings.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 省份列表 (provincelist)
 */
public class ProviceEntity extends BaseMessage {

	private List<provice> list;

	public List<provice> getList() {
		return list;
	}

	/**
	 * 省份
	 */
	public static class provice {

		private String prov_id;
		private String prov_name;
		private String short_name;// 车牌简称

		public String getProv_id() {
			return prov_id;
		}

		public String getProv_name() {
			return prov_name;
		}

		public String getShort_name() {
			return short_name;
		}
	}
}
