/*
 * A car dealer, described by an id and a short name, both strings with getters only.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 车商
 */
public class CarShopEntity {

	private String id;
	private String shortname;

	public String getId() {
		return id;
	}

	public String getShortname() {
		return shortname;
	}
}
