/*
 * A saved search keyword together with its local row id; both fields can be set and read.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 搜索历史（存于本地数据库）
 */
public class SearchEntity {

	private int id;
	private String keyword;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
