package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/** 获取车品牌的model
 */
public class GetCarBrandEntity extends BaseMessage {
	/**车品牌列表的信息**/
	private List<SearchCarMessage> list;

	/**获得车品牌列表的信息
	 * @return the list
	 */
	public List<SearchCarMessage> getList() {
		// Returns the stored list itself, or null when none was set.
		return list;
	}

	/**设置车品牌列表的信息
	 * @param list the list to set
	 */
	public void setList(List<SearchCarMessage> list) {
		this.list = list;
	}
}
