/*
 * An entry sorted by pinyin initial, with an id, name, image url, sort letters and short name, all
 * settable. XianQianCityListAdapter shows sortLetters and name on each row.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 按拼音首字母排序显示的条目
 */
public class SortMessage {

	private int id;
	private String name;
	private String imageUrl;
	/**
	 * Must not be empty: getPositionForSection upper-cases this value and reads its first
	 * character to match a SideBar letter.
	 */
	private String sortLetters;
	private String shortname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
}
