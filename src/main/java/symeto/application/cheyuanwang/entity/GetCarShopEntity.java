package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/** 获取车商店的model
 */
public class GetCarShopEntity extends BaseMessage {
	/**车商店列表的信息**/
	private List<CarShopEntity> list;

	/**获得车商店列表的信息
	 * @return the list
	 */
	public List<CarShopEntity> getList() {
		// Returns the stored list itself, or null when none was set.
		return list;
	}

	/**设置车商店列表的信息
	 * @param list the list to set
	 */
	public void setList(List<CarShopEntity> list) {
		this.list = list;
	}

}
