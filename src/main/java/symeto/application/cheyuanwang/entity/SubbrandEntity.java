/*
 * A car series, made of an int id, a name and the maker group it is listed under, read through
 * getters.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 车系
 */
public class SubbrandEntity {

	private int series_id;
	private String series_name;
	private String series_groupname;// 厂商

	public int getSeries_id() {
		return series_id;
	}

	public String getSeries_name() {
		return series_name;
	}

	public String getSeries_groupname() {
		return series_groupname;
	}
}
