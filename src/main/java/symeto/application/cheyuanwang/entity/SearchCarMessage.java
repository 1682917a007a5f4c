/*
 * A brand entry with an int id, a name and a picture address, read through getters.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 品牌
 */
public class SearchCarMessage {

	private int brand_id;
	private String brand_name;
	private String pic;

	public int getBrand_id() {
		return brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public String getPic() {
		return pic;
	}
}
