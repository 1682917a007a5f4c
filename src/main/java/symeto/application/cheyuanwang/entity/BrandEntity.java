package symeto.application.cheyuanwang.entity;

/**
 * 配置数据中的品牌
 */
public class BrandEntity {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
