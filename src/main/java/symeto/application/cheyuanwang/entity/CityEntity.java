/*
 * Holds a city-list result. Its list holds city entries, each with an id, a name, a plate
 * abbreviation and a pinyin initial. The nested city class is Serializable on its own, though
 * CityEntity is not.
 */
package symeto.application.cheyuanwang.entity;

import java.io.Serializable;
import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 城市列表 (citylist)
 */
public class CityEntity extends BaseMessage {

	private List<city> list;

	public List<city> getList() {
		return list;
	}

	/**
	 * 城市
	 */
	public static class city implements Serializable {

		private String city_id;
		private String city_name;
		private String short_name;// 车牌简称
		/**
		 * The first pinyin letter of the city's name, which can be used for alphabetical grouping.
		 */
		private String initial;// 拼音首字母

		public String getCity_id() {
			return city_id;
		}

		public String getCity_name() {
			return city_name;
		}

		public String getShort_name() {
			return short_name;
		}

		public String getInitial() {
			return initial;
		}
	}
}
