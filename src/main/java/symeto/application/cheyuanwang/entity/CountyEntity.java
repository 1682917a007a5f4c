/*
 * Holds a region-list result whose list holds county entries, each made of a region_id and a
 * region_name string.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 区县列表 (regionlist)
 */
public class CountyEntity extends BaseMessage {

	private List<county> list;

	public List<county> getList() {
		return list;
	}

	/**
	 * 区县
	 */
	public static class county {

		private String region_id;
		private String region_name;

		public String getRegion_id() {
			return region_id;
		}

		public String getRegion_name() {
			return region_name;
		}
	}
}
