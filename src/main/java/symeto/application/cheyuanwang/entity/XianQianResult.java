/*
 * Getter-only query result. It is Serializable so it can be written with
 * FileUtils.writeObjectFromStream or put in an Intent, which also needs the nested Standard and
 * the citylist elements to be Serializable.
 */
package symeto.application.cheyuanwang.entity;

import java.io.Serializable;
import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 迁入标准查询结果 (movein)：按城市查得 list，按排放标准查得 citylist
 */
public class XianQianResult extends BaseMessage implements Serializable {

	/**
	 * Kept as a String, not a boolean.
	 */
	private String succ;
	private Standard list;
	private List<CityEntity.city> citylist;

	public String getSucc() {
		return succ;
	}

	public Standard getList() {
		return list;
	}

	public List<CityEntity.city> getCitylist() {
		return citylist;
	}

	/**
	 * 城市的迁入排放标准
	 */
	public static class Standard implements Serializable {

		private String emission;

		public String getEmission() {
			return emission;
		}
	}
}
