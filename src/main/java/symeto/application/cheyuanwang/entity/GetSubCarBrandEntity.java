package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/** 获取车品牌的model
 */
public class GetSubCarBrandEntity extends BaseMessage {
	/**车品牌列表的信息**/
	private List<SubbrandEntity> list;

	/**获得车品牌列表的信息
	 * @return the list
	 */
	public List<SubbrandEntity> getList() {
		// Holds SubbrandEntity items and returns the stored list, or null when none was set.
		return list;
	}

	/**设置车品牌列表的信息
	 * @param list the list to set
	 */
	public void setList(List<SubbrandEntity> list) {
		this.list = list;
	}
}
